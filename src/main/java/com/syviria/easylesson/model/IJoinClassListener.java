/*
 * Passes the clicked view, the class item index and the group position of the chosen class.
 */
package com.syviria.easylesson.model;

import android.view.View;

/**
 * 加入班级的监听（点击某个班级后，将班级项的角标通过此方法回调）
 * 
 */
public interface IJoinClassListener {
	public void onJoinClassClickListener(View v, int classItem, int groupPosition);
}
