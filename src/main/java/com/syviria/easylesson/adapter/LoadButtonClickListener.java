/*
 * Toggles one download row between running and paused. The row position comes from the clicked
 * view's tag and selects a LoadInfor from the adapter. States 0 and 1 need an active network and
 * switch the entry to 2. State 2 switches it to 1, relabels the button and pauses the book in
 * DownloadManager.
 */
package com.syviria.easylesson.adapter;

import android.net.NetworkInfo;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.download.DownloadManager;

/**
 * 下载按钮操作监听器，暂停、继续下载
 */
class LoadButtonClickListener implements View.OnClickListener {

	final LoadInfoAdapter adapter;

	final LoadViewHolder holder;

	LoadButtonClickListener(LoadInfoAdapter adapter, LoadViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		int position = Integer.valueOf(v.getTag().toString()).intValue();

		LoadInfor info = adapter.loadInfos.get(position);

		// There is no default branch, so any other state leaves the entry unchanged.
		switch (info.getLoadState()) {

			// 等待下载或暂停下载
			case 0:
			case 1:
			NetworkInfo activeNetwork = ServiceClient.getInstance().getActiveNetwork(adapter.context);
				// Without a network a dialog is shown and the state is left as it was.
				if (null == activeNetwork) {
					AppUtils.getInstance().showDialog(adapter.context, adapter.context.getString(R.string.network_error));
					return;
				}
				info.setLoadState(2);
				DownloadManager.getInstance(adapter.context).stopBook(info.getBookGUID());
				break;

			// 下载中
			case 2:
				info.setLoadState(1);

				// Only this branch relabels the button directly; the other branch changes just the
				// model state.
				holder.actionButton.setText(R.string.state_paused);

				DownloadManager.getInstance(adapter.context).pauseBook(info.getBookGUID());
				break;
		}
	}
}
