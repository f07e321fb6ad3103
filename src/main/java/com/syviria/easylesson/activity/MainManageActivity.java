/*
 * Hosts the main tabbed screen: fragmentType names the current tab. switchFragment hides every
 * fragment in one transaction, then adds the chosen one on its first visit or shows it again
 * later. Tab clicks and the avatar panel's camera, gallery and cancel buttons all pass through
 * onClick behind a 400 ms debounce. An image from the camera or the gallery comes back through
 * onActivityResult, goes through startCrop when a crop activity exists, and ends in setAvatar.
 * Most dialog methods share the single currentDialog slot and close the old dialog first, while
 * the qualification dialog keeps its own field. onCreate opens the store tab and starts an update
 * check, and onDestroy frees caches and marks the activity destroyed.
 */
package com.syviria.easylesson.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IBookDeleteListener;
import com.syviria.easylesson.model.IOldBookInterface;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ImageCache;
import com.syviria.easylesson.util.UsageStatistics;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.view.AppUpdateDialog;
import com.syviria.easylesson.view.BookMyFragment;
import com.syviria.easylesson.view.BookShareFragment;
import com.syviria.easylesson.view.BookShelfFragment;
import com.syviria.easylesson.view.BookStoreFragment;
import com.syviria.easylesson.view.BookStoreNewFragment;
import com.syviria.easylesson.view.DeleteBookDialog;
import com.syviria.easylesson.view.MajorPickerDialog;
import com.syviria.easylesson.view.MyFragment;
import com.syviria.easylesson.view.OldBookDialog;
import com.syviria.easylesson.view.QualificationDialog;
import com.syviria.easylesson.view.StudentFragment;
import com.syviria.easylesson.view.TeacherFragment;
import com.syviria.jpush.MyReceiver;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

/**
 * 主界面
 */
public class MainManageActivity extends FragmentActivity implements View.OnClickListener ,IOldBookInterface {
	private SharedPreferences loginPrefs;
	private View placeholderView = null;
	private View placeholderViewTwo = null;
	/** 我的书架选项卡									*/
	private ImageView bookShelfTab = null;
	/** 书城选项卡										*/
	private ImageView bookStoreTab = null;
	/**
	 * The store tab uses this fragment; switchFragment's BOOKSTORE case creates it, so it exists
	 * from the first switch in onCreate onward.
	 */
	private BookStoreNewFragment bookStoreNewFragment;
	private TextView unusedTextView = null;
	/** 书城选项卡上的通知图标							*/
	private ImageView tabNewsIcon = null;	
	private ImageView myNewsIcon = null;
	/** 选择框图片										*/
	private ImageView screenBgView = null;
	/** 选择框布局view									*/
	private View parentAvatarLayout = null;
	/** “我的书架”的Fragment							*/
	private BookShelfFragment bookShelfFragment = null;
	/** “书城”的Fragment								*/
	private BookStoreFragment  bookStoreFragment = null;
	private BookMyFragment myBookFragment = null;
	private BookShareFragment bookShareFragment = null;
	/** 对Fragment进行管理								*/
	private FragmentManager fragmentManager = null;
	/** 当前显示的fragment的名称						*/
	private MXRConstant.FRAGMENT_TYPE fragmentType = MXRConstant.FRAGMENT_TYPE.UN_KNOW;
	/** 当前显示的dialog								*/
	private Dialog currentDialog = null;
	/**
	 * Kept apart from currentDialog, so dismissDialog leaves it open; onDestroy closes it
	 * separately.
	 */
	private Dialog qualificationDialog = null;
	/** 点击时间 为了防止快速点击						*/
	private long lastClickTime = 0;
	/**
	 * Final ints with constant initializers are compile-time constants, which lets
	 * onActivityResult use them as case labels; the three values must stay distinct.
	 */
	private final int cameraRequestCode = 1;
	private final int galleryRequestCode = 2;
	private final int cropRequestCode = 3;
	private int statusCode = 0;
	/**
	 * Asked of the crop activity as both outputX and outputY, giving a square 128 x 128 result at
	 * aspect 1:1.
	 */
	private final int cropSize = 128;
	/**
	 * Set once in onCreate from MXRConstant.PHOTO_TAKE_NAME; the camera writes to this path and
	 * the camera result branch crops from the same path.
	 */
	private File photoFile = null;
	private MyReceiver pushReceiver = null;
	private TextView newBookNoticeView = null;
	/**
	 * activity 是否已经 destroy() 了
	 */
	private boolean destroyed = false;
	// 我的-学生
	private StudentFragment studentFragment = null;
	// 我的-老师
	private TeacherFragment teacherFragment = null;
	// 我的
	private MyFragment myFragment = null;
	private final int initialState = 1;
	/**
	 * Set false in onResume and true in onStop; it is package-private, so other classes in this
	 * package can read it.
	 */
	boolean stopped = false;
	
	Handler handler = new VersionCheckHandler(this);
	/**
	 * 设置用户的头像
	 * @param bmp Bitmap 用户的头像资源
	 */
	private void setAvatar(Bitmap bmp) {
		// The image is passed on only while the "my" tab is current and myFragment exists;
		// otherwise the bitmap is dropped.
		if( fragmentType == MXRConstant.FRAGMENT_TYPE.BOOKMY && myFragment != null){
			// 我的
			myFragment.showAvatar(bmp);
		}
	}

	/**
	 * 隐藏所有Fragment
	 * @param ft FragmentTransaction
	 */
	private void hideAllFragments(FragmentTransaction ft){
		// The null checks skip fragments not created yet, since each one is built only on its
		// first visit.
		if(bookShelfFragment != null){ft.hide(bookShelfFragment);  }
		if(bookStoreFragment != null){ft.hide(bookStoreFragment);  }
		if(myBookFragment != null){ft.hide(myBookFragment);}
		if(studentFragment != null){ft.hide(studentFragment);}
		if(teacherFragment != null){ft.hide(teacherFragment);}
		if(bookShareFragment != null){ft.hide(bookShareFragment);}
		if(myFragment != null){ft.hide(myFragment);}
		if(bookStoreNewFragment != null){ft.hide(bookStoreNewFragment);}
	}
	

	/**
	 * 裁剪用户头像
	 * @param src Uri 图片路径
	 * @return boolean
	 */
	private boolean startCrop(Uri src){
		// Returns false when src is null or no activity handles the crop action, so callers can
		// fall back to using the image directly.
		boolean started = false;
		if(src != null){
			started = true;
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(src, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", cropSize);
			intent.putExtra("outputY", cropSize);
			// With return-data the cropped bitmap comes back in the "data" extra, which the
			// cropRequestCode branch reads.
			intent.putExtra("return-data", true);
			try {
				startActivityForResult(intent, cropRequestCode);
			} catch (ActivityNotFoundException e) {
				started = false;
			}
		}
		return started;
	}
	/**
	 * 初始化相关view
	 */
	private void initViews() {
		newBookNoticeView = (TextView) findViewById(R.id.tv_new_book_notice);

		this.bookShelfTab = (ImageView) findViewById(R.id.tv_bookshelf);
		this.bookStoreTab = (ImageView) findViewById(R.id.tv_bookstore);
		this.bookShelfTab.setOnClickListener(this);
		this.bookStoreTab.setOnClickListener(this);
		findViewById(R.id.tv_bookmy).setOnClickListener(this);
		
		screenBgView = (ImageView) findViewById(R.id.iv_screen_bg);
		// The dim background gets this activity as its listener, but onClick has no case for its
		// id, so taps on it reach the default case and do nothing beyond being consumed.
		screenBgView.setOnClickListener(this);
		tabNewsIcon = (ImageView) findViewById(R.id.iv_tab_news);
		myNewsIcon = (ImageView) findViewById(R.id.iv_my_news);
		parentAvatarLayout = findViewById(R.id.ll_parent_avatar);
		View cameraAvatar = findViewById(R.id.btn_camera_get);
		View galleryAvatar = findViewById(R.id.btn_gallery_get);
		View cancelAvatar = findViewById(R.id.btn_cancel);
		cameraAvatar.setOnClickListener(this);
		galleryAvatar.setOnClickListener(this);
		cancelAvatar.setOnClickListener(this);

	}
	/**
	 * 判断手机配置是否达到要求
	 */
	private void checkMemory(){
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass gives the app's heap limit in megabytes. Below 60, for example 48, a
		// warning dialog is shown with 8000L passed as its duration.
		int memClass = activityManager.getMemoryClass();
		if(memClass< 60){
			//防止低端机型
			currentDialog = AppUtils.getInstance().showDialogForDuration(this, getString(R.string.heap_size_error), 8000L);
		}
	}
	
	/**
	 * 默认显示书城
	 */
	private void setBookStoreType() {
		fragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
	}
	/**
	 * 界面切换
	 */
	private void switchFragment() {
		// Every fragment is hidden first, so only the chosen one is visible after the commit; the
		// shelf also leaves its edit mode on every switch.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideAllFragments(ft);
		if(bookShelfFragment != null){
			bookShelfFragment.exitEditMode();
		}
		switch (fragmentType) {
		case BOOKSHELF://我的书架
			selectShelfTab();
			// The first visit adds a new fragment to R.id.content; later visits reload the
			// existing shelf with resetAndLoad(true) before showing it.
			if(bookShelfFragment == null){
				bookShelfFragment= new BookShelfFragment();
				ft.add(R.id.content, bookShelfFragment);
			}
			else{
				bookShelfFragment.resetAndLoad(true);
				ft.show(bookShelfFragment);
			}
			break;
		case BOOKSTORE://书城
			selectStoreTab();
			if(bookStoreNewFragment == null){
				bookStoreNewFragment = new BookStoreNewFragment();
				ft.add(R.id.content, bookStoreNewFragment);
			}
			else{
				ft.show(bookStoreNewFragment);
			}
			break;
		case BOOKMY://我的：学生显示“我的-学生”，老师显示“我的-老师”
			selectMyTab();
			// Account type 2 gets the teacher page and any other value gets the student page;
			// hideAllFragments hides both, so a change of account type never leaves both on
			// screen.
			if(DatabaseHelper.getInstance(this).getLoginAccountType() == 2){
				if(teacherFragment == null){
					teacherFragment = new TeacherFragment();
					ft.add(R.id.content, teacherFragment);
				}
				else{
					ft.show(teacherFragment);
				}
			}
			else if(studentFragment == null){
				studentFragment = new StudentFragment();
				ft.add(R.id.content, studentFragment);
			}
			else{
				ft.show(studentFragment);
			}
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, at the cost that the change may be lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 选中我的书架
	 */
	private void selectShelfTab(){
		this.bookShelfTab.setImageResource(R.drawable.btn_green_book_shelf);
		this.bookStoreTab.setImageResource(R.drawable.btn_green_book_store_press);
	}
	/**
	 * 选中我的
	 */
	private void selectMyTab(){
		this.bookShelfTab.setImageResource(R.drawable.btn_gray_book_shelf);
		this.bookStoreTab.setImageResource(R.drawable.btn_green_book_store_press);
	}
	/**
	 * 选中书城
	 */
	private void selectStoreTab(){
		this.bookStoreTab.setImageResource(R.drawable.btn_green_book_store);
		this.bookShelfTab.setImageResource(R.drawable.btn_gray_book_shelf);
	}
	/**
	 * 释放内存缓存
	 */
	private void releaseCache(){
		DownloadManager.getInstance(this).clearAll();
	}
	/**
	 * 隐藏头像选择框
	 */
	private void hideAvatarPanel() {
		// clearAnimation stops a slide-in that is still running, so the panel can be hidden at
		// once.
		parentAvatarLayout.clearAnimation();
		parentAvatarLayout.setVisibility(View.GONE);
		screenBgView.setVisibility(View.GONE);
	}
	/**
	 * 检测更新
	 */
	private void checkForUpdate() {
		// Update checks run only with a network.
		if (AppUtils.getInstance().isNetworkConnected(this)) {
			// The version fetch runs on a new thread, off the UI thread.
			new Thread(new FetchVersionRunnable(this)).start();
		}
	}
	
	public MXRConstant.FRAGMENT_TYPE getFragmentType(){
		return fragmentType;
	}
	/**
	 * 显示删除选中书籍的dialog
	 */
	public void showBookDialog(Book originalBook, int deletePosition) {
		// The previous dialog is closed even when originalBook is null, and in that case nothing
		// new is shown.
		dismissDialog();
		if (originalBook != null) {
			currentDialog = new DeleteBookDialog(this, originalBook,deletePosition);
			currentDialog.show();
		}
	
	}
	public void showQualificationDialog(Qualification qualification){
		// bookStoreNewFragment is created by the first switchFragment in onCreate, so it is not
		// null here.
		qualificationDialog = new MajorPickerDialog(this, qualification, bookStoreNewFragment);
		qualificationDialog.show();
	}
	/**
	 * 请求详情
	 */
	public void openStoreBook(StoreBook book , boolean flag){
		// Null books are ignored.
		if(book != null){
			AppHelper.getInstance().openBookDetail(this, book);
		}
	}
	/**
	 * 显示更新提示dialog
	 * @param version
	 */
	public void showVersionDialog(VersionInfo version) {
		dismissDialog();
		if (this != null) {
			currentDialog = new AppUpdateDialog(this, version);
			currentDialog.show();
		}
	}
	/**
	 * 显示提示dialog
	 * @param msg String
	 */
	public void showMessage(String msg) {
		// Null or empty messages leave the current dialog as it is.
		if(!TextUtils.isEmpty(msg)){
			dismissDialog();
			currentDialog = AppUtils.getInstance().showDialog(this, msg);
		}
	}

	/**
	 * 删除书籍
	 * @param selectedBookID String
	 */
	public void deleteBook(String selectedBookID , int deletePosition) {
		// Acts only when the id is non-empty, the shelf tab is current and its fragment exists;
		// otherwise the call does nothing. The cached data is removed first, then the book leaves
		// the shelf, then every registered delete listener receives the id.
		if (!TextUtils.isEmpty(selectedBookID) && (fragmentType == MXRConstant.FRAGMENT_TYPE.BOOKSHELF) && (bookShelfFragment != null)){
			// 删除书籍
			// 删除书籍记录
			DownloadManager.getInstance(this).removeCache(selectedBookID , false);
			bookShelfFragment.removeBook(selectedBookID);
			HashMap<String , IBookDeleteListener> list = DownloadManager.getInstance(this).getDeleteListeners();
			if(list != null){
				for(IBookDeleteListener daba : list.values()){
					daba.onDeleteCompleted(selectedBookID);
				}
			}
		}
	}
	/**
	 * 隐藏当前dialog
	 */
	public void dismissDialog() {
		// Closes only the dialog held in currentDialog; qualificationDialog is not touched.
		if((currentDialog != null) && currentDialog.isShowing()){
			currentDialog.dismiss();
		}
	}
	/**
	 * 获取消息图标的可见性
	 * @return int
	 */
	public int getMyNewsVisibility(){
		return myNewsIcon.getVisibility();
	}
	/**
	 * 显示头像选择框
	 */
	public void showAvatarPanel() {
		// Shows the panel and its dimmed background, then slides the panel in from the bottom;
		// hideAvatarPanel undoes each step.
		parentAvatarLayout.setVisibility(View.VISIBLE);
		screenBgView.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		parentAvatarLayout.startAnimation(anim);
	}

	/**
	 * mainActivity是否被销毁了
	 */
	public boolean hasBeenDestroyed(){
		return this.destroyed;
	}

	
	/**
	 * 清除新消息标记
	 */
	public void clearNewMsgFlag(){
		// commit() writes synchronously before returning.
		loginPrefs = getSharedPreferences("lastLogin", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = loginPrefs.edit();
		// Only the "NewMsg" key in the "lastLogin" preferences changes; loginPrefs is fetched
		// again on every call.
		editor.putBoolean("NewMsg", false);
		editor.commit();
	}
	public int getStatusCode() {
		return statusCode;
	}
	
	public void showDegreeDialog() {
		dismissDialog();
		currentDialog = new QualificationDialog(this);
		currentDialog.show();
	}
	@Override
	protected void onActivityResult(final int requestCode , int resultCode , Intent data) {
		// Results that are not RESULT_OK are only passed to super.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case cameraRequestCode:
				// Camera results first try to crop photoFile. Only when the crop can't start is a
				// bitmap from the "data" extra used, if one is present.
				UsageStatistics.getInstance(this).trackChangeHeadImage();

				//照相
				if(!startCrop(Uri.fromFile(photoFile))){
					if (data != null) {
						Bitmap bitmap = data.getParcelableExtra("data");
						if (bitmap != null) {
							setAvatar(bitmap);
						}
					}
				}
				break;
			case galleryRequestCode:
				UsageStatistics.getInstance(this).trackChangeHeadImage();

				//相册
				Bitmap temp = null;
				// The short-circuit skips the crop when data is null; the file path is read only
				// when data exists and the crop can't start.
				if((data != null) && !startCrop(data.getData())){
					String path = AppHelper.getInstance().getImagePath(this, data.getData());
					if(!TextUtils.isEmpty(path)){
						// endsWith is case-sensitive, so "a.jpg" and "b.png" pass while "c.JPG"
						// and "d.jpeg" do not.
						if(path.endsWith("jpg") || path.endsWith("png")){
							File f = new File(path);
							if(f.exists()){
								Bitmap bitmap = AppHelper.getInstance().loadBitmap(path);
								if(bitmap != null){
									// The rotation read from the file turns the bitmap by 90, 180
									// or 270 degrees; any other angle, such as 0, keeps it as
									// loaded.
									int angle = AppHelper.getInstance().getImageRotation(path);
									switch (angle) {
									case 90:
										temp = AppHelper.getInstance().rotateBitmap(bitmap, 90);
										break;
									case 180:
										temp = AppHelper.getInstance().rotateBitmap(bitmap, 180);
										break;
									case 270:
										temp = AppHelper.getInstance().rotateBitmap(bitmap, 270);
										break;
									default:
										temp = bitmap;
										break;
									}
								}
								else{
									// A null load leaves temp null, and that null still reaches
									// setAvatar.
									temp = bitmap;
								}
								setAvatar(temp);
							}
						}
					}
				}
				break;
			case cropRequestCode:
				// A missing intent or bitmap leaves the avatar unchanged.
				if (data != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					if (bitmap != null) {
						setAvatar(bitmap);
					}
				}
				break;
			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// Clicks within 400 ms of the last accepted click are ignored: after one at 1000, a click
		// at 1350 gives 350 and returns.
		if(System.currentTimeMillis() - lastClickTime < 400){
			return ;
		}
		lastClickTime = System.currentTimeMillis();
		if(v != null){
			switch (v.getId()) {
			case R.id.tv_bookshelf://我的书架
				// Tapping the tab already shown does nothing, so its fragment is neither reset nor
				// reloaded.
				if(this.fragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSHELF){
					// 从书城切换到本界面
					UsageStatistics.getInstance(MainManageActivity.this).trackGoToBookShelf();

					fragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSHELF;
					switchFragment();
				}
				break;
			case R.id.tv_bookstore: //书城
				if(this.fragmentType != MXRConstant.FRAGMENT_TYPE.BOOKSTORE){
					// 从我的书架切换到本界面
					UsageStatistics.getInstance(MainManageActivity.this).trackGoToBookStore();

					this.fragmentType = MXRConstant.FRAGMENT_TYPE.BOOKSTORE;
					switchFragment();
				}
				break;
			case R.id.tv_bookmy: //我的
				if(this.fragmentType != MXRConstant.FRAGMENT_TYPE.BOOKMY){
					this.fragmentType = MXRConstant.FRAGMENT_TYPE.BOOKMY;
					switchFragment();
				}
				break;
				
			case R.id.btn_camera_get: // 拍摄照片
				// The panel is hidden before the camera or gallery is launched, whether or not the
				// launch succeeds.
				hideAvatarPanel();
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The photo goes to photoFile, the same path the cameraRequestCode branch later hands
					// to the crop.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					startActivityForResult(intent, cameraRequestCode);
				} catch (ActivityNotFoundException e) {
					Log.e("EasyLessson", "IMAGE_CAPTURE ActivityNotFoundException error");
				}
				break;
			case R.id.btn_gallery_get: // 相册获取照片
				hideAvatarPanel();
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, galleryRequestCode);
				} catch (ActivityNotFoundException e) {
					Log.e("EasyLessson", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
				}
				break;
			case R.id.btn_cancel:// 取消操作
				hideAvatarPanel();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_layout);
		fragmentManager = getSupportFragmentManager();
		// photoFile is set here, before any camera click can use it.
		photoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
		checkMemory();
		// Order matters: fragmentManager and the tab views must exist before switchFragment, and
		// setBookStoreType picks the store tab that the first switch adds.
		initViews();
		setBookStoreType();
		switchFragment();
		destroyed = false;
		checkForUpdate();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
		if (qualificationDialog != null && qualificationDialog.isShowing()) {
			qualificationDialog.dismiss();
		}
		new Thread(new RequestVersionRunnable(this)).start();
		ImageCache.getInstance().release();
		// Reset here because onResume finishes any instance that sees exist as true.
		MXRConstant.exist = false;
		releaseCache();
		// Set last, after every release step has run.
		destroyed = true;
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
		// When MXRConstant.exist is true the activity finishes instead of resuming analytics;
		// stopped is cleared either way.
		if(MXRConstant.exist){
			finish();
		}
		else{
			MobclickAgent.onResume(MainManageActivity.this);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}


	@Override
	public void showOldBookDialog() {
		dismissDialog();
		// Uses the shared currentDialog slot, so any earlier dialog has been closed first.
		this.currentDialog = new OldBookDialog(this);
		currentDialog.show();
	}
}
