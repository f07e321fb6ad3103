/*
 * Shows store books for one category in a pull-to-refresh grid, filled from the network or from a
 * JSON cache. loadBooks picks the source: the first call with a network starts a FreeSortLoadTask
 * on a new thread, and later calls read the cache and fetch only if it is empty. httpState, set
 * through setHttpState, keeps a second fetch from starting while one is GETTING, and onLoadSuccess
 * marks SUCCESS and posts MSG_REFRESH to the handler. books is cleared and refilled under lock,
 * and getBooksForCategory builds a fresh filtered list for the current categoryId.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.constant.MXRConstant.HTTP_STATE_TYPE;
import com.syviria.easylesson.model.HttpCallbackInterface;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class FreeSortFragment extends Fragment implements
        HttpCallbackInterface,
        PullToRefreshCallback {
    
    // === constants ===
    
    static final int MSG_REFRESH = 1;
    
    
    // === properties ===
    
    PullToRefreshView refreshView = null;
    GridView gridView = null;
    List<StoreBook> books = null;
    MainManageActivity activity = null;
    long lastRefreshTime = 0;
    /**
     * UN_KNOW until setHttpState reports otherwise. While it is GETTING, no method in this class
     * starts a fetch.
     */
    private HTTP_STATE_TYPE httpState = HTTP_STATE_TYPE.UN_KNOW;
    /**
     * Guards the clear and refill of books.
     */
    private Object lock = new Object();
    View noContentView = null;
    private View loadingView = null;
    private ImageView loadingIcon = null;
    /**
     * Stays true until the first fetch actually starts.
     */
    private boolean needsLoad = true;
    /**
     * "0" selects all books, and any other value is matched against each book's type.
     */
    private String categoryId = "0";
    StoreBook selectedBook = null;
    List<StoreBook> cachedBooks = null;
    private Handler handler = new FreeSortHandler(this);
    
    
    // === overrides ===
    
    @Override
    public void onAttach(Activity activity) {
        // The host must be a MainManageActivity, because the cast fails for any other activity.
        this.activity = (MainManageActivity) activity;
        super.onAttach(activity);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // With no container, no views are found and no load starts, so the view fields stay null.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.bookstore_class_item, container, false);
        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        noContentView = view.findViewById(R.id.tv_no_content);
        loadingView = view.findViewById(R.id.fl_loading);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        // Loading starts only once the views exist, because showLoadingAnimation and the
        // no-content check use them.
        loadBooks();
        return view;
    }
    
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        boolean connected = AppUtils.getInstance().isNetworkConnected(activity);
        //正在获取图书时不再重复获取
        if (!connected) {
            // Only a toast is shown here. The else branch below still closes the header.
            AppUtils.getInstance().showCustomToast(activity, activity.getString(R.string.network_error), 0);
        }
        // Fetches only with a network while no fetch is running. Otherwise the header is closed at
        // once so its spinner stops.
        if (connected && (httpState != HTTP_STATE_TYPE.GETTING)) {
            // false because the pull header already shows progress, so the full-screen loading
            // overlay is hidden instead of shown.
            fetchBooks(false);
        } else {
            refreshView.resetHeader();
        }
    }
    
    
    @Override
    public void setTagHttpState(HTTP_STATE_TYPE state) {
        // Tag state is ignored, and only setHttpState changes httpState.
        return;
    }
    
    
    @Override
    public void setHttpState(HTTP_STATE_TYPE state) {
        // onHeaderRefresh, setCategory and loadBooks test this value against GETTING.
        this.httpState = state;
    }
    
    
    // === methods ===
    
    final void onLoadSuccess() {
        // The fetch is marked finished before the refresh is posted, so a pull or category change
        // that comes next can start another fetch.
        httpState = HTTP_STATE_TYPE.SUCCESS;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_REFRESH;
            handler.sendMessage(msg);
        }
    }
    
    
    final List<StoreBook> getBooksForCategory() {
        List<StoreBook> list = new ArrayList<StoreBook>();
        // Example: with categoryId "3" and books of types "3", "5" and "3" plus one null entry,
        // the result holds the two type "3" books. With "0" it holds every book in order.
        if ("0".equals(categoryId)) {
            list.addAll(books);
        } else {
            if (books == null || books.size() == 0) {
                return list;
            }
            for (StoreBook book : books) {
                if (book != null && categoryId.equals(book.getBookType())) {
                    list.add(book);
                }
            }
        }
        return list;
    }
    

    public void setCategory(String categoryId) {
        // Stored first, so whichever refresh follows filters by the new category.
        this.categoryId = categoryId;
        if (refreshView != null) {
            refreshView.resetHeader();
        }
        // While a fetch runs, only the spinner is shown, and no fetch or refresh starts.
        if (httpState == HTTP_STATE_TYPE.GETTING) {
            showLoadingAnimation();
            return;
        }
        // Books already in memory are redrawn for the new category without a network call.
        if (books != null && books.size() != 0) {
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            loadBooks();
        }
    }
    
    
    /**
     * 从缓存加载books
     */
    public void loadBooksFromCache() {
        // Created here, so that books is non-null once this method returns.
        if (books == null) {
            books = new ArrayList<StoreBook>();
        }
        List<StoreBook> list = JsonBuilder.getInstance().getStoreBooks("");
        // A missing or empty cache leaves books as it is instead of clearing it.
        if (list == null || list.size() <= 0) {
            return;
        }
        synchronized (lock) {
            books.clear();
            books.addAll(list);
        }
    }
    
    
    private void loadBooks() {
        // Every load starts from an empty list. If neither the cache nor a fetch fills it, the
        // refresh that follows shows no books.
        synchronized (lock) {
            if (books != null) {
                books.clear();
            }
        }
        if (noContentView != null && noContentView.getVisibility() == View.VISIBLE) {
            noContentView.setVisibility(View.GONE);
        }
        // 首次加载，需要获取图书.
        if (needsLoad) {
            if (AppUtils.getInstance().isNetworkConnected(activity)) {
                // 正在获取图书时不再重复获取
                if (httpState != HTTP_STATE_TYPE.GETTING) {
                    fetchBooks(true);
                    // Cleared only when a fetch actually starts. A first call made while offline
                    // or mid-fetch tries the network again next time.
                    needsLoad = false;
                    return;
                }
            } else {
                if (activity != null) {
                    AppUtils.getInstance().showCustomToast(activity, activity.getString(R.string.network_error), 0);
                }
            }
        }
        // Reached on later calls, when offline, or while a fetch is running.
        loadBooksFromCache();
        if (books != null && books.size() != 0) {
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            // An empty cache falls back to a fetch when one is allowed. Otherwise MSG_REFRESH is
            // sent with books empty.
            if (AppUtils.getInstance().isNetworkConnected(activity) && (httpState != HTTP_STATE_TYPE.GETTING)) {
                fetchBooks(true);
            } else {
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }
    }


    public void fetchBooks(boolean loading) {
        // true shows the full-screen spinner for a first load. false hides it for a pull refresh,
        // whose header shows its own progress.
        if (loading) {
            showLoadingAnimation();
        } else {
            hideLoadingAnimation();
        }
        // Each call starts a new thread. This method doesn't test httpState, so the callers in
        // this class do that before calling.
        new Thread(new FreeSortLoadTask(this)).start();
    }
    
    
    final void hideLoadingAnimation() {
        // Acts only while the overlay is visible, so repeated calls do nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingIcon.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }
    
    
    private void showLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
        // The no-content view is hidden so that it doesn't show under the spinner.
        noContentView.setVisibility(View.GONE);
        loadingIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotateloading));
    }

    
    // === getters & setters ===

    public HTTP_STATE_TYPE getHttpState(){
        return httpState;
    }
    

}
