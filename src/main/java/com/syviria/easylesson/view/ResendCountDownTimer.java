/*
 * Drives CheckCodeFragment's resend label: during the countdown it cannot be clicked and shows the
 * remaining whole seconds; when the countdown finishes, it becomes clickable again.
 */
package com.syviria.easylesson.view;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {

	final CheckCodeFragment fragment;

	public ResendCountDownTimer(CheckCodeFragment f, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		fragment = f;
	}

	@Override
	public void onFinish() {
		fragment.resendView.setText("重发");
		fragment.resendView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		fragment.resendView.setClickable(false);
		// Integer division truncates, so 4999 ms left shows 4.
		fragment.resendView.setText("重发" + millisUntilFinished / 1000 + "秒");
	}

}
