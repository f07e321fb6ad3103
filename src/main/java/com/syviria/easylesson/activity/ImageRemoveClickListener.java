/*
 * Click handler on a selected thumbnail in SendMsgImgsActivity that deselects it. It unchecks the
 * matching grid checkbox, removes the clicked thumbnail view from selectedLayout, updates the
 * count label and drops the file path from selectedPaths.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.widget.CheckBox;

class ImageRemoveClickListener implements View.OnClickListener {
	
	final SendMsgImgsActivity activity;
	private String fileName;
	private CheckBox checkBox;
	
	public ImageRemoveClickListener(SendMsgImgsActivity activity, String fileName, CheckBox checkBox) {
		this.activity = activity;
		this.fileName = fileName;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(false);
		// The view is removed before counting, so the label shows the reduced number.
		activity.selectedLayout.removeView(v);
		
		activity.countButton.setText("已选择("+activity.selectedLayout.getChildCount()+")张");
		activity.selectedPaths.remove(fileName);
	}

}
