/*
 * Applies inbox results to ToBeContinuedFragment on the handler thread. Message 100 binds or
 * refreshes the adapter after the local load, 106 puts server messages at the top, 108 shows the
 * empty view, 109 and 110 close the dialog, and 107 ends a refresh and may show the no-new-message
 * notice. Every handled message then runs updateEmptyView and onRefreshComplete.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MessageAdapter;

import java.util.List;

class ToBeContinuedHandler extends Handler
{

	final ToBeContinuedFragment fragment;

	ToBeContinuedHandler(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While refreshing, every message except 106 only ends the refresh and skips the switch,
		// so other list updates wait until refreshing is cleared; new server messages are added.
		if (this.fragment.refreshing && msg.what != 106) {
			this.fragment.listView.onRefreshComplete();
		} else {
			switch (msg.what) {
			case 100:
				this.fragment.dismissDialog();
				// The adapter is made once over the shared messages list; later changes only
				// notify it.
				if (this.fragment.adapter == null) {
					this.fragment.adapter = new MessageAdapter(this.fragment.context, this.fragment.messages);
					this.fragment.listView.setAdapter(this.fragment.adapter);
				} else {
					this.fragment.adapter.notifyDataSetChanged();
				}
				break;
			
			case 106:
				fragment.dismissDialog();
				// The remote load task puts a List of messages in obj.
				List messages = (List) msg.obj;
				
				if(messages != null && messages.size() != 0) {
					// New messages go in front in their own order: [a, b] with [x, y] gives [x, y,
					// a, b].
					fragment.messages.addAll(0, messages);
				}
				
				if(fragment.adapter == null) {
					fragment.adapter = new MessageAdapter(fragment.context, fragment.messages);
					fragment.listView.setAdapter(fragment.adapter);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}
				break;

			case 108:
				fragment.emptyView.setVisibility(View.VISIBLE);
				break;

			case 110:
				fragment.dismissDialog();
				break;
				
			case 109:
				fragment.dismissDialog();
				break;

			case 107:
                // loading is set true by the remote task after an empty fetch, so the notice shows
                // only in that case.
                if(fragment.loading) {
                    fragment.showWaitDialog(fragment.getString(R.string.has_no_new_msg));
                }

                this.fragment.listView.onRefreshComplete();
				break;	

			default:
				break;
			}
			
			fragment.updateEmptyView();
			this.fragment.listView.onRefreshComplete();
		}
	}
}
