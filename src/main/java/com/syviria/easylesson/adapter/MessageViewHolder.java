package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one message row for MessageAdapter, so each is looked up once per inflated
 * row.
 */
class MessageViewHolder
{
	final MessageAdapter owner;

	LinearLayout container;

	TextView titleView;

	ImageView avatarView;

	TextView timeView;

	TextView peopleView;

	ImageView deleteView;
	
	MessageViewHolder(MessageAdapter messageAdapter)
	{
		owner = messageAdapter;
	}
}
