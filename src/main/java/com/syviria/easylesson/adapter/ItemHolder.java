/*
 * Holds one row's icon and title views for FamousTeacherExpandableAdapter, so they are found only
 * once.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder
{
	final FamousTeacherExpandableAdapter owner;

	ImageView iconView;

	TextView titleView;
	
	ItemHolder(FamousTeacherExpandableAdapter famousTeacherExpandableAdapter)
	{
		owner = famousTeacherExpandableAdapter;
	}
}
