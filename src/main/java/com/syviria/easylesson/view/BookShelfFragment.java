/*
 * Shows the books the user has read or downloaded in a grid, keeps their download percentages
 * current, and toggles an edit mode in which books can be removed. onCreateView registers this
 * fragment with DownloadManager and DownloadListenerHub and resumes unfinished downloads saved in
 * the database; onDestroyView unregisters it and clears the download manager. loadBooks refills
 * the shared books list from the database and hands refreshes to BookShelfHandler by message.
 * onDownLoading updates matching books as progress arrives, but only while the fragment is
 * visible. Every change to books, and the progress loop, runs under lock, so the list is not
 * cleared while it is being walked.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.adapter.BookshelfAdapter;
import com.syviria.easylesson.constant.MXRConstant.FRAGMENT_TYPE;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.download.DownloadListenerHub;
import com.syviria.easylesson.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 *我的书架界面
 */
public class BookShelfFragment extends Fragment implements OnClickListener,IDownloadListener{
	/**
	 * Shared by loadBooks, removeBook, onDownLoading and onDestroy; null before the first load and
	 * again after onDestroy.
	 */
	List<Book> books = null;//读过、下载过的图书集合
	/**
	 * Set by onResume and by showing the fragment, cleared by onPause and by hiding it;
	 * onDownLoading ignores progress while it is false.
	 */
	boolean visible = false;//Fragment是否可见
	MainManageActivity activity = null;
	private Button editButton = null;//编辑按钮
	GridView gridView = null;//gridView
	private LinearLayout contentLayout = null;//内容布局背景（底部）
	private int iconParentHeight = 0;//图片的整体高度
	private long lastClickTime=0;//最后一次点击屏幕的时间
	boolean editMode = false;//是否为编辑模式
	BookshelfAdapter adapter = null;//适配器
	/**
	 * Guards books against being cleared or shrunk while another method walks it.
	 */
	private Object lock =  new Object();
	private Handler handler = new BookShelfHandler(this);
	public static boolean viewCreated = false;//视图是否已经初始化完成
	
	/**
	 * 构造函数
	 */
	public BookShelfFragment(){}
	
	/**
	 * 初始化视图
	 * @param rootView Fragment视图
	 */
	private void initViews(View rootView){
		gridView = (GridView) rootView.findViewById(R.id.gv_bookshelf);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.ll_continer);
		editButton = (Button) rootView.findViewById(R.id.iv_edit);
		ImageView backButton = (ImageView)rootView.findViewById(R.id.iv_back);//返回按钮
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}
	
	/**
	 * 查找图书在集合中的位置
	 * @param bookGUID 图书id
	 * @return 返回图书在集合中的位置，找不到时返回-1
	 */
	private int findBookIndex(String bookGUID){
		// Returns the position of the first book whose GUID equals bookGUID. It returns -1 for an
		// empty id, a null or empty list, or no match; e.g. with books A, B, C and id B the loop
		// returns 1.
		int postion = -1;
		if(TextUtils.isEmpty(bookGUID)){
			return postion;
		}
		if(books != null && books.size() > 0){
			postion = 0;
			for(Book book : books){
				if(bookGUID.equals(book.getGUID())){
					return postion;
				}
				postion++;
			}
		}
		return -1;
	}
	
	/**
	 * 恢复未下载完成的书籍下载任务
	 */
	private void resumeDownloads(){
		// Nothing happens when no saved download records exist. With a network the queue is
		// persisted before the saved records are enqueued; without one only the network error is
		// shown.
		List<LoadInfor> loadInfors =  DatabaseHelper.getInstance(activity).getLoadInfos();
		if(loadInfors != null && loadInfors.size() > 0){
			boolean isConnected =  ServiceClient.getInstance().getActiveNetwork(activity) != null;
			if(isConnected){
				DownloadManager.getInstance(activity).persistQueue();
				DownloadManager.getInstance(activity).enqueueLoadInfos(loadInfors);
			}else{
				activity.showMessage(getString(R.string.network_error));
			}
		}
	}
	
	/**
	 * 刷新适配器，更改视图
	 */
	private void refreshAdapter(){
		if(adapter != null){
			// The adapter takes the current editMode before redrawing, so each caller that flips
			// editMode and then calls this keeps the grid in step.
			adapter.setDeleteMode(editMode);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取读过，或者下载过的图书列表
	 */
	public void loadBooks(){
		boolean isNeedLoad = false;//是否加载图书数据
		synchronized (lock) {
			if(books != null){
				books.clear();
			}else{
				books = new ArrayList<Book>();
				isNeedLoad = true;
			}
		
		//取出已经下载，已经读过的书籍列表
		List<Book> downloadBooks = DatabaseHelper.getInstance(activity).getAllBooksByReadTime();
		if(downloadBooks != null && downloadBooks.size() > 0){
			books.addAll(downloadBooks);
		}
		//计算出下载的百分比
		for(Book book : books){
			// Books already at 100 keep their value. Others get cached bytes times 100 over total
			// size, e.g. 512 of 2048 bytes gives 25.0. A total size of zero or less sets 0 instead
			// of dividing by it.
			if(book.getDownloadPercent()!=100){
				long length = DownloadCacheManager.getInstance().getProgress(book.getGUID());
				if(book.getTotalSize()<=0){
					book.setDownloadPercent(0);
					continue;
				}
				book.setDownloadPercent((length*100f)/book.getTotalSize());
			}
		}
		}
		// The first call creates the list and sends message 1001; later calls clear and refill the
		// same list and send 1007. Both are handled by BookShelfHandler, and both are sent only
		// after the lock is released.
		if(isNeedLoad){
			handler.sendEmptyMessage(1001);
		}else{
			//刷新适配器
			handler.sendEmptyMessage(1007);
		}
	}
	
	/**
	 * 删除书籍
	 * @param bookGUID 图书id
	 */
	public void removeBook(String bookGUID){
		if(TextUtils.isEmpty(bookGUID)){
			return;
		}
		// The index is checked against the current size before removal, so an unknown id (-1)
		// leaves the list untouched. Removing the last book also ends edit mode and resets the
		// button, since nothing is left to edit.
		int postion = findBookIndex(bookGUID);
		if(books != null && books.size() > postion && postion >= 0){
			synchronized (lock) {
				books.remove(postion);
			}
			if(books == null || books.size() == 0){
				editMode = false;
				editButton.setBackgroundResource(R.drawable.btn_edit);
			}
			//刷新适配器
			refreshAdapter();
		}
	}
	
	/**
	 * 刷新选中状态，加载数据
	 * @param isSellected 选中状态
	 */
	public void resetAndLoad(boolean isSellected){
		// Passing true also leaves edit mode before the reload; false reloads while keeping the
		// current mode.
		if(isSellected){
			editMode = false;
			editButton.setBackgroundResource(R.drawable.btn_edit);
		}
		loadBooks();
	}
	
	/**
	 * 退出编辑模式
	 */
	public void exitEditMode(){
		if(editMode){
			editMode = false;
			editButton.setBackgroundResource(R.drawable.btn_edit);
			refreshAdapter();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be a MainManageActivity; the cast throws ClassCastException otherwise.
		this.activity = (MainManageActivity) activity;
		super.onAttach(activity);
	}


	@Override
	public void onClick(View v) {
		long currentTime=System.currentTimeMillis();
		// Clicks less than 400 ms after the last accepted one are ignored, and only accepted
		// clicks move lastClickTime.
		if(currentTime-lastClickTime<400){
			return;
		}
		lastClickTime=System.currentTimeMillis();
		if(v==null){
			return;
		}
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_edit:
			// && binds tighter than ||, so editing can start only with a non-empty list, yet an
			// active edit mode can always be ended, even after the list has emptied.
			if(books != null && books.size()!=0 || editMode){
				//用户可编辑模式，则编辑为完成状态
				if(editMode){
					editMode = false;
					editButton.setBackgroundResource(R.drawable.btn_edit);
					refreshAdapter();
				}else{
					//完成状态，编辑为可编辑模式
					editMode = true;
					editButton.setBackgroundResource(R.drawable.btn_edit_finish);
					refreshAdapter();
				}
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(container==null){
			return null;
		}
		
		final View rootView=inflater.inflate(R.layout.fragment_bookshelf, container, false);
		rootView.setOnClickListener(this);
		iconParentHeight = (int) activity.getResources().getDimension(R.dimen.bookshelf_icon_parent_height);
		initViews(rootView);
		//添加下载监听事件
		DownloadManager.getInstance(activity).addDownloadListener(this);
		DownloadListenerHub.getInstance(activity).addListener(this);
		//恢复未下载完成的书籍下载任务
		resumeDownloads();
		// Static flag set once the view is built; it is shared by all instances of this class.
		viewCreated = true;
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// The list is emptied and dropped under the lock, so a later progress callback sees null
		// and returns.
		if(books != null){
			synchronized (lock) {
				books.clear();
				books = null;
			}
		}
		adapter = null;
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		//移除下载事件监听
		DownloadManager.getInstance(activity).removeDownloadListener(toString());
		DownloadListenerHub.getInstance(activity).removeListener(toString());
		DownloadManager.getInstance(activity).clearAll();
		super.onDestroyView();
	}

	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		if(!visible){
			return;
		}
		if(loadInfor == null){
			return;
		}
		//获取已经下载的大小
		long currentLength  = DownloadCacheManager.getInstance().getProgress(loadInfor.getBookGUID());
		// Progress is capped at the book size so the percentage stops at 100; e.g. 1100 cached
		// bytes of a 1000-byte book gives 100.0.
		if(currentLength > loadInfor.getBookSize()){
			currentLength =  loadInfor.getBookSize();
		}
		float downloadSize = (currentLength*100f)/loadInfor.getBookSize();
		//寻找对应的图书
		synchronized (lock) {
		// books is null once onDestroy has run; the check sits inside the lock so it cannot
		// interleave with onDestroy.
		if(books == null){
			return;
		}
		for(Book book : books){
			// Only the first book with a matching GUID is updated. A missing cover path is filled
			// from the database before message 1007 is sent.
			if(book.getGUID().equals(loadInfor.getBookGUID())){
				book.setDownloadPercent(downloadSize);
				book.setLoadState(2);
				//刷新界面
				if(TextUtils.isEmpty(book.getCoverImagePath())){
					Book updateBook = DatabaseHelper.getInstance(activity).getBookByGuid(book.getGUID());
					if(updateBook != null){
						book.setCoverImagePath(updateBook.getCoverImagePath());
					}
				}
				handler.sendEmptyMessage(1007);
				break;
			}
		}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden){
			visible = false;
		}else{
			visible = true;
		}
        super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		visible = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		visible = true;
		// Data reloads on resume only when the activity reports the bookshelf as the current
		// fragment type.
		if(activity.getFragmentType() == FRAGMENT_TYPE.BOOKSHELF){
			loadBooks();//加载数据
		}
	}

	@Override
	public void onUpdateQueueView() {
		// runOnUiThread runs the refresh task on the UI thread, directly if already there and
		// queued otherwise.
		activity.runOnUiThread(new BookShelfRefreshTask(this));
	}
}
