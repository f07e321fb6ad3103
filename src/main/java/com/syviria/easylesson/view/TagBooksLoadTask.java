/*
 * Loads one book-store tab's books in the background and records the outcome per tab index.
 * onPreExecute marks the tab GETTING and, on refresh, clears the list and shows loading.
 * doInBackground requests the tag's books from the server and then reads them from JsonBuilder.
 * onPostExecute stores them in booksByTab and httpStateByTab and shows them only if that tab is
 * still current, so a late load for a tab the user has left only fills its cache.
 */
package com.syviria.easylesson.view;

import android.view.View;

import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.JsonBuilder;
import com.syviria.easylesson.util.ServiceClient;

import java.util.List;

import net.tsz.afinal.core.AsyncTask;

class TagBooksLoadTask
        extends AsyncTask<Void, Void, List<StoreBook>> {
    final BookStoreNewFragment fragment;
    private boolean refresh;
    private int tagIndex;

    public TagBooksLoadTask(BookStoreNewFragment fragment, boolean refresh, int tagIndex) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.tagIndex = tagIndex;
    }

    protected List<StoreBook> loadBooks(Void... v) {
        // tagIndex must be a valid position in fragment.tags when the task runs.
        String tagID = this.fragment.tags.get(this.tagIndex).getTagID();
        ServiceClient.getInstance().getBooksByClassification(tagID, String.valueOf(this.fragment.selectedGradeId), this.fragment, this.fragment.mainActivity);
        return JsonBuilder.getInstance().getStoreBooks(tagID);
    }

    protected void onBooksLoaded(List<StoreBook> books) {
        super.onPostExecute(books);
        this.fragment.hideLoading();
        this.fragment.refreshView.resetHeader();

        // A null or empty list counts as UN_KNOW, and booksByTab keeps whatever it already held
        // for that tab.
        if ((books != null) && (books.size() > 0)) {
            this.fragment.httpStateByTab.put(tagIndex, MXRConstant.HTTP_STATE_TYPE.SUCCESS);
            this.fragment.booksByTab.put(tagIndex, books);
            if (this.fragment.currentTab == this.tagIndex) {
                this.fragment.showBooks(books);
            }
        } else {
            this.fragment.httpStateByTab.put(tagIndex, MXRConstant.HTTP_STATE_TYPE.UN_KNOW);
            if (this.fragment.currentTab == this.tagIndex) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected List<StoreBook> doInBackground(Void... params) {
        return loadBooks(params);
    }

    @Override
    protected void onPostExecute(List<StoreBook> feed) {
        onBooksLoaded(feed);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.httpStateByTab.put(tagIndex, MXRConstant.HTTP_STATE_TYPE.GETTING);
        if (refresh) {
            this.fragment.showBooks(null);
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
