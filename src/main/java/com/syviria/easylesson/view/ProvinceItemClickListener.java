/*
 * Sends the tapped province to the host screen's province dialog and refreshes the list adapter.
 * The host is picked by the dialog's context type, either account editing or registration. Any
 * other host gets only the refresh.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.Province;

/**
 * @desc OnItemClick interface implementation class.
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvincePickerDialog owner;

	ProvinceItemClickListener(ProvincePickerDialog provincePickerDialog) {
		owner = provincePickerDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes owner.provinces directly, so that list must match the adapter rows in
		// the same order.
		if (owner.context instanceof AccountEditActivity) {
			((AccountEditActivity) owner.context).showProvinceDialog(owner.provinces
					.get(position));
		} else if (owner.context instanceof RegisterActivity) {
			((RegisterActivity) owner.context).showProvinceDialog(owner.provinces
					.get(position));
		}
		owner.provinceAdapter.notifyDataSetChanged();
	}
}
