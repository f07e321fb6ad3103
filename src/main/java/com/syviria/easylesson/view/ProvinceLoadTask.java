/*
 * Runs on a worker thread. It fetches the provinces over the network into the dialog and appends
 * each name to the dialog's name list. It then posts that list to the dialog's handler for the UI
 * side.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.Province;
import com.syviria.easylesson.util.ServiceClient;

/**
 * @desc Task for loading provinces from the network.
 */
class ProvinceLoadTask implements Runnable {
	final ProvincePickerDialog owner;

	ProvinceLoadTask(ProvincePickerDialog provincePickerDialog) {
		owner = provincePickerDialog;
	}

	@Override
	public void run() {
		owner.provinces = ServiceClient.getInstance().getProvinces(
				owner.context);
		// A null result adds no names, but the list is still posted, so the handler receives
		// whatever names it already held.
		if (owner.provinces != null)
			for (Province province : owner.provinces)
				owner.provinceNames.add(province.getProvinceName());
		Message msg = Message.obtain();
		msg.obj = owner.provinceNames;
		// Message.obtain reuses a pooled message; only obj is set, and the handler reads only
		// that.
		owner.handler.sendMessage(msg);
	}

}
