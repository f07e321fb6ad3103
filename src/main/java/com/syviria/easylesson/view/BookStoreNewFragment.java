/*
 * Shows store books in a grid split into tag tabs, one tab's books at a time. onViewCreated reads
 * the saved grade id, wires the buttons, the grid and the pull-to-refresh header, then calls
 * reloadBooks, which shows the spinner, resets the tag list and runs a BookStoreNewLoader on a new
 * thread. Choosing a tab shows its list from booksByTab when that list is cached, or starts a
 * TagBooksLoadTask when it is not. The shared books list backs the grid adapter and is refilled
 * through showBooks. onAttach must run before the view is set up, because every step uses
 * mainActivity as its Context.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.SearchActivity;
import com.syviria.easylesson.adapter.BookstoreAdapter;
import com.syviria.easylesson.constant.MXRConstant.HTTP_STATE_TYPE;
import com.syviria.easylesson.model.BookStoreTag;
import com.syviria.easylesson.model.HttpCallbackInterface;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BookStoreNewFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, HttpCallbackInterface,
		OnDegreeSelectedListener, PullToRefreshCallback {

	/** 上拉刷新,下拉刷新控件 */
	PullToRefreshView refreshView = null;

	/** 没有任何下载的View */
	View emptyView = null;

	/** 加载数据等待图标 */
	private ImageView loadingView = null;

	/** 所选的年级 */
	int selectedGradeId = 1;
	/**
	 * Host activity, cast in onAttach; used as the Context for the adapter, the animation,
	 * database and toasts, and for navigation such as finish, openStoreBook and showDegreeDialog.
	 */
	MainManageActivity mainActivity;
	/** 书籍 */
	private ArrayList<StoreBook> books;
	/** 书籍列表适配器 */
	private BookstoreAdapter bookAdapter;

	private StoreTabView tabView;
	private GridView bookGrid;
	/** 记录最近一次点击的时间，防止连续多次点击 */
	private long lastClickTime = 0;
	/**
	 * Id of the last selected tab; onHeaderRefresh looks up its state and reloads it.
	 */
	int currentTab = 0;
	/**
	 * Last HTTP state per tab id; a missing entry makes onHeaderRefresh refuse to refresh.
	 */
	SparseArray<HTTP_STATE_TYPE> httpStateByTab;
	/**
	 * Cached book list per tab id; a null entry makes selectTab start a load, and onDegreeSelected
	 * clears every entry.
	 */
	SparseArray<List<StoreBook>> booksByTab;
	/**
	 * Created on the first reloadBooks and only cleared on later calls, so any holder of this list
	 * keeps seeing the same instance.
	 */
	List<BookStoreTag> tags = null;
	Handler messageHandler = new BookStoreNewHandler(this);

	/**
	 * Hands the raw response to the tab view, which builds the tabs itself.
	 */
	void applyTabs(final String response) {
		tabView.setTabs(response);
	}

	/** 添加一个分类标签，标签的id即其在tags中的位置 */
	void createTabText(String tagName) {
		tabView.addTab(tagName);
	}

	/**
	 * Copies into the existing list instead of replacing the reference, because bookAdapter was
	 * built over this.books; a null argument just empties the grid.
	 */
	void showBooks(List<StoreBook> books) {
		this.books.clear();
		if (books != null) {
			this.books.addAll(books);
		}
		bookAdapter.notifyDataSetChanged();
	}

	/**
	 * The empty view is hidden while the spinner runs so the two never show together.
	 */
	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		loadingView.startAnimation(AnimationUtils.loadAnimation(mainActivity,
				R.anim.rotateloading));
	}

	/**
	 * Guarded on visibility so repeated calls, such as one from selectTab after a load already
	 * ended, do nothing.
	 */
	final void hideLoading() {
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * A cache hit shows the books at once and hides the spinner and empty view; a miss leaves both
	 * to the load task.
	 */
	private void selectTab(int id) {
		currentTab = id;
		List<StoreBook> tabBooks = booksByTab.get(id);
		if (tabBooks == null) {
			loadTab(id);
		} else {
			hideLoading();
			emptyView.setVisibility(View.GONE);
			showBooks(tabBooks);
		}

	}

	private void openSearch() {
		Intent searchIntent = new Intent();
		searchIntent.setClass(mainActivity, SearchActivity.class);
		startActivity(searchIntent);
	}

	private void loadTab(int id) {
		// The true flag marks a first load; onHeaderRefresh builds the same task with false.
		TagBooksLoadTask loadTask = new TagBooksLoadTask(this, true, id);
		loadTask.execute();
	}

	/**
	 * Old tags are dropped before the loader starts, so tags only ever holds the current grade's
	 * tags.
	 */
	private void reloadBooks() {
		showLoading();
		if (tags == null) {
			tags = new ArrayList<BookStoreTag>();
		} else {
			tags.clear();
		}
		new Thread(new BookStoreNewLoader(this)).start();
	}

	@Override
	public void setHttpState(HTTP_STATE_TYPE httpState) {
	}

	@Override
	public void setTagHttpState(HTTP_STATE_TYPE httpState) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		selectTab(id);
	}

	@Override
	public void onClick(View v) {
		// Clicks within 400 ms of the last handled click are dropped, and onItemClick shares the
		// same timestamp; e.g. a click at 1000 ms followed by one at 1300 ms ignores the second.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v != null) {
			switch (v.getId()) {
			case R.id.iv_back:// 返回
				mainActivity.finish();
				break;
			case R.id.iv_search:// 搜索
				openSearch();
				break;
			case R.id.iv_degree_major:// 打开Degree Major 选择框
				mainActivity.showDegreeDialog();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookstore_new, null);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		// position indexes the adapter's backing list, which showBooks keeps in step with the
		// grid.
		StoreBook clickedBook = books.get(position);
		if (clickedBook != null)
			mainActivity.openStoreBook(clickedBook, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The grade saved for the login starts as the selected grade, replacing the default of 1.
		selectedGradeId = DatabaseHelper.getInstance(mainActivity)
				.getLoginExtInt1();
		// These collections must exist before the adapter is built and before reloadBooks runs.
		books = new ArrayList<StoreBook>();
		booksByTab = new SparseArray<List<StoreBook>>();
		httpStateByTab = new SparseArray<HTTP_STATE_TYPE>();

		View backView = view.findViewById(R.id.iv_back);
		View searchView = view.findViewById(R.id.iv_search);
		View degreeView = view.findViewById(R.id.iv_degree_major);
		backView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		degreeView.setOnClickListener(this);

		refreshView = (PullToRefreshView) view
				.findViewById(R.id.bookstore_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		tabView = (StoreTabView) view.findViewById(R.id.store_tab);
		bookGrid = (GridView) view.findViewById(R.id.grid_view);
		emptyView = view.findViewById(R.id.tv_no_content);
		loadingView = (ImageView) view.findViewById(R.id.iv_loading);

		bookAdapter = new BookstoreAdapter(mainActivity, books);
		bookGrid.setAdapter(bookAdapter);

		tabView.setTagChangeListener(this);
		bookGrid.setOnItemClickListener(this);
		reloadBooks();
	}

	@Override
	public void onDegreeSelected(int degreeId) {
		// Caches and tab views are cleared before the reload so no book or tab from the previous
		// grade remains.
		booksByTab.clear();
		books.clear();
		tabView.removeAllViews();
		selectedGradeId = degreeId;
		reloadBooks();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A refresh runs only with a network, when the tab has a recorded state and that
		// state is not GETTING. In every other case the header is reset right away so the pull
		// does not stay open.
		HTTP_STATE_TYPE state = httpStateByTab.get(currentTab);
		boolean connected = AppUtils.getInstance().isNetworkConnected(mainActivity);
		if (connected && state != null && state != HTTP_STATE_TYPE.GETTING) {
			TagBooksLoadTask loadTask = new TagBooksLoadTask(this, false,
					currentTab);
			loadTask.execute();
		} else {
			if (!connected) {
				AppUtils.getInstance().showCustomToast(
						mainActivity,
						mainActivity
								.getString(R.string.network_error),
						Toast.LENGTH_SHORT);
			}
			refreshView.resetHeader();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainManageActivity, otherwise this cast throws.
		mainActivity = (MainManageActivity) activity;
	}

}
