/*
 * Holds the ordered download queue of LoadInfor entries and moves them through load states: 0 is
 * what getNextPendingLoad picks, 1 is paused, and 2 is the entry marked as downloading. Each
 * started entry is submitted as a DownloadTask to a one-thread executor, so tasks run one after
 * another in submission order. Each task gets this manager and can see the paused, downloading and
 * stopped flags and change the current load. State changes are mirrored to DownloadCacheManager's
 * stored load state, and DownloadManager is told that the queue changed. shutdown discards the
 * executor, and reset or startLoad creates a new one.
 */
package com.syviria.easylesson.download;

import com.syviria.easylesson.util.MxrLog;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.LoadInfor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Management download process
 */
public class DownloadQueueManager {
    /**
     * 下载是否暂停
     */
    private boolean paused;
    /**
     * 下载是否正在进行
     */
    private boolean downloading;
    /**
     * 是否结束下载
     */
    private boolean stopped;
    /**
     * 是否自动续传
     */
    private boolean autoResume;
    /**
     * 当前下载图书
     */
    private LoadInfor currentLoad;
    /**
     * 下载队列
     */
    private List<LoadInfor> queue;
    /**
     * 执行下载任务
     */
    private ExecutorService executor;

    /**
     * The queue exists from construction on, so the null checks on it elsewhere never take their
     * else branch.
     */
    public DownloadQueueManager() {
        queue = new ArrayList<LoadInfor>();
        reset();
    }

    /**
     * Returns the first entry in list order whose state is 0, or null if there is none.
     */
    public LoadInfor getNextPendingLoad() {
        for (LoadInfor load : queue) {
            if (load.getLoadState() == 0) {
                return load;
            }
        }

        return null;
    }

    /**
     * A GUID already in the queue is ignored. Otherwise the entry is appended with state 0, the
     * book is saved, listeners are notified and a task is submitted.
     */
    public void addToQueue(Book book, boolean isPause) {
        // 防止用户多次点击添加到下载队列
        if (findByGuid(book.getGUID()) != null) {
            return;
        }
        LoadInfor load = new LoadInfor(book.getGUID(), book.getBookName(),
                book.getTotalSize(), 0, book.getFileListURL(), isPause);

        queue.add(load);
        DownloadCacheManager.getInstance().saveBook(book);
        DownloadManager.getInstance(null).notifyQueueChanged();
        startLoad(load);
    }

    /**
     * start a download processing.the thread submitted will run immediately
     *
     * @param load
     */
    public void startLoad(LoadInfor load) {
        // Recreates the executor after shutdown has set it to null. Each call submits a new task,
        // even for an entry that was already submitted.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        downloading = true;
        paused = false;
        executor.execute(new DownloadTask(this, load));
    }

    /**
     * remove from download queue
     *
     * @param guid
     */
    public void removeFromQueue(String guid) {
        // Removes only the first entry with this GUID and does not notify listeners.
        Iterator<LoadInfor> iterator = queue.iterator();
        while (iterator.hasNext()) {
            LoadInfor load = iterator.next();
            if (load.getBookGUID().equals(guid)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * pause a download processing
     *
     * @param bookGUID
     * @param reason   暂停原因
     */
    public void pauseDownload(String bookGUID, int reason) {
        // The stored state, currentLoad and paused are updated even when the GUID is not in the
        // queue. Only a matching entry triggers the promotion and the notification.
        if (queue != null) {
            // 保存图书加载状态为中止
            DownloadCacheManager.getInstance().setLoadState(bookGUID, 1);
            currentLoad = null;
            paused = true;
            for (LoadInfor infor : queue) {
                if (infor.getBookGUID().equals(bookGUID)) {
                    infor.setLoadState(1);
                    infor.setPauseReason(reason);
                    // Promotes the first waiting entry to state 2, so another book shows as
                    // downloading once this one is paused.
                    LoadInfor next = getNextPendingLoad();
                    if (next != null) {
                        next.setLoadState(2);
                    }
                    if (!stopped) {
                        DownloadManager.getInstance(null).notifyQueueChanged();
                    }
                    break;
                }
            }
        } else {
            MxrLog.errorIfEnabled("pauseDownload---mDownloadQueue == null");
        }
    }

    /**
     * reset Queue
     *
     * @param infors
     */
    public void resetQueue(List<LoadInfor> infors) {
        // Replaces the whole queue, then submits a task for every entry that is not paused (state
        // 1), in list order.
        queue.clear();
        queue.addAll(infors);
        DownloadManager.getInstance(null).notifyQueueChanged();
        for (LoadInfor load : queue) {
            if (load.getLoadState() != 1) {
                startLoad(load);
            }
        }
    }

    public void setAutoResume(boolean isAuto) {
        autoResume = isAuto;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public LoadInfor getCurrentLoad() {
        return currentLoad;
    }

    public LoadInfor getActiveLoad() {
        for (LoadInfor element : queue) {
            if (element.getLoadState() == 2) {
                return element;
            }
        }
        return null;
    }

    public LoadInfor findByGuid(String bookGUID) {
        for (LoadInfor element : queue) {
            if (element.getBookGUID().equals(bookGUID)) {
                return element;
            }
        }
        return null;
    }

    public void setCurrentLoad(LoadInfor load) {
        currentLoad = load;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public List<LoadInfor> getQueue() {
        return queue;
    }

    public void removeLoad(LoadInfor infor) {
        queue.remove(infor);
    }

    /**
     * Example: with a queue of A, B, C, moveToFront("C") gives C, A, B. Returns null and leaves
     * the order unchanged for an unknown GUID.
     */
    public LoadInfor moveToFront(String bookGUID) {
        LoadInfor target = findByGuid(bookGUID);
        if (null == target)
            return null;
        queue.remove(target);
        queue.add(0, target);
        return target;
    }

    /**
     * Returns true when at least one task was submitted, which means at least one entry was not
     * paused.
     */
    public boolean startPendingLoads() {
        boolean result = false;
        for (LoadInfor load : queue) {
            if (load.getLoadState() != 1) {
                startLoad(load);
                result = true;
            }
        }
        return result;
    }

    /**
     * resume a download processing
     *
     * @param bookGUID
     */
    public void resumeDownload(String bookGUID) {
        // Only flags and states change here and no task is submitted. The target gets state 2 and
        // every other entry at state 2 drops back to 0, so only one entry is marked as
        // downloading.
        paused = false;
        for (LoadInfor infor : queue) {
            if (infor.getBookGUID().equals(bookGUID)) {
                infor.setLoadState(2);
                // While stopped, the target's stored state is left alone, but the entries it
                // demotes are still written.
                if (!stopped) {
                    DownloadCacheManager.getInstance().setLoadState(bookGUID,
                            2);
                }

            } else {
                if (infor.getLoadState() == 2) {
                    infor.setLoadState(0);
                    DownloadCacheManager.getInstance().setLoadState(
                            infor.getBookGUID(), 0);
                }
            }
        }

        DownloadManager.getInstance(null).notifyQueueChanged();
    }

    /**
     * restart the waiting and interrupted downloads, the first one of them is set as downloading
     */
    public void restartQueue() {
        boolean isOneDownloading = false;

        for (Iterator<LoadInfor> iterator = queue.iterator(); iterator
                .hasNext(); ) {
            LoadInfor load = iterator.next();

            // Entries paused with reason 2 are restarted along with the waiting and downloading
            // ones. Example: for entries in states 1 (reason 2), 1 (reason 1) and 0, the first
            // becomes 2, the second is skipped and the third becomes 0.
            if (load.getPauseReason() == 2 || load.getLoadState() == 0
                    || load.getLoadState() == 2) {
                if (!isOneDownloading) {
                    load.setLoadState(2);
                    isOneDownloading = true;
                } else {
                    load.setLoadState(0);
                }
                load.setPauseReason(0);
                startLoad(load);
                DownloadCacheManager.getInstance().setLoadState(
                        load.getBookGUID(), load.getLoadState());
                DownloadManager.getInstance(null).notifyQueueChanged();
            }
        }
    }

    /**
     * cancel a download process
     *
     * @param bookGUID
     */
    public void cancelDownload(String bookGUID) {
        // Works like pauseDownload, except that the entry returns to state 0, no pause reason is
        // set and no other entry is promoted.
        if (queue != null) {
            // 保存图书加载状态为空闲
            DownloadCacheManager.getInstance().setLoadState(bookGUID, 0);
            currentLoad = null;
            paused = true;
            for (LoadInfor infor : queue) {
                if (infor.getBookGUID().equals(bookGUID)) {
                    infor.setLoadState(0);
                    if (!stopped) {
                        DownloadManager.getInstance(null).notifyQueueChanged();
                    }
                    break;
                }
            }
        } else {
            MxrLog.errorIfEnabled("pauseDownload---mDownloadQueue == null");
        }
    }

    /**
     * Clears all flags but keeps an executor that already exists, so a task still queued on it
     * keeps running.
     */
    public void reset() {
        autoResume = false;
        stopped = false;
        downloading = false;
        paused = false;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
    }

    /**
     * stop downloading and shut down the download thread
     */
    public void shutdown() {
        // stopped stays true until reset is called. While it is set, pauseDownload and
        // cancelDownload do not notify listeners, and resumeDownload skips writing the target's
        // stored state.
        stopped = true;
        paused = true;
        downloading = false;
        if (executor != null) {
            // shutdownNow interrupts the running task and drops queued ones. Waiting up to 3
            // seconds gives the task time to finish before the executor reference is discarded.
            executor.shutdownNow();
            try {
                executor.awaitTermination(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentLoad = null;
            executor = null;
        }
    }

    /**
     * the download thread is active ?
     *
     * @return true if download thread is active
     */
    public boolean isActive() {
        // The cast holds because newFixedThreadPool returns a ThreadPoolExecutor. getActiveCount
        // is an estimate from the executor.
        return executor != null ? ((ThreadPoolExecutor) executor)
                .getActiveCount() != 0 : false;
    }
}
