/*
 * Singleton front end for book downloads. It owns the DownloadQueueManager, the static
 * DownloadHandler that worker threads post to, and two listener maps: download progress and
 * delete. pauseBook, stopBook and removeCache first call resetQueue, which shuts the current queue
 * down and resets it. They then change load states and start pending loads again. handleMessage
 * receives DownloadTask's codes: 1 forwards progress to listeners, -3 shows a disk-full toast, and
 * -1 or -2 shut the queue and restart it when a network is active.
 */
package com.syviria.easylesson.download;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IBookDeleteListener;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.BookStorage;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.MxrLog;

import java.util.HashMap;
import java.util.List;

/**
 * 异步加载管理器,供外部调用
 */
public class DownloadManager {
	/**
	 * 传递线程消息的Handler
	 */
	private static DownloadHandler handler = null;

	private Context context = null;
	private static DownloadManager instance = null;

	/**
	 * Set by -1 or -2 messages, or by DownloadTask when it finds no active network;
	 * restartDownloads acts only while it is true and clears it.
	 */
	private boolean restartPending = false;

	private HashMap<String, IBookDeleteListener> deleteListeners = new HashMap<String, IBookDeleteListener>();
	private HashMap<String, IDownloadListener> downloadListeners = new HashMap<String, IDownloadListener>();

	private DownloadQueueManager queue = null;
	private Object lock = new Object();

	/**
	 * Only the first call's context is used, and the constructor dereferences it, so DownloadTask
	 * and FileDownloadTask can pass null only after the manager exists.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				instance = new DownloadManager(context);
			}
		}
		return instance;
	}

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		DownloadManager.handler = new DownloadHandler(this);
		DownloadCacheManager.getInstance().setContext(context);
	}

	/**
	 * Later calls reset the existing queue object instead of replacing it, so tasks holding that
	 * reference see the reset.
	 */
	private void initQueue() {
		if (queue == null) {
			queue = new DownloadQueueManager();
		} else {
			queue.reset();
		}
	}

	public void notifyQueueChanged() {
		synchronized (lock) {
			for (IDownloadListener listener : downloadListeners.values()) {
				listener.onUpdateQueueView();
			}
		}
	}

	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case -3:
			if (context != null) {
				AppUtils.getInstance().showCustomToast(context,
						context.getString(R.string.disk_full), 1);
			}
			break;
		case -1:
		case -2:
			// If no network is active, the flag stays set so a later restartDownloads call still
			// runs the restart.
			restartPending = true;
			if (context != null) {
				queue.shutdown(); // 关闭当前下载任务
				NetworkInfo info = DownloadCacheManager.getInstance()
						.getActiveNetwork(context);
				if (info != null) {
					restartDownloads();
				}
			}
			break;
		case 1:
			notifyDownloading((LoadInfor) msg.obj);
			break;
		default:
			break;
		}

	}

	public synchronized void download(Book book, boolean inserted) {
		if (queue == null) {
			initQueue();
		}
		queue.addToQueue(book, inserted);
	}

	public void addDeleteListener(IBookDeleteListener listener) {
		deleteListeners.put(listener.toString(), listener);
	}

	public void addDownloadListener(IDownloadListener listener) {
		synchronized (lock) {
			downloadListeners.put(listener.toString(), listener);
		}
	}

	public void notifyDownloading(LoadInfor loadInfo) {
		synchronized (lock) {
			for (IDownloadListener listener : downloadListeners.values()) {
				listener.onDownLoading(loadInfo);
			}
		}
	}

	public void removeDownloadListener(String key) {
		synchronized (lock) {
			if (downloadListeners != null) {
				downloadListeners.remove(key);
			}
		}
	}

	/**
	 * 清除书籍缓存
	 */
	public synchronized void removeCache(String sGuid,
			boolean bRualNameOfSGuide) {
		// FileDownloadTask skips its progress saving while isAutoResume is true, so this is set
		// before the running download is shut down.
		if (queue != null) {
			queue.setAutoResume(true);
		}
		resetQueue();
		queue.removeFromQueue(sGuid);
		DownloadCacheManager.getInstance().deleteBook(sGuid);
		MxrLog.debugIfEnabled("remove cache prgress of related guid:" + sGuid
				+ "isForDeltaUpdate:" + bRualNameOfSGuide);
		DatabaseHelper.getInstance(context).deleteBook(sGuid);
		// When bRualNameOfSGuide is true (logged as a delta update), only the cache and database
		// rows are cleared. When false, the BookStorage entry is also removed and the app
		// directory is deleted on a background thread.
		if (!bRualNameOfSGuide) {
			BookStorage bookStorage = new BookStorage();
			bookStorage.removeBook(context, sGuid);
			new Thread(new CacheCleanTask(this, sGuid)).start();
		}
		queue.startPendingLoads();
	}

	public synchronized void enqueueLoadInfos(List<LoadInfor> loadInfos) {
		if (queue == null) {
			initQueue();
		} else if (queue.isStopped()) {
			queue.reset();
		}
		queue.resetQueue(loadInfos);
	}

	/**
	 * @Description: 当网络恢复时重新启动下载控制队列
	 * @Return: void
	 */
	public void restartDownloads() {
		if (restartPending) {
			restartPending = false;
			MxrLog.debugIfEnabled("ctrlRestartDownload");
			resetQueue();
			queue.restartQueue();
		}
	}

	public void setRestartPending(boolean pending) {
		this.restartPending = pending;
	}

	public HashMap<String, IBookDeleteListener> getDeleteListeners() {
		return deleteListeners;
	}

	public void notifyDownloadSuccess(LoadInfor loadInfo) {
		synchronized (lock) {
			for (IDownloadListener listener : downloadListeners.values()) {
				listener.onDownloadSuccessful(loadInfo);
				MxrLog.debugIfEnabled("onDownloadSuccessful---10");
			}
		}
	}

	public void removeDeleteListener(String key) {
		if (deleteListeners != null) {
			deleteListeners.remove(key);
		}
	}
	
	/**
	 * With an existing queue this shuts it down and then resets the same object; otherwise it
	 * creates one, so callers can use queue afterwards without a null check.
	 */
	public void resetQueue(){
		if (queue != null) {
			persistQueue();
		}
		initQueue();
	}

	public synchronized void stopBook(String sGuid) {

		resetQueue();
		DownloadCacheManager.getInstance().setLoadState(sGuid, 2);

		// The interrupted active load gets state 0 in both queue and cache before sGuid is moved
		// with moveToFront and given state 2, matching the cache state written above.
		LoadInfor load = queue.getActiveLoad();
		if (load != null) {
			setPendingState(load.getBookGUID());
			DownloadCacheManager.getInstance().setLoadState(
					load.getBookGUID(), 0);
		}

		load= queue.moveToFront(sGuid);
		
		if(load!=null){
			load.setLoadState(2);
		}
		
		queue.startPendingLoads();
	}

	public void persistQueue() {
		if (queue != null) {
			queue.shutdown();
		}
	}

	public void setPendingState(String sGuid) {
		if (queue != null) {
			LoadInfor load = queue.moveToFront(sGuid);
			if (load != null) {
				load.setLoadState(0);
			}
		}
	}

	/**
	 * Teardown order: shut the queue, empty both listener maps, clear cached progress, then remove
	 * every pending handler message so no stale code is delivered afterwards.
	 */
	public void clearAll() {
		persistQueue();
		synchronized (lock) {
			if (downloadListeners != null) {
				downloadListeners.clear();
			}
		}
		if (deleteListeners != null) {
			deleteListeners.clear();
		}
		DownloadCacheManager.getInstance().clearProgress();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public synchronized void pauseBook(String sGuid) {
		resetQueue();
		DownloadCacheManager.getInstance().setLoadState(sGuid, 1);
		LoadInfor infor = queue.findByGuid(sGuid);
		if (infor != null) {
			infor.setLoadState(1);
			infor.setPauseReason(1);
		}

		// The next pending load is promoted to state 2; if startPendingLoads returns false,
		// listeners are told directly to refresh the queue view.
		infor = queue.getNextPendingLoad();
		if (infor != null) {
			infor.setLoadState(2);
		}

		if (!queue.startPendingLoads()) {
			notifyQueueChanged();
		}
	}

	public Context getContext() {
		return context;
	}

	public DownloadHandler getHandler() {
		return handler;
	}

	public DownloadQueueManager getQueue() {
		return queue;
	}

	public List<LoadInfor> getLoadInfos() {
		return queue == null ? null : queue.getQueue();
	}

	public int getLoadCount() {
		List<LoadInfor> loadinfors = getLoadInfos();
		return loadinfors != null ? loadinfors.size() : 0;
	}
}
