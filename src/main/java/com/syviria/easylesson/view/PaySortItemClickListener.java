package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.StoreBook;

class PaySortItemClickListener implements AdapterView.OnItemClickListener {

    final PaySortHandler handler;

    PaySortItemClickListener(PaySortHandler paramHandler) {
        this.handler = paramHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The position indexes the same books list given to the adapter, read at click time.
        StoreBook localStoreBook = this.handler.fragment.books
                .get(paramInt);
        if (localStoreBook != null) {
            this.handler.fragment.activity.openStoreBook(localStoreBook, false);
        }
    }
}
