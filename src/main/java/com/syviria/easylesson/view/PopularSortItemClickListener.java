/*
 * Opens the tapped book in the popular-sort grid by indexing the fragment's books list with the
 * clicked position.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.StoreBook;

class PopularSortItemClickListener implements AdapterView.OnItemClickListener {

    final PopularSortHandler handler;

    PopularSortItemClickListener(PopularSortHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The list is read at click time, so position must still match the list the adapter was
        // built from; null entries are ignored.
        StoreBook book = this.handler.fragment.books.get(position);
        if (book != null) {
            this.handler.fragment.activity.openStoreBook(book, false);
        }
    }
}
