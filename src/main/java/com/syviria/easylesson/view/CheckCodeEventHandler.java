package com.syviria.easylesson.view;

import cn.smssdk.EventHandler;

class CheckCodeEventHandler extends EventHandler {

	final CheckCodeFragment fragment;

	CheckCodeEventHandler(CheckCodeFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		// event 3: a submitted verification code was checked
		if (event == 3) {
			// Other events are ignored; result and data are passed on unchanged.
			fragment.onSmsResult(result, data);
		}
	}

}
