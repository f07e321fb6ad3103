/*
 * Receives messages for BookShareFragment, but its switch has only a default branch, so every
 * message is ignored.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

class BookShareHandler extends Handler {

	final BookShareFragment fragment;
	
	BookShareHandler(BookShareFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
	
}
