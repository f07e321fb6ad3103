/*
 * Main-thread handler for PaySortFragment. A message whose what is 1 fills the grid with a
 * BookstoreAdapter over the fragment's books, wires item clicks to PaySortItemClickListener and
 * resets the pull-to-refresh header.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.BookstoreAdapter;

class PaySortHandler extends Handler {

    final PaySortFragment fragment;

    PaySortHandler(PaySortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops work on views once the activity reports that it has been destroyed.
        if (msg == null || fragment.activity.hasBeenDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // A null or empty list leaves the grid as it was.
                if (fragment.books != null && fragment.books.size() > 0) {
                    fragment.gridView.setAdapter(new BookstoreAdapter(
                            fragment.activity, fragment.books));
                    fragment.gridView.setOnItemClickListener(new PaySortItemClickListener(
                            this));
                }
                // Runs even when there are no books, so the refresh header is always reset.
                fragment.refreshView.resetHeader();
                break;

            default:
                break;
        }
    }
}
