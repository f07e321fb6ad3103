/*
 * Caches one teacher row's views: name, level, student and member count texts, the rounded avatar,
 * and the follow and join-class buttons.
 */
package com.syviria.easylesson.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.view.RoundAngleImageView;

class TeacherViewHolder {

	TextView nameText;
	TextView levelText;
	TextView studentNumText;
	RoundAngleImageView headImage;
	Button cancelAttentionButton;
	Button joinClassButton;
	TextView classMemberNumText;

	final FamousTeacherExpandableAdapter adapter;

	TeacherViewHolder(FamousTeacherExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
