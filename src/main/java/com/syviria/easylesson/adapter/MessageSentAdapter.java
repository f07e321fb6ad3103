/*
 * Shows sent messages as rows with title, creation time, up count and comment count, on
 * backgrounds that alternate white and grey. The row image depends on connectivity. With a network
 * it loads the logged-in user's avatar from DatabaseHelper through ServiceClient. Without one it
 * asks the shared FinalBitmap to display a fixed address, with the vb drawable set as its failure
 * image.
 */
package com.syviria.easylesson.adapter;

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
import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageSentAdapter extends BaseAdapter {

	private Context context = null;
	private List<MessageSent> messages = null;
	private FinalBitmap imageLoader = null;

	public MessageSentAdapter(Context context, List<MessageSent> messages) {
		this.context = context;
		this.messages = messages;
		// Shared loader taken from the application; settings changed on it here also affect the
		// other adapters that use it.
		imageLoader = ((MXRApplication) this.context.getApplicationContext()).getBitmapUtils();
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view rather than an exception.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageSentViewHolder holder = null;

		// Runs on each bind and resets the failure image on the shared loader, which other
		// adapters configure too.
		imageLoader.configLoadfailImage(R.drawable.vb);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_message_send_item, null);
			holder = new MessageSentViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_msg_sent_title);
			holder.image = (ImageView) convertView.findViewById(R.id.img_msg_received);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_msg_received_time);
			holder.praiseText = (TextView) convertView.findViewById(R.id.tv_msg_praise);
			holder.noPraiseText = (TextView) convertView.findViewById(R.id.tv_msg_nopraise);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_message_send_item);
			convertView.setTag(holder);
		} else {
			holder = (MessageSentViewHolder) convertView.getTag();
		}

		// Even positions are white and odd ones grey; this is set on every bind because rows are
		// recycled.
		if (position % 2 == 0) {
			holder.itemLayout.setBackgroundResource(R.drawable.select_item_white_blue);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.select_item_gray_blue);
		}

		holder.titleText.setText(messages.get(position).getMsgTitle());
		holder.timeText.setText(messages.get(position).getCreateTime());
		// String.valueOf makes sure setText receives text; an int passed directly would be taken
		// as a string resource id.
		holder.praiseText.setText(String.valueOf(messages.get(position).getUpNum()));
		holder.noPraiseText.setText(String.valueOf(messages.get(position).getCommentNum()));

		if (!TextUtils.isEmpty(messages.get(position).getMsgIcon())) {
		}

		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {

			// With a network, every row shows the same image, the logged-in user's avatar,
			// whatever the message.
			ServiceClient.getInstance().loadCoverImage(DatabaseHelper.getInstance(context).getLoginAvatar(), holder.image, null);
		} else {
			imageLoader.display(holder.image, "www.baidu.com");
		}

		return convertView;
	}
}
