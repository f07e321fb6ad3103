/*
 * Handles a teacher row's join-class button by passing the clicked view with the row's group and
 * child indices to groupItemBtnListener, skipping the call when none is set; the view argument is
 * what separates this click from a follow click.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

/**
 * 加入班级监听
 */
class JoinClassClickListener implements View.OnClickListener {

	final int groupPosition;
	final int childPosition;

	final FamousTeacherExpandableAdapter adapter;

	/**
	 * Clicks go to the same listener as the follow button.
	 */
	JoinClassClickListener(FamousTeacherExpandableAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {

		if (adapter.groupItemBtnListener != null) {
			adapter.groupItemBtnListener.onItemBtnClickListener(v, groupPosition, childPosition);
		}
	}
}
