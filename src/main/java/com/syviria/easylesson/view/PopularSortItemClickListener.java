package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.StoreBook;

class PopularSortItemClickListener implements AdapterView.OnItemClickListener {

    final PopularSortHandler handler;

    PopularSortItemClickListener(PopularSortHandler paramHandler) {
        this.handler = paramHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The position maps into fragment.books, the list the adapter was built from.
        StoreBook localStoreBook = this.handler.fragment.books.get(paramInt);
        if (localStoreBook != null) {
            this.handler.fragment.activity.openStoreBook(localStoreBook, false);
        }
    }
}
