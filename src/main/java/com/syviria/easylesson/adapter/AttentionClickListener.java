package com.syviria.easylesson.adapter;

import android.view.View;

/**
 * 关注监听
 */
class AttentionClickListener implements View.OnClickListener {

	final int groupPosition;
	final int childPosition;

	final FamousTeacherExpandableAdapter adapter;

	/**
	 * i is the group position and j the child position.
	 */
	AttentionClickListener(FamousTeacherExpandableAdapter adapter, int i, int j) {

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
