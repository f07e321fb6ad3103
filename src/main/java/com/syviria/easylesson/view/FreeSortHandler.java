/*
 * Handles FreeSortFragment's refresh message, and ignores it once the host activity has been
 * destroyed. It hides the loading animation and shows the no-content view when there are no books,
 * or when the category filter leaves none. Otherwise it binds a new BookstoreAdapter over the
 * filtered list with FreeSortItemClickListener. The refresh view's header is reset in every
 * refresh case.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.adapter.BookstoreAdapter;

/**
 * 
 * @ClassName: FreeSortHandler
 * @Description: 自由分类消息处理
 */
class FreeSortHandler extends Handler {
    final FreeSortFragment fragment;
    
    FreeSortHandler(FreeSortFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        if(msg != null && !fragment.activity.hasBeenDestroyed()) {
            switch(msg.what) {
            case FreeSortFragment.MSG_REFRESH:
                fragment.hideLoadingAnimation();
                if(fragment.books != null && fragment.books.size() > 0) {
                    fragment.noContentView.setVisibility(View.GONE);
                } else {
                    fragment.noContentView.setVisibility(View.VISIBLE);
                }
                if(fragment.books != null && fragment.books.size() > 0) {
                    // cachedBooks is the list both the adapter and the click listener index, so it
                    // is set before the listener is attached.
                    fragment.cachedBooks = fragment.getBooksForCategory();
                    if(fragment.cachedBooks != null && fragment.cachedBooks.size() != 0) {
                        BookstoreAdapter adapter = new BookstoreAdapter(fragment.activity,
                                fragment.cachedBooks);
                        fragment.gridView.setAdapter(adapter);
                        fragment.gridView.setOnItemClickListener(new FreeSortItemClickListener(this));
                    } else {
                        fragment.noContentView.setVisibility(View.VISIBLE);
                    }
                }
                fragment.refreshView.resetHeader();
                break;
            }
        }
    }
}
