/*
 * Reports the SMS verification result on CheckCodeFragment. Success shows a dialog and moves
 * RegisterActivity or PasswordFindActivity to step 3; any other result only shows an error dialog.
 */
package com.syviria.easylesson.view;

import cn.smssdk.SMSSDK;

import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.activity.RegisterActivity;

class VerifyResultRunnable implements Runnable {

	final CheckCodeFragment fragment;
	final int resultCode;

	VerifyResultRunnable(CheckCodeFragment f, int code) {
		fragment = f;
		resultCode = code;
	}

	@Override
	public void run() {
		if (resultCode == SMSSDK.RESULT_COMPLETE) {
			fragment.showVerifyingDialog("验证成功");
			// The two type checks run independently; a host of neither type shows the dialog
			// without changing step.
			if (fragment.activity instanceof RegisterActivity) {
				((RegisterActivity) fragment.activity).showStep(3);
			}
			if (fragment.activity instanceof PasswordFindActivity) {
				((PasswordFindActivity) fragment.activity).showStep(3);
			}
		} else {
			fragment.showVerifyingDialog("验证码错误");
		}
	}

}
