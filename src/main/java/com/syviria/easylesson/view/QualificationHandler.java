/*
 * Receives the name list posted by QualificationLoadTask. A non-empty list gets a new
 * NameListAdapter on the owner's list view. A null or empty list shows an error message through
 * the dialog instead.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.NameListAdapter;

import java.util.List;

/**
 * @desc Handler to update local UI data after loading the qualification list.
 */
class QualificationHandler extends Handler {
	final QualificationDialog owner;

	QualificationHandler(QualificationDialog qualificationDialog) {
		owner = qualificationDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing runs once the dialog has no context, so a late result after the context is
		// cleared is dropped.
		if ((msg == null) || (owner.context == null))
			return;
		if (msg != null) {
			@SuppressWarnings("unchecked")
			List<String> itemNames = (List<String>) msg.obj;
			if ((itemNames != null) && (itemNames.size() > 0)) {
				owner.adapter = new NameListAdapter(owner.context,
						itemNames, true);
				owner.listView.setAdapter(owner.adapter);
			} else {
				// This literal text is used instead of the network_error resource that
				// loadQualifications shows.
				owner.showProgress("网络异常");
			}
		}
	}
}
