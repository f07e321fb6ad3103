/*
 * Runs after a code is scanned and resolves it to books, caching each book's file list locally
 * when storage does not already hold that book. Type 64 content is a comma-separated code whose
 * second field is a book GUID; it is looked up first in the database and then on the server. Other
 * types are looked up by bar code. Results go into the activity's scannedBook or scannedBooks, and
 * the task ends by posting one UI runnable: the capture-fail one, the no-books one, or
 * ReloadRunnable to show the result.
 */
package com.syviria.easylesson.activity;

import android.text.TextUtils;

import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.ResBookInfo;
import com.syviria.easylesson.util.BookStorage;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.List;

/**
 * 抓取到条码之后的网络操作线程
 *
 */
class BookLoadTask implements Runnable {

	final CaptureActivity activity;
	final int type;
	final String content;

	BookLoadTask(CaptureActivity activity, int type, String content) {
		this.activity = activity;
		this.type = type;
		this.content = content;
	}

	@Override
	public void run() {
		if (64 == type) {
			String barCode = content;
			// For example "x,ABC" splits into two parts and ABC becomes the book id; a code with
			// no comma gives one part and fails.
			String[] barCodeInfo = barCode.split(",");
			String bookId = null;

			/*
			 * at least two parts are needed, barCodeInfo[1] is the bookId
			 */
			if (barCodeInfo.length < 2) {
				activity.runOnUiThread(new CaptureFailRunnable(this));
				return;
			} else {
				bookId = barCodeInfo[1];
				activity.scannedBook = DatabaseHelper.getInstance(activity)
						.getBookByGuid(bookId);
				if (activity.scannedBook == null) {
					BookStorage storage = new BookStorage();
					// localBook is set false only on this server path; a database hit leaves it as
					// it was.
					activity.localBook = false;
					List<Book> books = ServiceClient.getInstance()
							.getBooksByBarCode("1", bookId);
					if (books != null && books.size() > 0) {
						activity.scannedBook = books.get(0);
						// 检查是否已存在
						if (activity.scannedBook != null
								&& !storage.containsBook(activity,
										activity.scannedBook.getGUID())) {
							String bookListStr = storage
									.fetchUrlContent(activity.scannedBook
											.getFileListURL());
							if (!TextUtils.isEmpty(bookListStr)) {
								// The downloaded list is decrypted, merged with the book's GUID,
								// name, type, creation date and size, then saved under its GUID.
								String bookListOrg = CipherUtil
										.decrypt(bookListStr);
								ResBookInfo info = new ResBookInfo();
								info.setBookGuid(activity.scannedBook.getGUID());
								info.setBookName(activity.scannedBook.getBookName());
								info.setBookType(activity.scannedBook.getBookType());
								info.setCreateTime(activity.scannedBook.getCreateDate());
								info.setTotalSize(activity.scannedBook.getTotalSize());
								bookListStr = storage.updateBookJson(activity,
										bookListOrg, info);
								storage.saveBookJson(activity, activity.scannedBook
										.getGUID(), bookListStr);
							} else {
								activity.scannedBook = null;
							}
						}
					}
				}
				// This path clears the list and keeps the single book; the bar-code path below
				// does the reverse.
				activity.scannedBooks = null;
			}
		} else {
			/*
			 * 抓取到条码
			 */
			activity.scannedBooks = ServiceClient.getInstance().getBooksByBarCode(
					"2", content);
			if (activity.scannedBooks != null && activity.scannedBooks.size() > 0) {
				BookStorage storage = new BookStorage();
				for (Book b : activity.scannedBooks) {
					if (!storage.containsBook(activity, b.getGUID())) {
						String bookListStr = storage.fetchUrlContent(b
								.getFileListURL());
						// Books whose file list comes back empty are skipped but stay in
						// scannedBooks.
						if (TextUtils.isEmpty(bookListStr)) {
							continue;
						}
						String bookListOrg = CipherUtil.decrypt(bookListStr);
						ResBookInfo info = new ResBookInfo();
						info.setBookGuid(b.getGUID());
						info.setBookName(b.getBookName());
						info.setBookType(b.getBookType());
						info.setCreateTime(b.getCreateDate());
						info.setTotalSize(b.getTotalSize());
						bookListStr = storage.updateBookJson(activity,
								bookListOrg, info);
						storage.saveBookJson(activity, b.getGUID(), bookListStr);
					}
				}
			} /*
			 * 条码对应的书籍信息为空提示一下用户
			 */else if (activity.scannedBooks != null && activity.scannedBooks.size() == 0) {
				// An empty but non-null result shows the no-books tip; a null result falls through
				// to ReloadRunnable.
				activity.runOnUiThread(new NoBooksRunnable(this));
				return;
			}
			activity.scannedBook = null;
		}
		/*
		 * 网站service请求完之后message通知主线程跳转
		 */
		activity.runOnUiThread(new ReloadRunnable(this));
	}
}
