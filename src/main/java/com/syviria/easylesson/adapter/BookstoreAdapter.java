/*
 * Backs the bookstore grid. getView inflates a row only when no recycled view is given, keeps its
 * cover, AR badge and name views in a BookstoreViewHolder, and binds one StoreBook per position,
 * loading covers through the application's FinalBitmap.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 书店BaseAdapter
 * 
 */
public class BookstoreAdapter extends BaseAdapter {
	/** FinalBitmap对象，用来加载图片 */
	private FinalBitmap bitmapLoader = null;
	/** Context对象 */
	private Context context = null;
	/** StoreBook列表 */
	private List<StoreBook> books = null;

	/**
	 * Requires a context whose application is an MXRApplication, and sets book_normal_cover as the
	 * failed-load image.
	 */
	public BookstoreAdapter(Context context, List<StoreBook> books) {
		this.context = context;
		this.books = books;
		bitmapLoader = ((MXRApplication) this.context
				.getApplicationContext()).getBitmapUtils();
		bitmapLoader.configLoadfailImage(R.drawable.book_normal_cover);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (books != null) ? books.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookstoreViewHolder viewCache = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_bookstore_item, null);
			viewCache = new BookstoreViewHolder(this);
			viewCache.cover = (ImageView) convertView
					.findViewById(R.id.iv_book_store_cover);
			viewCache.newIcon = (ImageView) convertView
					.findViewById(R.id.iv_new_icon);
			viewCache.bookName = (TextView) convertView
					.findViewById(R.id.tv_book_name);
			convertView.setTag(viewCache);
		} else {
			viewCache = (BookstoreViewHolder) convertView.getTag();
		}
		if (position <= books.size()) {
			StoreBook book = books.get(position);
			// A non-empty icon path is URL-encoded and followed by the query string built from the
			// create date; an empty path shows book_normal_cover.
			if (!TextUtils.isEmpty(book.getBookIconPath())) {
				bitmapLoader.display(viewCache.cover, AppUtils.getInstance().encodeUrl(book.getBookIconPath())
						+ AppHelper.getInstance().buildQueryString(book.getCreateDate()));
			} else {
				viewCache.cover.setImageResource(R.drawable.book_normal_cover);
			}
			// The badge background is btn_ar_small for AR books and btn_smaple_small otherwise.
			// Both branches set it, so a recycled row never keeps the previous book's badge.
			if (book.isAR())
				viewCache.newIcon.setBackgroundResource(R.drawable.btn_ar_small);
			else
				viewCache.newIcon
						.setBackgroundResource(R.drawable.btn_smaple_small);
			viewCache.bookName.setText(book.getBookName());
		}
		return convertView;
	}
}
