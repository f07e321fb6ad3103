/*
 * Handles taps on SendMessageActivity's picked-picture grid, where the last entry of pickedPaths
 * is not a picture (the count sent below is the size minus one). Tapping that last entry opens the
 * picture panel and hides the soft keyboard. Tapping a real picture opens PicViewActivity for
 * result DELETE_PHOTO, passing its path, position and the picture count.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final SendMessageActivity activity;
	
	ImageItemClickListener(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 9) {
			// With only the trailing entry in the list the grid uses two columns; otherwise it
			// uses four.
			if (activity.pickedPaths.size() == 1) {
				activity.pickedPicGrid.setNumColumns(2);
			} else {
				activity.pickedPicGrid.setNumColumns(4);
			}
			
			if (activity.pickedPaths.size() == 1) {
				activity.showPicPanel();
				if (activity.inputMethodManager == null) {
					activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				}
				
				// getCurrentFocus must be non-null here, because its window token is read
				// directly.
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				if (position == activity.pickedPaths.size() - 1) {
					activity.showPicPanel();
					if (activity.inputMethodManager == null) {
						activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
					}
					
					activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					String picToShow = activity.pickedPaths.get(position);
					// Extras are passed as strings, so the receiver gets text; for example,
					// tapping position 1 with 4 entries sends "1" and "3".
					String picPos = String.valueOf(position);
					String picCount = String.valueOf(activity.pickedPaths.size() - 1);
					Intent showIntent = new Intent(activity, PicViewActivity.class);
					
					showIntent.putExtra("picAddress", picToShow);
					showIntent.putExtra("picPosition", picPos);
					showIntent.putExtra("allCount", picCount);
					activity.startActivityForResult(showIntent, SendMessageActivity.DELETE_PHOTO);
				}
			}
		}
	}

}
