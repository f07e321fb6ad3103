/*
 * Opens the tapped book from the fragment's filtered list. Taps within 400 ms of the last accepted
 * one are ignored, and that timestamp lives on the fragment.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @ClassName: FreeSortItemClickListener
 * @Description: 自由分类条目点击事件
 */
class FreeSortItemClickListener implements AdapterView.OnItemClickListener{
    final FreeSortHandler handler;
    
    FreeSortItemClickListener(FreeSortHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view,
            int position, long id) {
        if(System.currentTimeMillis() - handler.fragment.lastRefreshTime < 400L) {
            return;
        } else {
            handler.fragment.lastRefreshTime = System.currentTimeMillis();
            // position indexes cachedBooks, the same list the adapter was built from, so the
            // tapped cell and the book match. The book is kept in selectedBook before it is
            // opened.
            handler.fragment.selectedBook = handler.fragment.cachedBooks.get(position);
            if(handler.fragment.selectedBook != null) {
                handler.fragment.activity.openStoreBook(handler.fragment.selectedBook, false);
            }
        }
    }
}
