/*
 * Tracks how much of each book has been downloaded, keeping a per-book byte total in memory as a
 * cache over the per-file progress rows that DatabaseHelper stores. It also inserts and updates
 * book rows and their load state. setContext must be called before the database-backed methods:
 * several of them return early without a context, with getStoredSize giving -1 and getProgress
 * giving 0. Database writes run under one lock, while progressMap is read and written outside it.
 * getProgress fills the map lazily from the database, and saveFileAndReset and deleteBook drop
 * entries so the next read recomputes them.
 */
package com.syviria.easylesson.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.CacheProgress;
import com.syviria.easylesson.model.ResBookInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadCacheManager {
    private Context context;
    private static DownloadCacheManager instance;
    /**
     * Book GUID to total downloaded bytes. Entries are either a sum loaded from the database or a
     * running total that grows through putProgress.
     */
    private Map<String, Long> progressMap = new HashMap<String, Long>();
    private Object lock = new Object();

    /**
     * Creates the single instance lazily on first call.
     */
    public static DownloadCacheManager getInstance() {
        if (instance == null)
            instance = new DownloadCacheManager();
        return instance;
    }

    /**
     * Despite the name, this deletes the stored progress row for one file of the book. It does
     * nothing when no context has been set.
     */
    private void saveCoverPath(String bookGUID, String fileName) {
        if (context == null) {
            return;
        }
        synchronized (lock) {
            DatabaseHelper.getInstance(context).deleteCacheProgress(bookGUID,
                    fileName);
        }

    }

    /**
     * Returns the server's Content-Length for the URL, or -2 when the status is 400 or higher.
     * HttpURLConnection reports -1 when the length is unknown or does not fit in an int.
     */
    public long fetchContentLength(String resURL) throws IOException {
        HttpURLConnection conn = null;
        try {
            // Non-ASCII characters and spaces are percent-encoded first, so new URL accepts paths
            // containing them.
            URL url = new URL(AppUtils.getInstance().encodeUrl(resURL));
            conn = (HttpURLConnection) url.openConnection();
            // Reading the content length opens the connection. Its value is kept even for an error
            // response and then replaced by -2.
            int length = conn.getContentLength();
            int response = conn.getResponseCode();
            return response >= HttpURLConnection.HTTP_BAD_REQUEST ? -2
                    : length;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Both failure kinds are logged and rethrown to the caller. The finally block still
            // disconnects.
            throw e;

        } catch (IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * insert a book to the db
     *
     * @param book
     */
    public void saveBook(Book book) {
        // Inserts only when no row with this GUID exists; a duplicate call leaves the stored row
        // unchanged.
        Book existing = DatabaseHelper.getInstance(context).getBookByGuid(
                book.getGUID());
        if (existing == null) {
            Book target = new Book();
            target.setBookName(book.getBookName());
            target.setGUID(book.getGUID());
            target.setISBN(book.getISBN());
            target.setTotalSize(book.getTotalSize());
            // New rows start at load state 0, whatever state the passed book holds.
            target.setLoadState(0);
            // A read time of 0 means none was given, so the current time is stored instead.
            if (book.getReadTime() == 0) {
                target.setReadTime(System.currentTimeMillis());
            } else {
                target.setReadTime(book.getReadTime());
            }
            target.setBookType(book.getBookType());
            target.setCoverImagePath(book.getCoverImagePath());
            target.setCreateDate(book.getCreateDate());
            target.setFileListURL(book.getFileListURL());
            DatabaseHelper.getInstance(context).saveBookProgress(target);
        }
    }

    public void setLoadState(String bookGUID, int state) {
        synchronized (lock) {
            DatabaseHelper.getInstance(context).updateBookLoadState(bookGUID,
                    state);
        }
    }

    public void saveProgress(String bookGUID, long progress, String fileName) {
        synchronized (lock) {
            DatabaseHelper.getInstance(context).saveCacheProgress(fileName,
                    bookGUID, progress);
        }
    }

    /**
     * completed=true replaces the stored total, and completed=false adds the value as a delta.
     * Example: with 300 stored, putProgress(g, 200, false) gives 500, then putProgress(g, 800,
     * true) gives 800.
     */
    public void putProgress(String bookGUID, long progress, boolean completed) {
        if (progressMap != null) {
            if (completed) {
                progressMap.put(bookGUID, progress);
            } else {
                Long prevProgress = progressMap.get(bookGUID);
                if (prevProgress != null) {
                    progress += prevProgress;
                }
                progressMap.put(bookGUID, progress);
            }
        }
    }

    /**
     * saved file path and reset progress
     *
     * @param bookGUID
     * @param fileName
     */
    public void saveFileAndReset(String bookGUID, String fileName) {
        // The order matters. The file's row is deleted and the cached total dropped before
        // getProgress runs, so getProgress re-sums the remaining rows instead of returning the old
        // cached total.
        saveCoverPath(bookGUID, fileName);
        removeProgress(bookGUID);
        // update cached books progress
        long progress = getProgress(bookGUID);
        putProgress(bookGUID, progress, true);
    }

    /**
     * @param resBookInfor
     * @param totalSize
     * @return
     */
    public boolean updateBookInfo(ResBookInfo resBookInfor, long totalSize) {
        // Returns false and changes nothing when the book has no row. Otherwise it copies the
        // server fields and sets load state 2.
        Book book = DatabaseHelper.getInstance(context).getBookByGuid(
                resBookInfor.getBookGuid());
        if (book != null) {
            book.setBookName(resBookInfor.getBookName());
            book.setBookType(resBookInfor.getBookType());
            book.setLoadState(2);
            book.setCreateDate(resBookInfor.getCreateTime());
            book.setTotalSize(totalSize);
            DatabaseHelper.getInstance(context).updateBookInfo(book);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 without a context. The value comes straight from the database under the lock and
     * is never taken from progressMap.
     */
    public long getStoredSize(String bookGUID) {
        if (context == null) {
            return -1;
        }
        long totalsize = 0;
        synchronized (lock) {
            totalsize = DatabaseHelper.getInstance(context)
                    .getCacheProgressValue(bookGUID);
            return totalsize;
        }

    }

    /**
     * Returns the first network reported as CONNECTED, in the order ConnectivityManager lists
     * them. Returns null when there is no context, no service or no connected network.
     */
    public NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netWorkInfos = cm.getAllNetworkInfo();
            if (netWorkInfos != null) {
                for (int i = 0; i < netWorkInfos.length; i++) {
                    if (netWorkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return netWorkInfos[i];
                    }
                }
            }
        }
        return null;
    }

    public void clearProgress() {
        if (progressMap != null) {
            progressMap.clear();
        }
    }

    /**
     * Removes every progress row of the book and its cached total. The book row itself is left in
     * place.
     */
    public void deleteBook(String bookGUID) {
        if (context == null) {
            return;
        }
        synchronized (lock) {
            DatabaseHelper.getInstance(context).deleteCacheProgresses(
                    bookGUID);
            removeProgress(bookGUID);
        }
    }

    /**
     * calculate the data of book down
     *
     * @param bookGUID
     * @return downloaded size, or 0 if it is unknown
     */
    public long getProgress(String bookGUID) {
        long progress = 0;
        // Without a context or map it returns 0 and caches nothing.
        if (context == null || progressMap == null) {
            return progress;
        }
        Long value = progressMap.get(bookGUID);
        // On a cache miss the per-file rows are summed and the result is cached. Example: rows of
        // 100 and 250 give 350, which later calls return without a query. A null list returns 0
        // uncached, so the next call queries again.
        if (value == null) {
            List<CacheProgress> progrosses = DatabaseHelper.getInstance(
                    context).getCacheProgresses(bookGUID);

            if (progrosses != null) {
                for (CacheProgress cacheProgress : progrosses) {
                    progress += cacheProgress.getProgress();
                }
                putProgress(bookGUID, progress, true);
            }
        } else {
            progress = value;
        }
        return progress;
    }

    public void removeProgress(String bookGUID) {
        if (progressMap != null) {
            progressMap.remove(bookGUID);
        }
    }

}
