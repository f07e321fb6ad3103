/*
 * Handles a tap in the store's category popup: it records the chosen category on the fragment,
 * updates the title, switches to the sort view and closes the popup.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.R;

class BookStoreCategoryClickListener implements AdapterView.OnItemClickListener {
    final BookStoreFragment fragment;

    BookStoreCategoryClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps when there is no category list, or past its end, are ignored and leave the
        // selection unchanged.
        if ((this.fragment.categories == null) || (position >= this.fragment.categories.size())) {
            return;
        }

        this.fragment.selectedIndex = position;
        this.fragment.selectedCategory = this.fragment.categories.get(position).getCategoryID();

        // Index 0 shows the fixed store title instead of that entry's name.
        if (position == 0) {
            this.fragment.titleView.setText(R.string.bookstore_title);
        } else {
            this.fragment.titleView.setText(this.fragment.categories.get(position).getCategoryName());
        }
        this.fragment.showSortFragment();
        this.fragment.dismissCategoryPopup();
    }
}
