/*
 * Confirms the picture selection. When at least one path is selected, it returns the paths to the
 * caller as the "files" string list with RESULT_OK and closes the activity; with nothing selected,
 * the click does nothing.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ImageConfirmClickListener implements View.OnClickListener {
	
	final SendMsgImgsActivity activity;
	
	ImageConfirmClickListener(SendMsgImgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPaths.size() != 0) {
			Intent data=new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("files", activity.selectedPaths);
			data.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

}
