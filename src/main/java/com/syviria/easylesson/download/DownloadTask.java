/*
 * Runnable that downloads one book. It makes its LoadInfor the queue's current load and fetches
 * and saves the file list when BookStorage lacks it. It then sums the size still to fetch and
 * submits one FileDownloadTask per state-0 file to a three-thread pool. awaitTasks blocks on each
 * future and turns the first error code into a handler message. finishDownload then either saves
 * partial progress or marks the book complete. Context and handler come from the DownloadManager
 * singleton, which must already exist.
 */
package com.syviria.easylesson.download;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.model.ResBookInfo;
import com.syviria.easylesson.model.ResFile;
import com.syviria.easylesson.model.ThreadPoolFeedback;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.BookStorage;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.MxrLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 单本书籍的下载任务
 */
public class DownloadTask implements Runnable {
	private Context context;
	private DownloadQueueManager queue;
	private DownloadHandler handler;
	private LoadInfor loadInfo;
	private final int threadCount = 3;

	private ExecutorService executor = null;

	public DownloadTask(DownloadQueueManager queue, LoadInfor loadInfo) {
		this.queue = queue;
		this.loadInfo = loadInfo;
		this.context = DownloadManager.getInstance(null).getContext();
		this.handler = DownloadManager.getInstance(null).getHandler();
	}

	private ResBookInfo bookInfo = null;

	@Override
	public void run() {
		this.queue.setCurrentLoad(loadInfo);
		executor = Executors.newFixedThreadPool(threadCount); // 线程池
		queue.resumeDownload(loadInfo.getBookGUID());
		queue.setDownloading(true);
		BookStorage bookStorage = new BookStorage();
		fetchFileList(bookStorage, loadInfo);
		this.bookInfo = bookStorage.getBookInfo(context,
				loadInfo.getBookGUID(), true);

		// Null means neither storage nor the fetch produced a file list, so the book is paused
		// with code 0.
		if (bookInfo == null) {
			queue.pauseDownload(loadInfo.getBookGUID(), 0);
			queue.setDownloading(false);
			MxrLog.errorIfEnabled("mResBookInfo == null...pauseDownload");
			return;
		}
		// Only files at state 0 are counted; preview books use the stored total instead.
		loadInfo.setBookSize(computeTotalSize());
		if (!DownloadCacheManager.getInstance().updateBookInfo(bookInfo,
				loadInfo.getBookSize())) {
			queue.pauseDownload(loadInfo.getBookGUID(), 0);
			queue.setDownloading(false);
			return;
		}

		// 用线程池收集各文件下载线程异步返回的结果
		List<Future<ThreadPoolFeedback>> results = new ArrayList<Future<ThreadPoolFeedback>>();
		submitFileTasks(results);

		boolean bError = awaitTasks(results);
		finishDownload(bookStorage, bError);

		shutdownExecutor();
		MxrLog.debugIfEnabled("finish close flow---2");
	}

	/**
	 * Returns at once if BookStorage already holds the book. Otherwise it clears cached progress
	 * for the guid, downloads the list, decrypts it with CipherUtil, merges in guid, name and
	 * size, and saves it. An empty URL returns silently; an empty response pauses through
	 * reportNetworkState.
	 */
	private void fetchFileList(BookStorage bookStorage, LoadInfor loadInfor){
		if (bookStorage.containsBook(context, loadInfor.getBookGUID()))
			return;
		String sGuid = loadInfor.getBookGUID();
		DownloadCacheManager.getInstance().deleteBook(sGuid);
		String sUrl = loadInfor.getFileListURL();
		if (TextUtils.isEmpty(sUrl)) {
			return;
		}

		BookStorage listStorage = new BookStorage();
		String sJson = listStorage.fetchUrlContent(sUrl);

		if (TextUtils.isEmpty(sJson)) {
			reportNetworkState();
			return;
		}
		String sFileJson = CipherUtil.decrypt(sJson);
		ResBookInfo info = new ResBookInfo();
		info.setBookGuid(loadInfor.getBookGUID());
		info.setBookName(loadInfor.getBookName());
		info.setTotalSize(loadInfor.getBookSize());
		sJson = listStorage.updateBookJson(context, sFileJson, info);
		listStorage.saveBookJson(context, loadInfor.getBookGUID(), sJson);
	}
	
	/**
	 * Pause code is 2 when no network is active, which also flags the manager so a later
	 * restartDownloads proceeds; otherwise the code is 0.
	 */
	private void reportNetworkState() {		
		NetworkInfo info = DownloadCacheManager.getInstance().getActiveNetwork(
				context);
		int nErrorCode = 0;
		if (info == null) {
			nErrorCode = 2;
			DownloadManager.getInstance(null).setRestartPending(true);
		}
		queue.pauseDownload(loadInfo.getBookGUID(), nErrorCode);
	}

	private void finishDownload(BookStorage bookStorage, boolean bError) {
		queue.setDownloading(false);

		Book book = DatabaseHelper.getInstance(context).getBookByGuid(
				bookInfo.getBookGuid());

		// On pause, error or a missing database row, the percentage is saved only when the queue
		// is not stopped and the size is positive. Example: progress 300 of size 1200 stores 25.0.
		if (book == null || queue.isPaused() || bError) {
			if (book == null) {
				return;
			}

			if (!queue.isStopped() && loadInfo.getBookSize() > 0) {
				book.setDownloadPercent(DownloadCacheManager.getInstance()
						.getProgress(bookInfo.getBookGuid()) * 100.0F
						/ loadInfo.getBookSize());
				DatabaseHelper.getInstance(context).updateBook(book);
				MxrLog.debugIfEnabled("pause or exception save obook");
			}

			return;
		}

		MxrLog.debugIfEnabled("finish download");
		MxrLog.debugIfEnabled("cache size:"
				+ DownloadCacheManager.getInstance().getProgress(
						bookInfo.getBookGuid()));
		MxrLog.debugIfEnabled("real size:" + loadInfo.getBookSize());
		// On success the load leaves the queue, full size is recorded, book files get state 1, and
		// then the cache entry is dropped and the row set to 100 percent.
		queue.removeLoad(loadInfo);
		DownloadCacheManager.getInstance().putProgress(
				bookInfo.getBookGuid(), loadInfo.getBookSize(), true);
		bookStorage.updateFileState(context, bookInfo.getBookGuid(), 1);
		// 通知下载管理界面当前下载完毕
		if (!queue.isStopped()) {
			DownloadManager.getInstance(null).notifyDownloadSuccess(loadInfo);
		}

		DownloadCacheManager.getInstance().deleteBook(bookInfo.getBookGuid());

		if (book != null) {
			book.setDownloadPercent(100);
			book.setLoadState(3);
			DatabaseHelper.getInstance(context).updateBook(book);
		}

		if (!queue.isStopped()){
			DownloadManager.getInstance(null).notifyQueueChanged();
		}

	}

	// 异步方法，加入队列
	private void submitFileTasks(List<Future<ThreadPoolFeedback>> results) {
		
		List<ResFile> files = bookInfo.getResFileList();
		// The create time, stripped of slashes, spaces, dashes and colons, is appended as a query
		// string, so file URLs change whenever that time does.
		String sSymbol = bookInfo.getCreateTime().replace("/", "")
				.replace(" ", "").replace("-", "").replace(":", "");
		for (ResFile res : files) {
			if (res.getFileState() != 0) {
				continue;
			}
			String sUrl = res.getUrl();
			String sPath = AppUtils.getInstance().buildCachePath(
					res.getUrl(), bookInfo.getBookGuid());
			FileDownloadTask task = new FileDownloadTask(queue, sUrl + "?"
					+ sSymbol, sPath, bookInfo.getBookGuid(),
					res.getMd5().toLowerCase());
			results.add(executor.submit(task));
		}
	}

	private long computeTotalSize() {
		long allSize = 0;
		if (!bookInfo.isPreviewBook()) {
			List<ResFile> files = bookInfo.getResFileList();
			for (ResFile res : files) {
				allSize = res.getFileState() == 0 ? allSize + res.getSize()
						: allSize;
			}
		} else {
			allSize = bookInfo.getTotalSize();
		}
		return allSize;
	}

	// 同步方法，需要记录到底有没有异常被捕获，不然外层不知道写文件的结果
	private boolean awaitTasks(List<Future<ThreadPoolFeedback>> results) {
		boolean bError = false;
		// Futures are read in submit order, and each get() blocks until its file ends. The !bError
		// checks let only the first failure post a message: -1 and -2 post -1, -3 and -5 post -2,
		// and -4 posts -3.
		for (Future<ThreadPoolFeedback> feedback : results) {
			try {
				ThreadPoolFeedback result = feedback.get();
				if (result != null && result.getErrorCode() != 0) {
					switch (result.getErrorCode()) {
					case -1:// 网络超时
						if (handler != null && !bError)
							handler.sendEmptyMessage(-1);
						bError = true;
						break;
					case -2:
						if (handler != null && !bError) {
							handler.sendEmptyMessage(-1);
						}
						bError = true;
						break;
					case -3:// io异常
						if (handler != null && !bError)
							handler.sendEmptyMessage(-2);
						bError = true;
						break;
					case -4:// 磁盘空间不足
						if (handler != null && !bError)
							handler.sendEmptyMessage(-3);
						bError = true;
						break;
					case -5:
						if (handler != null && !bError)
							handler.sendEmptyMessage(-2);
						bError = true;
						break;
					default:
						break;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Interruption or an unexpected exception cancels the book's download, while an
				// ExecutionException posts -2 like an IO error.
				queue.cancelDownload(loadInfo.getBookGUID());
				bError = true;
			} catch (ExecutionException e) {
				e.printStackTrace();
				if (handler != null && !bError) {
					handler.sendEmptyMessage(-2);
				}
				bError = true;
			} catch (Exception e) {
				e.printStackTrace();
				queue.cancelDownload(loadInfo.getBookGUID());
				bError = true;
			}
		}
		return bError;
	}

	private void shutdownExecutor() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

}
