/*
 * Marks the tapped inbox message read in memory and in the database and refreshes the list. It
 * then opens MessagePushContentActivity with a URL from the message ID, its URL, userId and the
 * login real name.
 */
package com.syviria.easylesson.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.MessagePushContentActivity;
import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class ToBeContinuedItemClickListener implements AdapterView.OnItemClickListener {

	final ToBeContinuedFragment fragment;

	ToBeContinuedItemClickListener(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.fragment.messages != null) {
			// List positions are one ahead of messages indices: row 1 reads messages.get(0).
			Message message = this.fragment.messages.get(position - 1);
			if (message != null) {
				// Set before markMessageRead so the stored row and the adapter item show the same
				// read state.
				message.setHasread(1);
				DatabaseHelper.getInstance(this.fragment.context).markMessageRead(message);
				if (this.fragment.adapter != null) {
					this.fragment.adapter.notifyDataSetChanged();
				}
			}

			String realName = DatabaseHelper.getInstance(this.fragment.context).getLoginRealName();
			String url = ServiceClient.getInstance().buildRequestUrlWithParams(message.getMessageID(), message.getMessageUrl(), this.fragment.userId, realName);
			Intent intent = new Intent(this.fragment.context, MessagePushContentActivity.class);
			// The key differs in case from the sent-message listener's "MESSAGEURL"; the receiving
			// activity must read exactly this one.
			intent.putExtra("MessageUrl", url);
			this.fragment.startActivity(intent);
		}
	}
}
