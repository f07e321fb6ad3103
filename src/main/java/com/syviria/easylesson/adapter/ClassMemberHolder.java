/*
 * Caches the six views of one class member row, so ClassMemberAdapter looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ClassMemberHolder {
	public ImageView avatarView;
	public TextView nameView;
	public TextView userIdView;
	public ImageView checkView;
	public ImageView commentTypeIcon;
	public LinearLayout userIdLayout;

	
	final ClassMemberAdapter adapter;

	ClassMemberHolder(ClassMemberAdapter adapter) {
		this.adapter = adapter;
		
	}
}
