/*
 * Appends the stored inbox messages for userId to fragment.messages and sends message 100 so the
 * handler binds or refreshes the adapter.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.TableNames;

import java.util.List;

class ToBeContinuedLoadLocalTask implements Runnable {

	final ToBeContinuedFragment fragment;

	ToBeContinuedLoadLocalTask(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<Message> messageList = DatabaseHelper.getInstance(this.fragment.context).getMessages(TableNames.inboxTable, this.fragment.userId);

		// Appends without clearing, so running this twice lists each stored message twice.
		this.fragment.messages.addAll(messageList);

		this.fragment.handler.sendEmptyMessage(100);
	}
}
