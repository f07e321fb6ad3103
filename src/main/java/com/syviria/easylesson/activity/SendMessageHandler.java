/*
 * Main-thread handler for SendMessageActivity that reacts to codes from SendMessageTask and
 * ClassSelectListener: 2005 closes with RESULT_OK, 2006 shows a failure dialog, and 0 builds the
 * class grid.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.adapter.ClassSelectAdapter;

class SendMessageHandler extends Handler {
	
	final SendMessageActivity activity;
	
	SendMessageHandler(SendMessageActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.what) {
        // 发送成功
        case 2005:
			activity.dismissDialog();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2006:
			activity.showMessageDialog("发送失败");
			break;
		//加载选择班级列表
        case 0:
        	// Each message 0 builds a fresh adapter from the current classes.
        	activity.classAdapter = new ClassSelectAdapter(activity, activity.classes);
        	activity.classGrid.setAdapter(activity.classAdapter);
			activity.classGrid.setVisibility(View.VISIBLE);
			if (activity.classAdapter != null) {
				// selectedClassIds is replaced by whatever getSelectedIds returns, so ids added to
				// the previous collection remain only if that result holds them.
				activity.selectedClassIds = activity.classAdapter.getSelectedIds();
			}
        }
    }

}
