/*
 * Applies bookshelf list updates on the handler's looper, reading and writing the fragment's
 * adapter, books, gridView, editMode and visible fields directly. Message 1007 refreshes or
 * creates the adapter, and 1001 always builds a new one and marks the shelf visible.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.BookshelfAdapter;

class BookShelfHandler extends Handler {
    final BookShelfFragment fragment;

    BookShelfHandler(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after the activity is destroyed are dropped, so no view of a
        // torn-down screen is touched.
        if ((message == null) || (this.fragment.activity.hasBeenDestroyed())) {
            return;
        }
        switch (message.what) {
            // If 1007 comes before any adapter exists, it builds one with the current delete mode.
            case 1007:
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    this.fragment.adapter = new BookshelfAdapter(this.fragment.activity, this.fragment.books);
                    this.fragment.adapter.setDeleteMode(this.fragment.editMode);
                    this.fragment.gridView.setAdapter(this.fragment.adapter);
                }
                break;
            case 1001:
                this.fragment.adapter = new BookshelfAdapter(this.fragment.activity, this.fragment.books);
                this.fragment.adapter.setDeleteMode(this.fragment.editMode);
                this.fragment.gridView.setAdapter(this.fragment.adapter);
                this.fragment.visible = true;
                break;
            case 1003:
                if (message.obj == null) {
                }
                break;
            default:
                break;
        }
    }
}
