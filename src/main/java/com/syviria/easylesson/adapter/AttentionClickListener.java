/*
 * Handles a teacher row's follow button by forwarding the clicked view with the row's group and
 * child indices to the adapter's groupItemBtnListener, and does nothing while none is set.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

/**
 * 关注监听
 */
class AttentionClickListener implements View.OnClickListener {

	final int groupPosition;
	final int childPosition;

	final FamousTeacherExpandableAdapter adapter;

	AttentionClickListener(FamousTeacherExpandableAdapter adapter, int groupPosition, int childPosition) {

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
