/*
 * Shows Message entries as rows with an avatar, title, creation time and creator name. It uses the
 * application's shared FinalBitmap loader for avatars. Rows are inflated once and rebound through
 * MessageViewHolder. Background and text colors are set on every call, because reused rows keep
 * the colors of the item they last showed.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Message;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 消息列表的appdater
 */
public class MessageAdapter extends BaseAdapter {
	private FinalBitmap imageLoader = null;
	private Context context = null;
	private List<Message> messages = null;

	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
		// Gets the loader from the application object, so the application context must be an
		// MXRApplication or the cast throws.
		this.imageLoader = ((MXRApplication) this.context.getApplicationContext()).getBitmapUtils();
		// The same drawable serves as the loading image, the failure image and the empty-avatar
		// fallback below.
		imageLoader.configLoadingImage(R.drawable.vb);
		imageLoader.configLoadfailImage(R.drawable.vb);
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object or stable ID is exposed. Callers must read messages by position
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_received_item, null);
			viewHolder = new MessageViewHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_msg_received_title);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img_msg_received);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_msg_received_time);
			viewHolder.peopleView = (TextView) convertView.findViewById(R.id.tv_msg_received_people);
			viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.img_delete_msg);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		// A non-empty avatar URL goes to the loader. Otherwise the placeholder is set directly, so
		// a reused row does not keep another user's avatar.
		if (!TextUtils.isEmpty(messages.get(position).getmUserAvatar())) {
			imageLoader.display(viewHolder.avatarView, messages.get(position).getmUserAvatar());
		} else {
			viewHolder.avatarView.setImageResource(R.drawable.vb);
		}
		
		viewHolder.titleView.setText(messages.get(position).getMessageTitle());
		viewHolder.timeView.setText(messages.get(position).getCreateDate());
		viewHolder.peopleView.setText(messages.get(position).getCreaterName());
		// Alternates backgrounds by parity. Positions 0 and 2 get color_msg_one, and positions 1
		// and 3 get color_msg_two.
		if (position % 2 == 0) {
			viewHolder.container.setBackgroundResource(R.color.color_msg_one);
		} else {
			viewHolder.container.setBackgroundResource(R.color.color_msg_two);
		}
		// A hasread value of exactly 1 dims all three texts. Any other value turns them back to
		// black, which clears a dimmed color left on a reused row.
		if (messages.get(position).getHasread() == 1) {
			viewHolder.titleView.setTextColor(convertView.getResources().getColor(R.color.color_hasread));
			viewHolder.timeView.setTextColor(convertView.getResources().getColor(R.color.color_hasread));
			viewHolder.peopleView.setTextColor(convertView.getResources().getColor(R.color.color_hasread));
		} else {
			viewHolder.titleView.setTextColor(convertView.getResources().getColor(R.color.black));
			viewHolder.timeView.setTextColor(convertView.getResources().getColor(R.color.black));
			viewHolder.peopleView.setTextColor(convertView.getResources().getColor(R.color.black));
		}
		return convertView;
	}

}
