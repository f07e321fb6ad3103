/*
 * Relays SMSSDK verification-code submit results to CheckCodeFragment.onSmsResult; every other SMS
 * event type is ignored.
 */
package com.syviria.easylesson.view;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class CheckCodeEventHandler extends EventHandler {

	final CheckCodeFragment fragment;

	CheckCodeEventHandler(CheckCodeFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
			fragment.onSmsResult(result, data);
		}
	}

}
