/*
 * Searches store books by keyword: it shows category keywords until a search runs, then lists the
 * results in a list with footers. search checks the network, hides the keyboard and starts a
 * SearchRequestTask on a new thread, recording its request id in requestMap. Download, delete and
 * queue callbacks update the matching StoreBook by GUID and post MSG_UPDATE_LIST to
 * WeakActivityHandler, whose handleMessage refreshes the adapter. syncBookStates copies load
 * states from the database into the results under lock. The activity registers itself with
 * DownloadManager in onCreate and unregisters in onDestroy.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.StoreBookAdapter;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.HttpCallbackInterface;
import com.syviria.easylesson.model.IBookDeleteListener;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.model.IOldBookInterface;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.UsageStatistics;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.view.KeywordsView;
import com.syviria.easylesson.view.OldBookDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener, HttpCallbackInterface, IBookDeleteListener , IDownloadListener, IOldBookInterface{
	
	private InputMethodManager inputMethodManager;
	
	/**
	 * Three ARGB colors handed with keywordTextSizes to keywordsView.setData.
	 */
	public final int[] keywordColors = new int[] { 0xff01aef0, 0xffe51837, 0xfff78f2c };
	
	/**
	 * searchState values; STATE_REFRESH and STATE_MORE reuse the numbers 1 and 2 of STATE_LOADING
	 * and STATE_LOADED.
	 */
	private final int STATE_IDLE = 0;
	
	@SuppressWarnings("unused")
	final int STATE_LOADING = 1;
	
	@SuppressWarnings("unused")
	final int STATE_LOADED = 2;
	
	@SuppressWarnings("unused")
	private final int STATE_REFRESH = 1;
	
	@SuppressWarnings("unused")
	private final int STATE_MORE = 2;

	/**
	 * what codes read by handleMessage; MSG_SHOW_TOAST carries a string resource id in arg1.
	 */
	final int MSG_SHOW_TOAST = 11;
	
	final int MSG_UPDATE_LIST = 1;
	
	private final int MSG_REFRESH_FOOTER = 2;
	
	private final int MAX_RETRY = 3;
	
	private EditText searchEdit = null;
	
	/**
	 * Set by search only when a network is active.
	 */
	String keyword = null;
	
	// 搜索按钮
	Button searchButton = null;
	
	// 跳转采用二维码扫描按钮
	Button scanButton = null;
	
	// 清除按钮
	Button clearButton = null;
	
	// 返回按钮
	private Button backButton = null;
	
	private Button helpButton = null;
	
	// 显示全部结果的ListView
	ListView resultList = null;

	// Adapter
	private StoreBookAdapter bookAdapter = null;
	
	// 全部搜索结果
	List<StoreBook> books = null;

	Dialog tipDialog = null;
	

	private RelativeLayout keywordLayout = null;
	
	private RelativeLayout headerLayout = null;
	
	View resultView = null;
	
	View noResultView = null;
	
	TextView noResultText = null;
	
	// 分类搜索布局(默认显示)
	private KeywordsView keywordsView = null;
	
	View footerView = null;
	
	View endFooterView = null;
	
	/**
	 * Keyword sizes in dp, computed in onCreate before initViews and used when the keyword view is
	 * laid out.
	 */
	private float[] keywordTextSizes = null;
	
	/**
	 * onKeyUp reads it to decide whether back resets the search or finishes the activity.
	 */
	int searchState = STATE_IDLE;
	
	/**
	 * Set to null in onDestroy, which is why every sender checks it first.
	 */
	WeakActivityHandler handler = null;
	
	/**
	 * Guards iteration over books in syncBookStates and onDeleteCompleted.
	 */
	private Object lock = new Object();
	
	/**
	 * True between onStop and the next onStart.
	 */
	private boolean stopped = false;
	
	/**
	 * Page counter starting at 1, with pageSize results per page.
	 */
	int page = 1;
	
	int pageSize = 15;
	
	boolean loading = false;
	
	boolean hasSearched = false;
	
	/**
	 * Ids of the search requests started by search; cleared when the search box is emptied.
	 */
	HashMap<String, Boolean> requestMap = new HashMap<String, Boolean>();
	
	/**
	 * stringId is a string resource id, shown from the UI thread.
	 */
	void postSearchState(int stringId) {
		runOnUiThread(new SearchShowMessageTask(this,stringId));
	}
	
	/**
	 * With no active network it only replaces the tip dialog with a network error, leaving keyword
	 * unchanged and starting no request.
	 */
	private void search(int state, String keyword) {
		searchState = state;
		if (ServiceClient.getInstance().getActiveNetwork(this) == null) {
			this.closeTipDialog();
			tipDialog = AppUtils.getInstance().showDialog(this, getString(R.string.network_error));
		} else {
			this.keyword = keyword;
			hideKeyboard();
			SearchRequestTask task = new SearchRequestTask(this, 1, state); 			 
			// The request id is recorded before the thread starts, so it is present in requestMap
			// by the time the task runs.
			requestMap.put(task.getRequestId(), true);
			new Thread(task).start();
		}
	}
	
	/**
	 * Runs on the UI thread through WeakActivityHandler and is the only place here that touches
	 * the adapter for list updates.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE_LIST:
			// An empty or missing result set leaves the list as it is.
			if (books == null || books.size() <= 0) {
				return;
			}
			if (bookAdapter == null) {
				// The footer is added before setAdapter and removed after, which makes the list
				// wrap the adapter for footers; older platform versions need this to add footers
				// later.
				resultList.addFooterView(footerView);
				bookAdapter = new StoreBookAdapter(this, books);
				resultList.setAdapter(bookAdapter);
				resultList.removeFooterView(footerView);
			} 
			bookAdapter.notifyDataSetChanged();
			// 更新完数据，界面向上移动到初始位置
			if (msg.arg1 == 1) {
				resultList.setSelection(0);
			}
			break;
			
		case MSG_REFRESH_FOOTER:
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
			// Removes the loading footer only if one is attached.
			if (resultList.getFooterViewsCount() > 0) {
				resultList.removeFooterView(footerView);
			} 
			break;
			
		case MSG_SHOW_TOAST:
			AppUtils.getInstance().showCustomToast(this, getString(msg.arg1), 0);
			break;
		}
	}
	
	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.fl_search_header);
		resultView = findViewById(R.id.rslt_view);
		noResultView = findViewById(R.id.no_rslt_view);
		noResultText = (TextView) findViewById(R.id.txt_no_search_rslt);
		// 输入关键词布局
		keywordLayout = (RelativeLayout)findViewById(R.id.rl_keywrod_view);
		keywordsView = (KeywordsView) findViewById(R.id.keywrod_view);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		searchButton = (Button) findViewById(R.id.btn_search);
		// The search button starts half transparent and hidden; the text watcher is bound in
		// bindListeners.
		searchButton.setAlpha(0.5f);
		searchButton.setVisibility(View.INVISIBLE);
		scanButton = (Button) findViewById(R.id.btn_qr_scan);
		resultList = (ListView) findViewById(R.id.scan_list);
		backButton = (Button) findViewById(R.id.btn_back);
		clearButton = (Button) findViewById(R.id.btn_del_searchtext);
		// Both footers are inflated with no parent, ready for addFooterView.
		footerView = getLayoutInflater().inflate(R.layout.search_foot_item, null);
		endFooterView = getLayoutInflater().inflate(R.layout.search_foot_item_for_end_page, null);
	}
	
	private void bindListeners() {
		keywordsView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// Scrolling is watched by SearchScrollListener.
		resultList.setOnScrollListener(new SearchScrollListener(this));
	}
	
	
	/**
	 * Returns the screen to keyword mode: the header and keywords visible, the box empty, the
	 * state idle and the results cleared.
	 */
	private void resetSearch() {
		this.headerLayout.setVisibility(View.VISIBLE);
		showKeywords();
		scanButton.setVisibility(View.VISIBLE);
		searchEdit.setText("");
		clearButton.setVisibility(View.GONE);
		searchButton.setAlpha(0.5f);
		searchButton.setVisibility(View.INVISIBLE);
		searchState = STATE_IDLE;
		clearBooks();
	}
	
	private void hideKeyboard() {
		if(inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
	}
	
	private void clearBooks() {
		// The list is cleared only when an adapter exists to be told of the change.
		if (books != null && books.size() > 0) {
			if (bookAdapter != null) {
				books.clear();
				bookAdapter.notifyDataSetChanged();
			}
		}
	}
		
	
	final void showKeywords() {
		// Categories come from the application object; none at all hides the keyword area.
		ArrayList<String> categories =  ((MXRApplication)getApplication()).getCategories();
		if (categories == null || categories.size() == 0) {
			keywordLayout.setVisibility(View.GONE);
		} else {
			keywordLayout.setVisibility(View.VISIBLE); 
			// Keywords are laid out once; later calls only change visibility.
			if (!keywordsView.isLaidOut()) {
				keywordsView.clearKeywords();
				keywordsView.setData(categories, keywordTextSizes, keywordColors);  
				keywordsView.layoutKeywords();
			}
		}	
		resultView.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
	}
	
	final void hideKeywords() {
		keywordLayout.setVisibility(View.GONE);  
	}
 	
	final void dismissTipDialogOnUiThread() {
		runOnUiThread(new SearchDismissTask(this));
	}

	
	/**
	 * Collects completed, unfinished, downloading and pending books from the database in that
	 * order, then copies each one's load state onto every result with the same GUID. A GUID found
	 * in both the completed and downloading lists ends with the downloading state, because the
	 * later list is applied last.
	 */
	final void syncBookStates() {
		if (books == null || books.size() == 0) {
			return ;
		}
		List<Book> tmpBooks = new ArrayList<Book>();
		List<Book> completedBooks = DatabaseHelper.getInstance(this).getCompletedBooks();
		if (completedBooks != null && completedBooks.size() > 0) {
			tmpBooks.addAll(completedBooks);
		}
		List<Book> unfinishedBooks = DatabaseHelper.getInstance(this).getUnfinishedLoadingBooks();
		if (unfinishedBooks != null && unfinishedBooks.size() > 0) {
			tmpBooks.addAll(unfinishedBooks);
		}
		List<Book> downloadingBooks = DatabaseHelper.getInstance(this).getDownloadingBooks();
		if (downloadingBooks != null && downloadingBooks.size() > 0) {
			tmpBooks.addAll(downloadingBooks);
		}
		List<Book> pendingBooks = DatabaseHelper.getInstance(this).getPendingBooks();
		if (pendingBooks != null && pendingBooks.size() > 0) {
			tmpBooks.addAll(pendingBooks);
		}
		
		for (Book dbBook:tmpBooks) {
			// The lock is taken once per database book, so other threads using lock can run
			// between books.
			synchronized (lock) {
				for (StoreBook book:this.books) {
					if (dbBook.getGUID().equals(book.getGUID())) {
						book.setLoadState(dbBook.getLoadState());
					}
				}
			}
		}
	}
	
	public void showKeyboard() {
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		// Puts the cursor at the end of the current text.
		searchEdit.setSelection(searchEdit.getText().toString().length());
		if (!searchEdit.hasFocus()) {
			searchEdit.requestFocus();
		}
		if(inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * info is passed to a SearchLoadTask run on the UI thread.
	 */
	public void showToast(Context mContext, String info) {
		runOnUiThread(new SearchLoadTask(this,info));
	}
	
	/**
	 * An empty or null message opens no dialog.
	 */
	public void showTip(String message) {
        if (!TextUtils.isEmpty(message)) {
        	closeTipDialog();
      		tipDialog = AppUtils.getInstance().showDialog(this , message);
        }
    }
	
	public void closeTipDialog() {
		runOnUiThread(new SearchDismissTask(this));
	}
	
	@Override
	public void onClick(View v) {
		// Keyword items and Buttons both extend TextView, so any tapped view other than the search
		// button with non-empty text starts a search here before the switch below runs.
		if (v instanceof TextView && v.getId()!=R.id.btn_search) {
			String text = ((TextView)v).getText().toString();
			if (!TextUtils.isEmpty(text)) {
				hideKeywords();
				searchEdit.setText(text);
				searchEdit.setSelection(text.length());
				this.search(STATE_IDLE, text);
			}
		}
		

		switch (v.getId()) {
		
		// 返回按钮
		case R.id.btn_back:
			closeTipDialog();
			hideKeyboard();
			finish();
			break;
			
		// 点击搜索图标
		case R.id.btn_search:
			// Every tap is tracked, even with an empty box, which starts no search.
			UsageStatistics.getInstance(this).trackPressSearch();
			if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
				this.search(STATE_IDLE , searchEdit.getText().toString());
			}
			break;
			
		// 扫描二维码
		case R.id.btn_qr_scan:
			hideKeyboard();
			// The scanner opens only while the application's isEnabled returns true.
			if (((MXRApplication)getApplication()).isEnabled()) {
				UsageStatistics.getInstance(this).trackGoToScan();
				Intent intent = new Intent(this,
						CaptureActivity.class);
				startActivity(intent);
			}
			
			break;
			
		// 清空搜索框
		case R.id.btn_del_searchtext:
			// Forgets the recorded request ids and the searched flag along with emptying the box.
			requestMap.clear();
			hasSearched = false;
			showKeywords();
			scanButton.setVisibility(View.VISIBLE);
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			searchButton.setAlpha(0.5f);
			searchButton.setVisibility(View.INVISIBLE);
			showKeyboard();
			clearBooks();
			break;
			
		case R.id.fl_ugc_help4:
			closeTipDialog();
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_layout);
		handler = new WeakActivityHandler(this);
		DownloadManager.getInstance(this).addDownloadListener(this);
		DownloadManager.getInstance(this).addDeleteListener(this);
		
		// Dividing the pixel dimension by density gives dp; for example 24 px at density 2.0
		// becomes 12.
		float density = getResources().getDisplayMetrics().density;
		keywordTextSizes = new float[] {
				getResources().getDimension(R.dimen.keyword_txt_size_3) / density,
				getResources().getDimension(R.dimen.keyword_txt_size_2) / density, 
				getResources().getDimension(R.dimen.keyword_txt_size_1) / density };
		
		
		initViews();
		bindListeners();
		// When keyword is already set, the screen starts by searching for it instead of showing
		// the keywords.
		if (keyword!=null) {
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
			search(STATE_IDLE,keyword);
		} else {
			showKeywords();
		}
	}
	
	@Override
	public void onDeleteCompleted(String bookGUID) {
		if (books == null || TextUtils.isEmpty(bookGUID)) {
			return;
		}
		synchronized (lock) {
			for (StoreBook book:books) {
				if (book.getGUID().equals(bookGUID)) {
					// The first result with a matching GUID gets load state -1 and the loop stops
					// there.
					book.setLoadState(-1);
					if (handler!=null) {
						handler.sendEmptyMessage(MSG_UPDATE_LIST);
					}
					return;
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		closeTipDialog();
		DownloadManager.getInstance(this).removeDownloadListener(toString());
		DownloadManager.getInstance(this).removeDeleteListener(toString());
		if (handler!=null) {
			// Drops pending messages; with handler null, later callbacks send nothing.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDownLoading(LoadInfor _loadInfor) {
		if (books == null || _loadInfor == null) {
			return;
		}
		long currentladSize = DownloadCacheManager.getInstance().getProgress(_loadInfor.getBookGUID());
		// Progress is capped at the book size; 600 downloaded of a 500 size book gives 500 and a
		// percent of 100.
		if (currentladSize > _loadInfor.getBookSize()) {
			currentladSize = _loadInfor.getBookSize();
		}
		float percent = (currentladSize * 100f) / _loadInfor.getBookSize();
		for (StoreBook book:books) {
			if(book.getGUID().equals(_loadInfor.getBookGUID())) {
				book.setDownloadPercent(percent);
				// The matched book gets load state 2 together with its percent.
				book.setLoadState(2);
				if (handler!=null) {
					handler.sendEmptyMessage(MSG_UPDATE_LIST);
				}
				return;
			}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor _loadInfor) {

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// During a loading or loaded search, back resets to keyword mode and returns false; in
			// any other state it finishes.
			if (searchState == STATE_LOADING || searchState == STATE_LOADED) {
				// 重置搜索信息
				resetSearch();
				return false;
			} else{
				finish();
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	public void onUpdateQueueView() {
		// The refreshed states are shown through the same list update message.
		syncBookStates();
		if (handler!=null) {
			handler.sendEmptyMessage(MSG_UPDATE_LIST);
		}
	}

	@Override
	public void setHttpState(MXRConstant.HTTP_STATE_TYPE state) {

	}

	@Override
	public void setTagHttpState(MXRConstant.HTTP_STATE_TYPE state) {

	}

	
	@Override
	public void showOldBookDialog() {
		this.closeTipDialog();
		// Replaces the current tip dialog, so closeTipDialog later acts on this dialog.
		this.tipDialog = new OldBookDialog(this);
		this.tipDialog.show();
	}

	

}
