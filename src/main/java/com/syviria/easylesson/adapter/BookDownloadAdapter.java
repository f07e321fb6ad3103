/*
 * Lists books for download, showing each title in 《》 brackets with a status line and one action
 * button whose text, enablement and opacity follow the book's download state. getView reuses rows
 * through BookDownloadViewHolder, stores the row position in the button's tag and attaches a
 * BookDownloadClickListener, which reads that tag back to start a download or select the book in
 * CaptureActivity. The list is held by reference, so changes made to it elsewhere show on the next
 * redraw.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;

import java.util.List;
import java.util.Locale;

/**
 * 书本下载适配器
 */
public class BookDownloadAdapter extends BaseAdapter {

    /**
     * Also read by BookDownloadClickListener, which casts it to CaptureActivity, so the adapter
     * must be built with that activity or a click throws ClassCastException.
     */
    Context context = null;

    List<Book> books;

    public BookDownloadAdapter(Context c, List<Book> books) {
        super();
        context = c;
        this.books = books;
    }

    /**
     * No bounds check; an out-of-range position throws from List.get.
     */
    public Book getBook(int position) {
        return books.get(position);
    }

    @Override
    public int getCount() {

        return books.size();
    }

    @Override
    public Object getItem(int position) {

        return getBook(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BookDownloadViewHolder holder;

        Book book = books.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.multiloadview_item, null);

            holder = new BookDownloadViewHolder(this);

            holder.nameText = (TextView) convertView.findViewById(R.id.txt_bookname);
            holder.infoText = (TextView) convertView.findViewById(R.id.txt_book_info);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_checked);

            convertView.setTag(holder);

        } else {

            holder = (BookDownloadViewHolder) convertView.getTag();
        }

        // Clears any animation left on a recycled button from the row it showed before.
        holder.actionButton.clearAnimation();

        holder.nameText.setText("《" + book.getBookName() + "》");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.actionButton.getLayoutParams();

        // A full 100 percent takes precedence over the load state. Otherwise -1 offers the
        // download label with the size, while 2, 1 and 0 show the downloading, paused and waiting
        // labels on a disabled, half-transparent button. Any other state leaves the recycled row's
        // previous text and button as they were.
        if (book.getDownloadPercent() == 100) {

            holder.actionButton.setText(R.string.btn_downloaded);
            holder.actionButton.setEnabled(true);
            holder.actionButton.setAlpha(1.0f);

            holder.infoText.setText(context.getResources().getString(R.string.state_downloaded));
            
        } else if (book.getLoadState() == -1) {

            holder.actionButton.setEnabled(true);
            holder.actionButton.setAlpha(1.0f);
            holder.actionButton.setText(R.string.btn_download);

            // The total size is divided by 1024², e.g. 3,670,016 / 1,048,576 = 3.5, formatted with
            // Locale.US as "3.50" so Float.valueOf can parse the dot, which then prints as 3.5,
            // giving "3.5M".
            holder.infoText.setText(Float.valueOf(String.format(Locale.US, "%.2f", (book.getTotalSize() / Math.pow(1024, 2)))) + "M");

        } else if (book.getLoadState() == 2) {

            holder.actionButton.setEnabled(false);
            holder.actionButton.setAlpha(0.5f);
            holder.actionButton.setText(R.string.state_downloading);

            holder.infoText.setText(context.getResources().getString(R.string.state_downloading));
            
        } else if (book.getLoadState() == 1) {

            holder.actionButton.setEnabled(false);
            holder.actionButton.setAlpha(0.5f);
            holder.actionButton.setText(R.string.state_paused);

            holder.infoText.setText(context.getResources().getString(R.string.state_paused));
            
        } else if (book.getLoadState() == 0) {

            holder.actionButton.setEnabled(false);
            holder.actionButton.setAlpha(0.5f);
            holder.actionButton.setText(R.string.state_waiting);

            holder.infoText.setText(context.getResources().getString(R.string.state_waiting));
        }

        // The position travels in the tag because listeners are recreated on each bind; the click
        // handler parses it back.
        holder.actionButton.setTag(position);

        holder.actionButton.setOnClickListener(new BookDownloadClickListener(this));
        return convertView;
    }

}
