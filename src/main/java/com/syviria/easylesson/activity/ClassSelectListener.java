/*
 * Reacts to SendMessageActivity's class-selection switch. Checking it shows the class grid through
 * the activity's handler once classes are loaded, or shows a dialog when there are none.
 * Unchecking it hides the grid.
 */
package com.syviria.easylesson.activity;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;

import com.syviria.easylesson.util.ServiceClient;

class ClassSelectListener implements CompoundButton.OnCheckedChangeListener {

	final SendMessageActivity activity;
	
	ClassSelectListener(SendMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {					
			activity.setSelectedObjText("选择班级中...");
			
			// When no classes are loaded, the dialog depends on network state: with no active
			// network it reports a network problem, and otherwise it prompts the teacher to create
			// a class. In both cases the grid stays hidden.
			if (activity.classes == null || activity.classes.size() == 0) {
				NetworkInfo netType = ServiceClient.getInstance().getActiveNetwork(activity);
				
				if (netType == null) {
					activity.showMessageDialog("网络异常");
				} else {
					activity.showMessageDialog("你还未创建任何班级，赶快去创建吧");
				}				
			} else {
				// Message 0 makes SendMessageHandler build the class adapter and bind it to the
				// grid.
				activity.handler.sendEmptyMessage(0);
				activity.classGrid.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE rather than GONE keeps the grid's layout space reserved.
			activity.classGrid.setVisibility(View.INVISIBLE);
		}
	}

}
