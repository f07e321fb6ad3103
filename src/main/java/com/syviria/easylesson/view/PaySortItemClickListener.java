/*
 * Opens the tapped book in the pay-sort grid by indexing the fragment's books list with the
 * clicked position.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.StoreBook;

class PaySortItemClickListener implements AdapterView.OnItemClickListener {

    final PaySortHandler handler;

    PaySortItemClickListener(PaySortHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The list is read at click time, so position must still match the list the adapter was
        // built from; null entries are ignored.
        StoreBook book = this.handler.fragment.books
                .get(position);
        if (book != null) {
            this.handler.fragment.activity.openStoreBook(book, false);
        }
    }
}
