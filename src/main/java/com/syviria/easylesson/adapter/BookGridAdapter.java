/*
 * Lays books out two per row: row n shows book 2n on its first button and book 2n+1 on its second,
 * hiding the second button and its icon when the last row has only one book. Click listeners are
 * created on each bind with the row position.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IItemBtnClickListener;

import java.util.ArrayList;

/**
 * 作业适配器
 */
public class BookGridAdapter extends BaseAdapter {

	private Context context = null;

	private ArrayList<Book> books = null;

	IItemBtnClickListener itemBtnClickListener = null;

	/**
	 * 构造
	 */
	public BookGridAdapter(Context c, ArrayList<Book> books) {
		context = c;
		this.books = books;
	}

	/**
	 * 按position获取教材
	 */
	public Book getBook(int position) {
		// Returns null instead of throwing for a null list or a position past the end; negative
		// positions are not checked.
		return (books != null && position < books.size()) ? books.get(position) : null;
	}

	/**
	 * 设置ListView子项点击监听器
	 */
	public void setItemBtnClickListener(IItemBtnClickListener listener) {
		itemBtnClickListener = listener;
	}

	@Override
	public int getCount() {
		// Counts rows, not books: five books give ceil(5 / 2) = 3 rows, the last holding one book.
		return books != null ? (int) Math.ceil(books.size() * 1.0 / 2) : 0;
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemButtonHolder holder = null;

		if (convertView == null) {

			holder = new ItemButtonHolder(this);

			convertView = LayoutInflater.from(context).inflate(R.layout.item_assignment_book, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.icon_point2);

			holder.firstButton = (Button) convertView.findViewById(R.id.btn_book_name1);

			holder.secondButton = (Button) convertView.findViewById(R.id.btn_book_name2);

			convertView.setTag(holder);

		} else {

			holder = (ItemButtonHolder) convertView.getTag();

		}

		if (books != null || position < getCount()) {

			holder.firstButton.setText(books.get(position * 2).getBookName());
			holder.firstButton.setOnClickListener(new ItemButtonClickListener(this, position));

			// With 5 books the last row is position 2, whose first button shows index 4; index 5
			// does not exist, so the second button is hidden.
			if (books.size() % 2 != 0 && position == getCount() - 1) {
				holder.imageView.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.GONE);
			} else {
				// Set back to visible because a recycled view may previously have been a last row
				// with these views hidden.
				holder.imageView.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);

				holder.secondButton.setText(books.get(position * 2 + 1).getBookName());
				holder.secondButton.setOnClickListener(new ItemClickListener(this, position));
			}
		}

		return convertView;
	}

}
