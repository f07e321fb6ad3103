/*
 * Binds StoreBook entries to rows showing a cover, title, size in MB, publisher, description and a
 * download-state button, and acts as the click listener for those buttons. getView tags each
 * button with its row position so onClick can find the book again. onClick then acts on the book's
 * load state: it starts a download through downloadBook, stops or pauses one through
 * DownloadManager, or opens a finished book through AppHelper. Network tips are shown only when
 * the context is a SearchActivity.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.SearchActivity;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.download.DownloadManager;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class StoreBookAdapter extends BaseAdapter implements View.OnClickListener
{

	private FinalBitmap imageLoader = null;

	private Context context = null;

	private List<StoreBook> books = null;

	/**
	 * One timestamp shared by every row, so a click on any row within the window also blocks
	 * clicks on other rows.
	 */
	private long lastClickTime = 0;

	/**
	 * Read once from a dimension resource and truncated to whole pixels by the int cast.
	 */
	private int padding = 0;

	public StoreBookAdapter(final Context context, final List<StoreBook> books)
	{
		this.context = context;
		this.books = books;
		this.imageLoader = ((MXRApplication) this.context.getApplicationContext()).getBitmapUtils();
		padding = (int) this.context.getResources().getDimension(R.dimen.login_register_3);
	}

	@Override
	public int getCount()
	{
		return this.books.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.books.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StoreBookHolder holder = null;

		if (null == convertView)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.scan_listview_item, null);

			holder = new StoreBookHolder(this);

			holder.iconView = (ImageView) convertView.findViewById(R.id.scan_book_icon);

			holder.titleView = (TextView) convertView.findViewById(R.id.scan_book_title);

			holder.sizeView = (TextView) convertView.findViewById(R.id.scan_book_size);

			holder.pressView = (TextView) convertView.findViewById(R.id.scan_book_press);

			holder.descView = (TextView) convertView.findViewById(R.id.scan_book_desc);

			holder.stubView = convertView.findViewById(R.id.stub_view);

			// The scale type is set only when the row is first inflated, since it never changes
			// per item.
			holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			holder.stateButton = (Button) convertView.findViewById(R.id.download_state);

			convertView.setTag(holder);
		}
		else
		{
			holder = (StoreBookHolder) convertView.getTag();
		}

		// Positions outside the list return the row unbound.
		if (position < books.size())
		{
			StoreBook book = books.get(position);

			holder.iconView.setBackgroundResource(R.drawable.bookshelf_book_shadow);

			holder.iconView.setPadding(padding, padding, padding, padding);

			holder.titleView.setText(AppHelper.getInstance().normalizeText(book.getBookName().toString()));

			if (!TextUtils.isEmpty(book.getBookSize()) && TextUtils.isDigitsOnly(book.getBookSize()))
			{
				// A digits-only size is taken as bytes and divided by 1024 squared. For example,
				// "5242880" becomes 5.00MB. The format uses the default locale's decimal
				// separator.
				holder.sizeView.setText(String.format("%.2f", Double.parseDouble(book.getBookSize()) / Math.pow(1024, 2))
						+ "MB");
			}
			else
			{
				holder.sizeView.setText("");
			}

			// Only the literal text "null" is treated as a missing publisher.
			if (!"null".equals(book.getPublisher()))
			{
				holder.pressView.setText(book.getPublisher());
			}
			else
			{
				holder.pressView.setText("");
			}

			if (!TextUtils.isEmpty(book.getBookDesc()))
			{
				holder.descView.setText(book.getBookDesc());
			}
			else
			{
				holder.descView.setText("");
			}

			// The states are -1 download, 0 waiting, 1 paused, 2 percent done and 3 finished. Any
			// other value leaves whatever text the recycled button already had.
			switch (book.getLoadState())
			{
			case -1:
				holder.stateButton.setText("下载");
				break;
			case 0:
				holder.stateButton.setText("等待");
				break;
			case 1:
				holder.stateButton.setText("暂停");
				break;
			case 2:
				// The cast truncates the percentage, so 57.9 shows as 57%.
				int percent = (int) (book.getDownloadPercent());
				holder.stateButton.setText(percent + "%");
				break;
			case 3:
				holder.stateButton.setText("下载完成");
				break;
			}

			holder.stateButton.setOnClickListener(this);

			// Re-enables the button, because onClick disables it while a download action is in
			// progress and the row may be reused.
			holder.stateButton.setEnabled(true);

			// onClick reads this tag back as a string to find the book. The stub view gets the
			// same tag, but only the download-state button's ID has a case in onClick.
			holder.stateButton.setTag(position);

			holder.stubView.setTag(position);

			holder.stubView.setOnClickListener(this);

			imageLoader.display(
					holder.iconView,
					AppUtils.getInstance().encodeUrl(book.getBookIconPath()) + AppHelper.getInstance().buildQueryString(book.getCreateDate()));
		}

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		// ignore clicks that follow the previous one within 500 ms
		if (System.currentTimeMillis() - lastClickTime < 500)
		{
			return;
		}

		// Updated before the dispatch, so a click on the stub view also restarts the time window.
		lastClickTime = System.currentTimeMillis();

		switch (v.getId())
		{
		case R.id.download_state:
			// Parses the position stored by getView, so the tag must be set before any click
			// arrives.
			int position = Integer.parseInt(v.getTag().toString());
			StoreBook book = books.get(position);
			if (null != book)
			{
				switch (book.getLoadState())
				{
				case -1:
					// Starting a download needs an active network. Without one, the handler only
					// shows a tip and returns.
					if (null == ServiceClient.getInstance().getActiveNetwork(context))
					{
						if (this.context instanceof SearchActivity)
						{
							((SearchActivity) context).showTip(context.getString(R.string.network_error));
						}

						return;
					}

					downloadBook(book, v);
					break;
				case 0:
				case 1:
					// Waiting and paused books are stopped only when a network is active. Both
					// network types stop the book; a non-Wi-Fi connection also closes any tip
					// dialog first.
					NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(context);

					if (info == null)
					{
						if (this.context instanceof SearchActivity)
						{
							((SearchActivity) context).showTip(context.getString(R.string.network_error));
						}

						return;
					}

					if (info.getType() == ConnectivityManager.TYPE_WIFI)
					{
						v.setEnabled(false);

						DownloadManager.getInstance(context).stopBook(book.getGUID());
					}
					else
					{
						if (this.context instanceof SearchActivity)
						{
							((SearchActivity) context).closeTipDialog();
						}

						v.setEnabled(false);

						DownloadManager.getInstance(context).stopBook(book.getGUID());
					}
					break;
				case 2:
					// The state is set to paused locally before the manager is called, so the next
					// getView already shows the paused label.
					book.setLoadState(1);

					v.setEnabled(false);

					DownloadManager.getInstance(context).pauseBook(book.getGUID());
					break;
				case 3:
					// Opening a finished book needs only its GUID, name and type, so a minimal
					// Book is built from those fields.
					Book downloadBook = new Book();
					downloadBook.setGUID(book.getGUID());
					downloadBook.setBookName(book.getBookName());
					downloadBook.setBookType(book.getBookType());

					AppHelper.getInstance().openBook(downloadBook, this.context);
					break;
				}
			}

			break;
		}
	}

	/**
	 * The total size is set only when the book's size is a digit string. v may be null.
	 */
	private void downloadBook(StoreBook book, View v)
	{
		if (null != v)
		{
			v.setEnabled(false);
		}

		// Copies the store entry's identity, type, cover path, creation date and file-list URL
		// into a new Book for the download manager.
		Book downloadBook = new Book();

		downloadBook.setGUID(book.getGUID());
		downloadBook.setBookName(book.getBookName());
		if (!TextUtils.isEmpty(book.getBookSize()) && TextUtils.isDigitsOnly(book.getBookSize()))
		{
			downloadBook.setTotalSize(Long.parseLong(book.getBookSize()));
		}
		downloadBook.setBookType(book.getBookType());

		downloadBook.setCoverImagePath(book.getBookIconPath());
		downloadBook.setCreateDate(book.getCreateDate());
		downloadBook.setFileListURL(book.getFileListURL());

		// Hands the book to the shared manager for this context, passing false as the second
		// argument.
		DownloadManager.getInstance(this.context).download(downloadBook, false);
	}
}
