/*
 * Switches SendMessageActivity between public and targeted sending. Checking sets openToAll, adds
 * every loaded class id to selectedClassIds and labels the target as visible to all students;
 * unchecking only clears the flag.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.widget.CompoundButton;

class PublicToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SendMessageActivity activity;
	
	PublicToggleListener(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {					
			activity.openToAll = true;
			
			// If classes are not loaded yet, ClassLoadTask adds all of them later because
			// openToAll is already set.
			if (activity.classes != null) {
				for (int i = 0; i < activity.classes.size(); i++) {
					activity.selectedClassIds.add(activity.classes.get(i).getClassID());
				}
			}
			
			activity.selectedObjView.setText("公开");
			activity.selectedObjTips.setVisibility(View.VISIBLE);
			activity.selectedObjTips.setText("(所有学生可见)");
		} else {
			activity.openToAll = false;
		}
	}

}
