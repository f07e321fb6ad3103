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

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes cityList directly, which relies on the adapter keeping the same
        // order.
        City city = (City)owner.cityList.get(i);
        owner.showCityDialog(city);
        owner.cityAdapter.notifyDataSetChanged();
    }
}
