/*
 * Receives the store-tab loader's results on the handler's looper: message 1 adds one tab text per
 * loaded tag, and message 2 shows the empty view.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.model.BookStoreTag;

class BookStoreNewHandler extends Handler {
    final BookStoreNewFragment fragment;

    BookStoreNewHandler(BookStoreNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Nothing runs once the activity is destroyed.
        if ((message == null) || (this.fragment.mainActivity.hasBeenDestroyed())) {
            return;
        }

        // The loading indicator is hidden for every message, including unknown codes.
        this.fragment.hideLoading();
        switch (message.what) {
            case 1:
                for (BookStoreTag storeTag : this.fragment.tags) {
                    this.fragment.createTabText(storeTag.getTagName());
                }
                break;
            case 2:
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
