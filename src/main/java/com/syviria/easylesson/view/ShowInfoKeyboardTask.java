/*
 * Shows the soft keyboard for the given field. EditInfoDialog posts it to its handler 500 ms after
 * focusing, having already set the inputMethodManager this task reads.
 */
package com.syviria.easylesson.view;

import android.widget.EditText;

import java.util.TimerTask;

class ShowInfoKeyboardTask extends TimerTask {
	final EditInfoDialog dialog;
	final EditText input;

	ShowInfoKeyboardTask(EditInfoDialog dlg, EditText input) {
		super();
		dialog = dlg;
		this.input = input;
	}

	public void run() {
		dialog.inputMethodManager.showSoftInput(input, 0);
	}
}
