/*
 * Builds a grid page for paid store books. onCreateView inflates the layout, registers this
 * fragment as the pull-to-refresh listener, and loads books at once. loadBooks fills the shared
 * books list from DatabaseHelper.getPopularBooksByPress and then posts message 1 to a
 * PaySortHandler, which holds this fragment. The host must be a MainManageActivity. A pull gesture
 * only resets the header; refresh() both resets it and reloads.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城分类界面
 * 收费Fragment
 */
public class PaySortFragment extends Fragment implements PullToRefreshCallback {

    PullToRefreshView refreshView = null;
    GridView gridView = null;
    List<StoreBook> books = null;
    private final int sortType = 1;
    MainManageActivity activity = null;
    /**
     * Nothing in this class assigns category, so the query always receives null.
     */
    private String category = null;
    private Handler handler = new PaySortHandler(this);

    @Override
    public void onAttach(Activity activity) {
        this.activity = (MainManageActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and no books are loaded.
        if (null == container) {
            return null;
        }
        View fragmentView = inflater.inflate(R.layout.bookstore_class_item, container, false);
        gridView = (GridView) fragmentView.findViewById(R.id.grid_view);
        refreshView = (PullToRefreshView) fragmentView.findViewById(R.id.main_pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        loadBooks();
        return fragmentView;
    }

    // 加载书籍
    private void loadBooks() {
        // Clearing first makes a reload replace the old contents. An empty or null result leaves
        // the list empty, or still null if it was never created, and message 1 is sent either way.
        if (null != books) {
            books.clear();
        }
        List<StoreBook> itemBooks = DatabaseHelper.getInstance(activity).getPopularBooksByPress(category);
        if (null != itemBooks && itemBooks.size() > 0) {
            if (null == books) {
                books = new ArrayList<StoreBook>();
            }
            books.addAll(itemBooks);
        }
        handler.sendEmptyMessage(1);
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // This only hides the header again and reloads nothing; refresh() is the path that fetches
        // the data again.
        refreshView.resetHeader();
    }

    /**
     * 重置下拉头并重新加载书籍
     */
    public void refresh() {
        refreshView.resetHeader();
        loadBooks();
    }
}
