package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.City;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
    final CityPickerDialog owner;
    
    CityItemClickListener( CityPickerDialog mxrcitypickerdialog )
    {
        owner = mxrcitypickerdialog;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The position indexes cityList directly, which relies on the adapter keeping the same
        // order.
        City city = owner.cityList.get(position);
        owner.showCityDialog(city);
        owner.cityAdapter.notifyDataSetChanged();
    }
}
