/*
 * Runs one book search for SearchActivity and merges the results into its shared state. Type 1 is
 * a fresh search that shows a toast, resets paging and clears old books, while type 2 appends the
 * next page. After updating the books and paging flags, it reports to the UI only if its request
 * id is still registered as true in requestMap. Clearing the map therefore cancels delivery but
 * not the state changes.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.MxrException;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Task for book searching.
 *
 */
class SearchRequestTask implements Runnable {

	private int type = 1;
	private String requestId = "";
	private boolean success = true;
	private int flag = 0;
	final SearchActivity activity;
	
	public SearchRequestTask(SearchActivity activity, int type, int flag) {
		this.activity = activity;
		this.type = type;
		this.flag = flag;
		// The id is the creation time in milliseconds, so two tasks created in the same
		// millisecond share a requestMap entry.
		requestId = System.currentTimeMillis() + "";
	}

	public String getRequestId() {
		return requestId;
	}

	@Override
	public void run() {
		if (type == 1) {
			String tipMessage = activity.getString(R.string.searching);
			if(activity.searchState == activity.STATE_LOADING || activity.searchState == activity.STATE_LOADED){
				tipMessage = activity.getString(R.string.loading_message);
			}
			activity.showToast(activity, tipMessage);
			// A fresh search restarts at page 1 and clears loading, which the scroll listener
			// reads as "more pages may exist".
			activity.page = 1;
			activity.loading = false;
		}
		
		List<StoreBook> storeBooks = null;

		try {
			storeBooks = ServiceClient.getInstance().searchBooks(activity.keyword);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any failure sets hasSearched, which stops SearchScrollListener from starting another
			// load until the list scrolls away from its end.
			success = false;
			activity.hasSearched = true;
		} catch (MxrException e) {
			e.printStackTrace();
			success = false;
			activity.hasSearched = true;
		}

		if (success) {
			if (activity.books == null) {
				activity.books = new ArrayList<StoreBook>();
			}

			//删除搜索结果列表
			if (type == 1 &&
					activity.books != null && activity.books.size() > 0) {
				activity.books.clear();
			}
			// Paging rule: an empty page, or one with fewer results than pageSize, sets loading to
			// end paging, while a full page advances page. For example, with pageSize 20, 20
			// results move to the next page and 12 results end paging.
			if (storeBooks.size() == 0) {
				activity.loading = true;
			} else if (storeBooks.size() < activity.pageSize) {
				activity.loading = true;
			} else {
				activity.pageSize = storeBooks.size();
				activity.page++;
			}
			
			activity.books.addAll(storeBooks);
			activity.syncBookStates();
		}

		// The dialog is closed before the cancellation checks, so it closes even when the result
		// is dropped.
		activity.closeTipDialog();
		if (activity.requestMap == null || activity.requestMap.get(getRequestId()) == null) {
			return;
		}
		
		if (!activity.requestMap.get(getRequestId())) {
			return;
		}

		if (success) {
			if (activity.books != null && activity.books.size() > 0) {
				if (activity.handler != null) {
					Message message = activity.handler.obtainMessage();
					message.what = activity.MSG_UPDATE_LIST;
					// arg1 carries the type so the handler can tell a fresh list from an appended
					// page.
					message.arg1 = type;
					activity.handler.sendMessage(message);
					activity.runOnUiThread(new SearchShowListTask(activity));
					activity.dismissTipDialogOnUiThread();
				}
			} else {
				// A successful search that leaves the book list empty shows the no-results
				// message.
				activity.postSearchState(R.string.no_search_rslt);
			}
		} else {
			// A failed fresh search only logs, while a failed page load shows a toast through the
			// handler.
			if (type == 2 &&
					activity.handler != null) {
				Message message = activity.handler.obtainMessage();
				message.what = activity.MSG_SHOW_TOAST;
				message.arg1 = R.string.get_resource_error;
				activity.handler.sendMessage(message);
			}
		}
	}
}
