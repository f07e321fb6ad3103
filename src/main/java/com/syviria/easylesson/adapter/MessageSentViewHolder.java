/*
 * Public view cache for one sent-message row: title, image, time, the two count texts and the
 * layout whose background alternates by position.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageSentViewHolder {

	public TextView titleText;

	public ImageView image;

	public TextView timeText;

	public TextView praiseText;

	public TextView noPraiseText;

	public LinearLayout itemLayout;

	final MessageSentAdapter adapter;

	public MessageSentViewHolder(MessageSentAdapter adapter) {
		this.adapter = adapter;
	}
}
