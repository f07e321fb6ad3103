/*
 * Singleton hub where screens register IDownloadListener observers keyed by their toString().
 * addBook sets a book's load state to 3, saves its progress through DatabaseHelper, then tells
 * every registered listener to refresh its queue view. The static application context is replaced
 * on each getInstance call, and addBook uses it for database access, so getInstance must run
 * first. A private lock guards the listener map during add, remove and the notify loop.
 */
package com.syviria.easylesson.download;

import android.content.Context;

import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.MxrLog;

import java.util.HashMap;

/**
 * 下载事件订阅发布器，下载管理界面以及其他界面都能从这里订阅下载事件
 */
public class DownloadListenerHub {

	/**
	 * 单例
	 */
	private static DownloadListenerHub instance = null;

	/**
	 * 全局ApplicationContext
	 */
	private static Context appContext = null;

	/**
	 * 观察者列表
	 */
	private HashMap<String, IDownloadListener> listeners = new HashMap<String, IDownloadListener>();

	/**
	 * 同步锁
	 */
	private Object lock = new Object();

	/**
	 * 单例方法
	 */
	public static DownloadListenerHub getInstance(Context context) {
		// 每次调用都会重设本值
		appContext = context.getApplicationContext();
		if (instance == null) {
			synchronized (DownloadListenerHub.class) {
				instance = new DownloadListenerHub();
			}
		}
		return instance;
	}

	public synchronized void addBook(Book book) {
		if (book != null) {
			book.setLoadState(3);
			DatabaseHelper.getInstance(appContext).saveBookProgress(book);

			synchronized (lock) {
				for (IDownloadListener listener : listeners.values()) {
					listener.onUpdateQueueView();
					MxrLog.debugIfEnabled("exam book added");
				}
			}

		}
	}

	/**
	 * 添加观察者
	 */
	public void addListener(IDownloadListener listener) {
		synchronized (lock) {
			if (listeners == null) {
				listeners = new HashMap<String, IDownloadListener>();
			}
			// Keys come from toString(), so removeListener needs that same string, and a listener
			// whose toString matches an existing key replaces the earlier one.
			listeners.put(listener.toString(), listener);
		}
	}

	/**
	 * 删除观察者
	 */
	public void removeListener(String key) {
		synchronized (lock) {
			if (listeners != null) {
				listeners.remove(key);
			}
		}
	}
}
