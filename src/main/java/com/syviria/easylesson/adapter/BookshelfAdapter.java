/*
 * Backs the bookshelf grid: each row shows a Book's cover and name, a delete icon while delete
 * mode is on, and a download mask with state text and a circular progress ring while the download
 * is below 100 percent. getView keeps each row's views in a BookshelfViewHolder and tags the
 * cover, mask and delete icon with the row position. onClick reads that tag back to find the Book,
 * then opens it, pauses or stops its download, or asks MainManageActivity to confirm deletion.
 * Delete mode reaches a row's icon only when getView binds that row again, while onClick reads the
 * flag at click time.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MockExamActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.view.CircleProgress;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的书屋BaseAdapter
 * */
public class BookshelfAdapter extends BaseAdapter implements View.OnClickListener {
	/** 上下文句柄 */
	private Context context = null;
	/** 所有Book数据 */
	private List<Book> books = null;
	/** 加载用的FinalBitmap */
	private FinalBitmap bitmapLoader = null;
	/** 上次点击的时间 */
	private long lastClickTime = 0;
	/** 两次点击的最短间隔 */
	private final int clickIntervalMillis = 1000;
	/** 是否为删除模式 */
	private boolean deleteMode = false;

	/**
	 * Requires a context whose application is an MXRApplication, and sets book_normal_cover as the
	 * image shown when a cover fails to load.
	 */
	public BookshelfAdapter(Context context, List<Book> books) {
		this.context = context;
		this.books = books;
		this.bitmapLoader = ((MXRApplication) this.context
				.getApplicationContext()).getBitmapUtils();
		bitmapLoader.configLoadfailImage(R.drawable.book_normal_cover);
	}
	
	/**
	 * 设置下载遮罩或显示正文
	 * */
	private void setDownloadViewsVisible(BookshelfViewHolder holder, boolean show) {
		// A null holder is ignored. Passing true hides the mask, state text and progress container
		// so the finished cover shows; false shows all three over the cover.
		if (holder != null) {
			if (show) {
				holder.mask.setVisibility(View.GONE);
				holder.stateText.setVisibility(View.GONE);
				holder.progressParent.setVisibility(View.GONE);
			} else {
				holder.mask.setVisibility(View.VISIBLE);
				holder.stateText.setVisibility(View.VISIBLE);
				holder.progressParent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 获取书籍信息
	 * 
	 * @param position
	 * @return Book
	 * */
	public Book getBook(int position) {
		// Only the upper bound is checked, so a position at or past the end returns null instead
		// of throwing.
		if (position >= books.size()) {
			return null;
		} else {
			return books.get(position);
		}
	}
	
	/**
	 * 设置删除模式
	 * */
	public void setDeleteMode(boolean deletemode){
		// Only stores the flag; the icons change when the rows are bound again.
		this.deleteMode = deletemode;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getBook(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookshelfViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_bookshelf_item, null);
			holder = new BookshelfViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_content);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_book_state);
			holder.mask = (ImageView) convertView.findViewById(R.id.iv_book_mask);
			holder.progressParent = convertView.findViewById(R.id.fl_circle_parent);
			holder.progressBar = (CircleProgress) convertView.findViewById(R.id.progressBar1);
			holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
			convertView.setTag(holder);
		}

		if (books != null && books.size() > position) {
			Book book = books.get(position);
			// 取得封面
			holder = (BookshelfViewHolder) convertView.getTag();
			// An empty cover path clears the image and sets the transparent alpha background. A
			// path containing APP_ROOT_PATH is shown URL-encoded as it is; any other path also
			// gets the query string built from the book's create date appended.
			if (!TextUtils.isEmpty(book.getCoverImagePath())) {
				if (!TextUtils.isEmpty(book.getCoverImagePath())) {
					if (book.getCoverImagePath().contains(
							MXRConstant.APP_ROOT_PATH)) {
						bitmapLoader.display(holder.cover,
								AppUtils.getInstance().encodeUrl(
										book.getCoverImagePath()));
					} else {
						bitmapLoader
								.display(holder.cover, AppUtils.getInstance()
										.encodeUrl(book.getCoverImagePath())
										+ AppHelper
												.getInstance()
												.buildQueryString(
														book.getCreateDate()));
					}
				} else {
					holder.cover.setImageResource(R.drawable.book_normal_cover);
				}
			} else {
				holder.cover.setImageDrawable(null);
				holder.cover.setBackgroundResource(R.drawable.alpha);
			}
			// 取得书籍名称
			holder.bookName.setText(book.getBookName());
			// 设置三个View的tag
			holder.cover.setTag(Integer.valueOf(position));
			// The cover, mask and delete icon are retagged with the current position on every
			// bind, because a recycled row may still carry an earlier position that onClick would
			// read.
			holder.mask.setTag(Integer.valueOf(position));
			holder.deleteIcon.setTag(Integer.valueOf(position));
			// 删除模式下为删除图标添加事件
			if (deleteMode) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setOnClickListener(this);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
			// 获取下载百分比，显示状态
			float percent = book.getDownloadPercent();
			// Below 100 percent the row shows its download state: load state 2 shows downloading,
			// 1 shows paused and any other value shows waiting, the same numbers the mask case in
			// onClick uses.
			if (percent < 100) {
				setDownloadViewsVisible(holder, false);
				holder.progressBar.setVisibility(View.VISIBLE);
				if (book.getLoadState() == 2) {
					holder.stateText.setText(context.getString(R.string.state_downloading));
				} else if (book.getLoadState() == 1) {
					holder.stateText.setText(context.getString(R.string.state_paused));
				} else {
					holder.stateText.setText(context.getString(R.string.state_waiting));
				}
				holder.progressBar.setMainProgress((int) percent);
				// For example, 37.5 percent sets the ring to 37, since the cast truncates, and the
				// text to 37.5% with one decimal place.
				holder.progressText.setText(String.format("%.1f%%", percent));
				// During a download, clicks go to the mask, which lies over the cover; the cover
				// gets its listener only once the download has finished.
				holder.mask.setOnClickListener(this);
			} else {
				setDownloadViewsVisible(holder, true);
				holder.progressBar.setVisibility(View.GONE);
				holder.cover.setOnClickListener(this);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Debounce for every view this adapter listens to: a click within 1000 ms of the last
		// accepted click is dropped, and only accepted clicks move lastClickTime. Clicks at 5000,
		// 5600 and 6100 ms drop only the one at 5600, since 6100 minus 5000 is 1100.
		if ((System.currentTimeMillis() - lastClickTime) < clickIntervalMillis) {
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		if (v != null) {
			switch (v.getId()) {
			case R.id.iv_content:
				if (!deleteMode && v.getTag() != null) {
					int position = Integer.valueOf(v.getTag().toString());
					if (position < books.size()) {
						Book book = books.get(position);
						if (book != null) {
							// A book type equal to the string 2 opens MockExamActivity with the
							// book ID under the extra bookID; every other type goes to
							// AppHelper.openBook.
							if ("2".equals(book.getBookType())) {
								Intent intent = new Intent(context,
										MockExamActivity.class);
								intent.putExtra("bookID", book.getBookID());
								context.startActivity(intent);
							} else {
								AppHelper.getInstance().openBook(book, context);
							}
						}
					}
				}
				break;
			case R.id.iv_book_mask:
				if (v.getTag() != null) {
					int position = Integer.valueOf(v.getTag().toString());
					Book book = books.get(position);
					// States 0 and 1 stop the download through DownloadManager. State 2 first
					// marks the book paused and then pauses it. Other states do nothing.
					switch (book.getLoadState()) {
					case 0:
					case 1:
						DownloadManager.getInstance(context).stopBook(book.getGUID());
						break;
					case 2:
						book.setLoadState(1);
						// The state text is found through the mask's parent, so the layout must
						// keep tv_book_state under the same parent as the mask. It is set here so
						// the label changes before the next getView.
						View parent = (View) v.getParent();
						TextView stateText = (TextView) parent.findViewById(R.id.tv_book_state);
						stateText.setText(context.getString(R.string.state_paused));
						DownloadManager.getInstance(context).pauseBook(book.getGUID());
						break;
					default:
						break;
					}
				}
				break;
			case R.id.iv_delete:
				if (v.getTag() != null) {
					int position = Integer.valueOf(v.getTag().toString());
					// Deletion goes to MainManageActivity.showBookDialog with the book and its
					// position, and only when the context is that activity and the position is in
					// range.
					if ((context instanceof MainManageActivity) && books != null
							&& books.size() > position) {
						MainManageActivity activity = (MainManageActivity) context;
						activity.showBookDialog(books.get(position), position);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
