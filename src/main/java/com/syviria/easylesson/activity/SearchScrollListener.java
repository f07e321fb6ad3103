/*
 * Drives paging of SearchActivity's result list from scroll events. Reaching the last item starts
 * a background SearchLoadMoreTask, and the footer count decides whether the end-of-list footer is
 * added or removed. loadingMore blocks a second load while one runs, and SearchLoadResetTask
 * clears it afterwards.
 */
package com.syviria.easylesson.activity;

import android.widget.AbsListView;

/**
 * Listener for scrolling of list embedded in SearchActivity.
 *
 */
class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity activity;
	
	/**
	 * Set on the UI thread before the load thread starts, and cleared by SearchLoadResetTask
	 * through the activity's handler.
	 */
	boolean loadingMore;
	
	SearchScrollListener(SearchActivity activity) {
		this.activity = activity;
		loadingMore = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int lastVisibleIndex = activity.resultList.getLastVisiblePosition();
		
		// hasSearched is cleared once the user scrolls away from the bottom while no footer is
		// attached, which re-enables loading.
		if (activity.hasSearched && 
				activity.resultList.getFooterViewsCount() != 1 && lastVisibleIndex < totalItemCount - 1) {
			activity.hasSearched = false;
		}
		
		// The pre-increment turns the last visible index into a count: with 20 items and last
		// index 19, ++19 equals 20, so the end has been reached. The other tests require a
		// scrolled list that does not fit entirely on screen.
		if (lastVisibleIndex > 0 && firstVisibleItem > 0 && totalItemCount > 0 &&
				visibleItemCount != totalItemCount && ++lastVisibleIndex == totalItemCount) {
			
			if (!loadingMore && !activity.loading && !activity.hasSearched) {
				loadingMore = true;
				// The loading footer stays visible while the thread fetches the page.
				activity.resultList.addFooterView(activity.footerView);
				new Thread(new SearchLoadMoreTask(this)).start();
			}
		}
		
		// The end footer is shown when no more pages exist and the list has more than 15 items,
		// and removed when everything fits on screen or paging resumes.
		if (activity.loading && !loadingMore && activity.resultList.getFooterViewsCount() != 1 && totalItemCount > 15) {
			activity.resultList.addFooterView(activity.endFooterView);//已经到最底部了
		} else if (activity.loading && !loadingMore && activity.resultList.getFooterViewsCount() == 1 && visibleItemCount == totalItemCount) {
			activity.resultList.removeFooterView(activity.endFooterView);
		} else if (!activity.loading && !loadingMore && activity.resultList.getFooterViewsCount() == 1) {
			activity.resultList.removeFooterView(activity.endFooterView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
