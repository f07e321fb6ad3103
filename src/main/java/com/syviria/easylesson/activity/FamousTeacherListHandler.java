/*
 * Applies background results to the famous-teacher screen on the handler's thread. Every message
 * first closes the request dialog. Code 0 builds the expandable adapter from the loaded
 * course-teacher pairs, and code 5 redraws after an in-place refresh. Codes 1 to 4 show toasts for
 * unfollow success, unfollow failure, follow success and follow failure.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.FamousTeacherExpandableAdapter;

class FamousTeacherListHandler extends Handler {

    FamousTeacherListHandler(FamousTeacherListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.dismissRequestDialog();
        switch (message.what) {
            case 0:
                // Only the initial load sends code 0, so the adapter and its two click listeners
                // are created only here.
                activity.adapter = new FamousTeacherExpandableAdapter(activity, activity.courseTeachePairs);
                activity.teacherListView.setAdapter(activity.adapter);
                activity.adapter.setGroupItemBtnClickListener(activity);
                activity.adapter.setJoinClassListener(activity);
                break;
            // Code 5 only redraws the list; if no adapter exists yet, nothing happens.
            case 5:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                activity.showToast("取消关注成功");
                break;
            case 2:
                activity.showToast("取消关注失败");
                break;
            case 3:
                activity.showToast("关注成功");

                break;
            case 4:
                activity.showToast("关注失败");
                break;
            default:
                break;
        }
    }

    private final FamousTeacherListActivity activity;
}
