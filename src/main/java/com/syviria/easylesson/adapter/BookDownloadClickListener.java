/*
 * Handles a book row's action button: it reads the row position from the button's tag, then asks
 * the hosting CaptureActivity to download the book when its load state is -1 and to select it in
 * every other state.
 */
package com.syviria.easylesson.adapter;

import android.view.View;
import android.widget.Button;

import com.syviria.easylesson.activity.CaptureActivity;
import com.syviria.easylesson.model.Book;

class BookDownloadClickListener implements View.OnClickListener {

    final BookDownloadAdapter adapter;

    BookDownloadClickListener(BookDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        int position = Integer.valueOf(v.getTag().toString()).intValue();

        Book book = adapter.getBook(position);

        if (book.getLoadState() == -1) {

            ((CaptureActivity) adapter.context).downloadBook(adapter.books, book, (Button) v);

        } else {
            ((CaptureActivity) adapter.context).selectBook(book);
        }

    }
}
