/*
 * Forwards a tap on one 3D button to the fragment's activity, dropping taps that come within 400
 * ms of the previous one. The timestamp is stored on the fragment, so all listeners of one
 * fragment share the same window.
 */
package com.syviria.easylesson.view;

import android.view.View;

import com.syviria.easylesson.model.Button3D;

/**
 * @desc OnClick interface implementation class for Button3D.
 */
class Button3DClickListener implements View.OnClickListener {
	final OffLineReadFragment owner;
	final Button3D button;

	Button3DClickListener(OffLineReadFragment offLineReadFragment,
			Button3D button3d) {
		owner = offLineReadFragment;
		button = button3d;
	}

	@Override
	public void onClick(View view) {
		// Example: a tap at 1000 ms is handled, a tap at 1300 ms returns here, and a tap at 1450
		// ms is handled again.
		if (System.currentTimeMillis() - owner.lastClickTime < 400L)
			return;
		owner.lastClickTime = System.currentTimeMillis();
		owner.activity.clickCustomButton3D(button, view);
	}

}
