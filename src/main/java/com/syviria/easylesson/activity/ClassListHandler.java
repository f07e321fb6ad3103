/*
 * Applies a class list load result to ClassManageActivity: message 1 means the list is in
 * classList, and message -1 means loading failed. It switches between the empty and list views,
 * builds adapter items, and resets the refresh header when one exists.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.NameListAdapter;

class ClassListHandler extends Handler {
    final ClassManageActivity activity;

    ClassListHandler(ClassManageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // A null list and an empty list are treated alike: the empty view shows and the
            // background is set to the normal app color.
            if (this.activity.classList == null || this.activity.classList.size() == 0) {
                this.activity.setEmptyVisibility(View.VISIBLE);
                this.activity.setListVisibility(View.GONE);
                this.activity.rootLayout.setBackgroundColor(this.activity.getResources()
                        .getColor(R.color.app_normal_bg));
            } else {
                this.activity.setEmptyVisibility(View.GONE);
                this.activity.setListVisibility(View.VISIBLE);
                this.activity.classItems = this.activity.buildClassItems(this.activity.classList);
                // The adapter is created on the first non-empty load and set on the list view;
                // later loads only call notifyDataSetChanged.
                if (this.activity.classAdapter != null) {
                    this.activity.classAdapter.notifyDataSetChanged();
                } else {
                    this.activity.classAdapter = new NameListAdapter(this.activity,
                            this.activity.classItems, true);
                    this.activity.classListView.setAdapter(this.activity.classAdapter);
                }
            }
            this.activity.dismissLoading();
        } else if (msg.what == -1) {
            this.activity.setEmptyVisibility(View.VISIBLE);
            this.activity.setListVisibility(View.GONE);
            this.activity.dismissLoading();
        }
        // Runs for every message, including codes other than 1 and -1.
        if (this.activity.refreshLayout != null) {
            this.activity.refreshLayout.resetHeader();
        }
    }
}
