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
	 * i is the group position and j the child position. Clicks go to the same listener as the
	 * follow button.
	 */
	JoinClassClickListener(FamousTeacherExpandableAdapter adapter, int i, int j) {
		this.adapter = adapter;
		groupPosition = i;
		childPosition = j;
	}

	@Override
	public void onClick(View v) {

		// Clicks are dropped while no listener is set.
		if (adapter.groupItemBtnListener != null) {
			adapter.groupItemBtnListener.onItemBtnClickListener(v, groupPosition, childPosition);
		}
	}
}
