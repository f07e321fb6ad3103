/*
 * Handles a download row's delete button. It reads the position tag that LoadInfoAdapter.getView
 * set and takes that LoadInfor from the adapter's list. DownloadManager then removes the cache for
 * its book GUID, with false as the second argument, and the adapter redraws.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.download.DownloadManager;

/**
 * 取消下载按钮侦听器
 *
 */
class CancelLoadClickListener implements View.OnClickListener{/** Adapter的引用 */
	final LoadInfoAdapter adapter;

	CancelLoadClickListener(LoadInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 获取按钮的Tag
		int position = Integer.valueOf(v.getTag().toString());
		LoadInfor loadInfo = adapter.loadInfos.get(position);
		// 获取书籍GUID
		String bookguidString = loadInfo.getBookGUID();
		// 调用DownloadManager删除缓存
		DownloadManager.getInstance(adapter.context).removeCache(bookguidString, false);
		// 更新数据显示
		adapter.notifyDataSetChanged();
	}
}
