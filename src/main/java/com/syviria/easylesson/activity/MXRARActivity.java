/*
 * Runs the reading screen for one book, picked by the "guid" extra, in two modes: an online mode
 * whose fragment hosts a UnityPlayer for scanning pages, and an offline mode whose fragment shows
 * pages and lets the user add their own buttons. onCreate loads the book record, shows a loading
 * dialog and starts a daemon BookLoadThread; loadPhotos later reports LOADING_COMPLETED through
 * mHandler. Taps and Unity callbacks become event IDs made of an event type, "+" and an ID.
 * responseEvent fires them through AppHelper and records them in mCurrentEventIDs, so
 * noResponseEvents and resetState can stop them later. The Msg* methods are the Unity bridge:
 * incoming ones that touch views post their work with runOnUiThread, and outgoing ones call
 * UnitySendMessage on the "Game" object. A single mCurrentDialog, one mPopupWindow and two
 * MediaPlayers are shared, so most show and play methods close or release the previous one first.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.PageIndexAdapter;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.ARInterface;
import com.syviria.easylesson.model.Audio;
import com.syviria.easylesson.model.BaseEvent;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.model.CustomBitmap;
import com.syviria.easylesson.model.Image2D;
import com.syviria.easylesson.model.Marker;
import com.syviria.easylesson.model.Model3D;
import com.syviria.easylesson.model.Office;
import com.syviria.easylesson.model.Size;
import com.syviria.easylesson.model.Vector3D;
import com.syviria.easylesson.model.Video2D;
import com.syviria.easylesson.model.Website;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.FileUtils;
import com.syviria.easylesson.util.LessonParser;
import com.syviria.easylesson.util.UsageStatistics;
import com.syviria.easylesson.view.AudioCaptureDialog;
import com.syviria.easylesson.view.ImageShowDialog;
import com.syviria.easylesson.view.ModelLoadingDialog;
import com.syviria.easylesson.view.LoadingProgressDialog;
import com.syviria.easylesson.view.OffLineReadFragment;
import com.syviria.easylesson.view.OnLineReadFragment;
import com.syviria.easylesson.view.PdfView;
import com.syviria.easylesson.view.TransparentDialog;
import com.syviria.easylesson.view.VideoPlayerDialog;
import com.syviria.easylesson.view.WebsiteInputDialog;
import com.syviria.mcl.mclCamera;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Every view click in this screen is routed through onClick, keyed by view ID. Share results come
 * back through the PlatformActionListener methods. AppHelper.triggerEvent and stopEvent receive
 * this activity, as an ARInterface, together with mEvents.
 */
public class MXRARActivity extends FragmentActivity implements View.OnClickListener, PlatformActionListener, ARInterface {

	/**
	 * These are message codes for mHandler, sent through sendMessage; loadPhotos sends
	 * LOADING_COMPLETED once the marker placeholders are queued.
	 */
	static final int LOADING_COMPLETED = 1;
	public static final int TTS_APPEAR = 2;
	static final int DOWNLOAD_ERROR = 3;
	public static final int SHOW_SCAN_DOT = 4;

	SlidingDrawer mDrawer; // 侧边抽屉
	/**
	 * Starts as ONLINE, but onCreate sets it to OFFLINE before any fragment is shown.
	 * goOffLinePage, setTabSelection, stopAudio and several Unity helpers branch on it, so change
	 * it before calling them, not after.
	 */
	MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.ONLINE; // 阅读方式
	OnLineReadFragment mOnLineReadFragment = null;
	private OffLineReadFragment mOffLineReadFragment = null;
	private FragmentManager mFragmentManager = null;

	/**
	 * Created lazily by addCurrentEvent and kept free of duplicates. noResponseEvent removes an
	 * entry once its event is stopped, so the list holds only events still running.
	 */
	private ArrayList<String> mCurrentEventIDs = null; // 事件ID集合
	/**
	 * Created in onCreate before the loader thread starts, filled by loadPhotos, then recycled and
	 * set to null by clearPhotos; loadPhotos adds nothing while it is null.
	 */
	private List<CustomBitmap> mPhotos = null;
	/**
	 * Both lists are loaded lazily from LessonParser in setPageNavByPageIndex. The scan list
	 * serves online navigation and the page-index popup, and the selected list serves offline
	 * navigation.
	 */
	ArrayList<Integer> mScanPageIndexs = null;
	ArrayList<Integer> mElectPageIndexs = null;
	/**
	 * Loaded lazily from LessonParser by setPageNavByMarkerIndex. Until then getMarkerByIndex
	 * returns null and loadPhotos adds nothing.
	 */
	ArrayList<Marker> mMarkers = null;

	int mMaxPageIndex = 0; // 最大页面索引
	/**
	 * The page shown in the drawer label. It is split across two pickers as pageIndex / 100 and
	 * pageIndex % 100, and goOffLinePage(true) copies it into mCurrentMarkerIndex.
	 */
	int mCurrentPageIndex = 0; // 当前页面索引

	/**
	 * Set in onCreate from AppHelper.getAppPath for the book GUID. Marker folders and
	 * getCountPages build their paths on it.
	 */
	String mBookPath = null;
	/**
	 * mBookPath + separator + "customBtn" + separator. The directory is created in onCreate, and
	 * getJSONPath builds on this value.
	 */
	private String mCustomBtnPath = null;
	Book mBook = null;
	/**
	 * Keyed by the event ID strings built in the click handlers. It is passed whole to AppHelper
	 * to trigger or stop an event.
	 */
	HashMap<String, BaseEvent> mEvents = null;
	/**
	 * Maps resource IDs to file paths. These paths feed the MediaPlayer data source, the image and
	 * video dialogs, and the bitmaps of default buttons.
	 */
	HashMap<String, String> mResources = null;

	// 声明MediaPlayer对象
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Plays raw app resources through playAudio(int), apart from mMediaPlayer, which plays book
	 * and custom audio; stopAudio releases both.
	 */
	private MediaPlayer mResourceMediaPlayer = null;
	/**
	 * Offline page position. showOfflinePage, goOffLinePage and the WEBSITE_CODE result use it;
	 * setPageNavByMarkerIndex and goOffLinePage(true) write it.
	 */
	int mCurrentMarkerIndex = 0;
	/**
	 * Set true after start and false on toggle-pause or stopAudio. onPause leaves it true, so
	 * onResume can call restartAudio.
	 */
	private boolean mIsPlayingAudio = false;
	// 声明一个可共享的对话框
	Dialog mCurrentDialog = null;

	// 防止连续点击
	long mClickTime = 0;

	// 添加多媒体对象[视频，图片]
	private View mScreenBlack = null;
	/**
	 * The add-video panel and its three buttons. showAddVideoAppearAni slides them in, and
	 * showAddVideoDisappearAni hides them together with the dark backdrop.
	 */
	private View mParentVideoView = null;
	private View mVideoLocalView = null;
	private View mVideoActualView = null;
	private View mVideoCancelView = null;

	// 添加图片弹出窗口
	private View mParentImageView = null;
	/**
	 * The add-image panel, built like the video panel; mScreenBlack serves as the backdrop for
	 * both.
	 */
	private View mImageLocalView = null;
	private View mImageActualView = null;
	private View mImageCancelView = null;

	/**
	 * The cover bitmap, loaded lazily by getShareBitmap and dropped by clearPhotos; the next call
	 * loads it again.
	 */
	private Bitmap mShareBitmap = null;
	/**
	 * Besides being the layout root, it is used to post runnables to the UI thread, for share
	 * results and delayed animation stops.
	 */
	View mRootView = null;
	/**
	 * The tab that is currently highlighted. The set*ReadFragmentView methods grey out the
	 * previous tab and switch this field to the new one.
	 */
	private TextView mCurrentFocusView = null; // 当前焦点View
	private TextView mOnlineReadView = null;
	private TextView mOfflineReadView = null;

	// 界面跳转请求码
	private final int LOCAL_MIDEA = 0;
	/**
	 * Request codes for startActivityForResult. WEBSITE_CODE is used both by goWebsite and for the
	 * video capture screen started from the offline fragment.
	 */
	private final int LOCAL_PICTURE = 1;
	private final int WEBSITE_CODE = 2;

	/**
	 * The button whose background animates while its audio plays. For custom buttons
	 * resetCurrentAudioView keeps it set; for default buttons it clears it.
	 */
	private ImageView mCurrentAudioView = null;
	/**
	 * Read once in onCreate from dimens. Default buttons use it as padding, and
	 * resetCurrentAudioView puts it back after an animation.
	 */
	private int mImagePadding = 0;
	/**
	 * Set on every onResume. onDestroy records the reading time from the last resume and then
	 * zeroes it.
	 */
	private long mIntoTime = 0;
	/**
	 * DEFAULT or CUSTOM while audio from that kind of button plays. responseClick stops playback
	 * only when the kind matches.
	 */
	private MXRConstant.AUDIO_TYPE mAudioType = MXRConstant.AUDIO_TYPE.UN_KNOW;
	/**
	 * Read from the model_3d_normal dimen. Button views are placed at this square size, and
	 * getButtonSizeForNewBook bounds sizes between half and double of it.
	 */
	private int mDefaultButtonSize = 0;
	/**
	 * Holds the most recent focus task. enableCameraAutoFocus(false) can only stop this one.
	 */
	private CameraFocusTask mAutoFocusCameraTask;

	/**
	 * Zero until setScaleFactor is called. With zero, every scaled size in getButtonSizeForNewBook
	 * comes out as 0, so the default size is used.
	 */
	private float mScaleFactor = 0.0f;
	/**
	 * Scaled button sizes are clamped to mDefaultButtonSize * 2 at most and mDefaultButtonSize / 2
	 * at least.
	 */
	private final int MAX_SCALE = 2;

	/**
	 * The EasyLessson template changes which markers loadPhotos adds and how
	 * getNoneCustomMarkerIndex maps an index.
	 */
	MXRConstant.TEMPLATE_TYPE mTemplateType = MXRConstant.TEMPLATE_TYPE.UN_KNOW;

	// 声明一个音频ID，用于判断，结束播放
	private String mUniqueAudioID = null;

	// 录音
	private MediaRecorder mMediaRecord = null;

	/**
	 * True between onStop and the next onStart.
	 */
	boolean mIsStop = false;
	/**
	 * Set when the online fragment is first created. After that, switching modes sends the Unity
	 * notifications and responseExploreClick enables word recognition.
	 */
	private boolean mIsUnityCall = false;
	/**
	 * Ensures WhenSwitchOnLineToOffline is sent only once per stay in offline mode; showOnlinePage
	 * clears it.
	 */
	private boolean mSwitchOnlineToOther = false;

	// 弹出对话框
	private PopupWindow mPopupWindow = null;

	/**
	 * -1 means no online marker is current. showOnlinePage resets it when it reuses the fragment,
	 * and getNoneCustomMarkerIndex only looks for the first non-custom marker while it is -1.
	 */
	int mOnLineMarkerIndex = -1;

	/**
	 * Obtained in initUserAcceleration during onCreate. onPause unregisters the accelerometer
	 * listener and onResume registers it again.
	 */
	private SensorManager mSensorManager = null;// 传感器

	/**
	 * Read by MsgGetUserAcceleration, which divides it by mGravity.
	 */
	double mZvertical = 2.0f;

	// 定义重力常数
	private final double mGravity = -9.80665;

	/**
	 * The drawer's page label. setSlidingPage sets its text and colour.
	 */
	private TextView mPageView = null;
	/**
	 * mPicker1 holds the hundreds of a page index and mPicker2 the remainder below 100. Both
	 * report changes to mValueChangeListener.
	 */
	NumberPicker mPicker1 = null;
	NumberPicker mPicker2 = null;
	ImageView mSwitchView = null;
	/**
	 * Tapping this closes the page drawer, through onClick.
	 */
	private View mDownView = null;

	/**
	 * 用户加速度传感器监听器
	 */
	private SensorEventListener mAccelerometerListener = null;

	/**
	 * Inflated once in initShare and kept, so a later share tap can reuse the popup when it still
	 * shows this view.
	 */
	private View mShareParentView = null;

	private NumberPicker.OnValueChangeListener mValueChangeListener = new PageNumberChangeListener(this);

	/**
	 * Built with this activity; sendMessage posts the message codes above into it.
	 */
	private Handler mHandler = new ARActivityHandler(this);

	/**
	 * Creates the list on first use and skips IDs already present, so noResponseEvents stops each
	 * running event once.
	 */
	private void addCurrentEvent(String eventID) {
		if (mCurrentEventIDs == null) {
			mCurrentEventIDs = new ArrayList<String>();
		}

		if (!mCurrentEventIDs.contains(eventID)) {
			mCurrentEventIDs.add(eventID);
		}
	}

	/**
	 * Closes any open popup and builds a new one around the share view, sized from two dimens and
	 * anchored below the offline fragment's share view. It needs mOffLineReadFragment to be
	 * non-null.
	 */
	private void addShare() {
		int width = (int) this.getResources().getDimension(R.dimen.share_bg_width);
		int height = (int) this.getResources().getDimension(R.dimen.category_download_bg_height);
		dismissPopupWindow();
		mPopupWindow = new PopupWindow(mShareParentView, width, height);

		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha));
		// 设置可触摸
		mPopupWindow.setTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		mPopupWindow.setFocusable(true);
		// 设置点击窗口以外可消失
		mPopupWindow.setOutsideTouchable(true);

		// A freshly built popup is not yet showing, so this branch runs on each call.
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(mOffLineReadFragment.getShareView());
		}

		// The three share rows send their clicks to onClick, which fires the matching share and
		// closes the popup.
		View shareWechat = mShareParentView.findViewById(R.id.ll_share_wechat);
		View shareWechatMoments = mShareParentView.findViewById(R.id.ll_share_qmoments);
		View shareQQZone = mShareParentView.findViewById(R.id.ll_share_qzone);

		shareWechat.setOnClickListener(this);
		shareWechatMoments.setOnClickListener(this);
		shareQQZone.setOnClickListener(this);
	}

	/**
	 * Clear all used arrays
	 */
	private void clearArrays() {
		// The containers are emptied but kept, so later code still finds non-null lists and maps.
		if (null != mResources) {
			mResources.clear();
		}

		if (null != mEvents) {
			mEvents.clear();
		}

		if (null != mScanPageIndexs) {
			mScanPageIndexs.clear();
		}

		if (null != mElectPageIndexs) {
			mElectPageIndexs.clear();
		}

		// The shared LessonParser instance is cleared as well. onDestroy calls this after
		// resetState has stopped events that read mEvents.
		LessonParser.getInstance().clear();
	}

	/**
	 * Synchronized, like loadPhotos, so the list is not recycled while it is being filled. Each
	 * bitmap that is non-null and not yet recycled is recycled, then the list is emptied and set
	 * to null.
	 */
	private synchronized void clearPhotos() {
		if (mPhotos != null) {
			for (CustomBitmap bitmap : mPhotos) {
				if (bitmap != null) {
					Bitmap b = bitmap.getBitmap();
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
			mPhotos.clear();
			mPhotos = null;
		}

		// Only the reference is dropped here; getShareBitmap loads the cover again on its next
		// call.
		mShareBitmap = null;
	}

	/**
	 * 点击默认按钮的回应
	 * 
	 * @param default2DButton3D
	 * @param clickView
	 */
	final void clickDefaultButton3D(Button3D default2DButton3D, View clickView) {
		// A missing button or view makes this a no-op. The event ID is the touch-button event
		// type, "+" and the button ID.
		if (null == default2DButton3D || null == clickView) {
			return;
		}
		String eventID = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + default2DButton3D.getID();

		// Every other running event except tracked ones and this button's own event is stopped
		// first, so only one tap response stays active.
		ArrayList<String> currentEvents = popEvents(eventID);
		if (currentEvents != null && currentEvents.size() > 0) {
			for (String item : currentEvents) {
				noResponseEvent(item);
			}
		}

		// Restores the previous audio button before a new one may be set below.
		resetCurrentAudioView();
		// Offline, a button tied to a 3D model switches the screen to online scanning instead of
		// firing its event. Other buttons fire their event in place.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			boolean isModel3D = AppHelper.getInstance().hasModel3DAction(mEvents, default2DButton3D.getID());
			if (isModel3D) {
				responseExploreClick();
			} else {
				boolean hasAudio = AppHelper.getInstance().hasAudioAction(mEvents, default2DButton3D.getID());
				// The view and the DEFAULT type are set only when the event plays audio, so
				// playCurrentViewAnim animates the right button and responseClick(false) can stop
				// it.
				if (hasAudio) {
					setCurrentAudioView((ImageView) clickView);
					setAudioType(MXRConstant.AUDIO_TYPE.DEFAULT);
				} else {
					setAudioType(MXRConstant.AUDIO_TYPE.UN_KNOW);
				}

				responseEvent(eventID, mEvents);
			}
		} else {
			boolean hasAudio = AppHelper.getInstance().hasAudioAction(mEvents, default2DButton3D.getID());
			if (hasAudio) {
				setCurrentAudioView((ImageView) clickView);
				setAudioType(MXRConstant.AUDIO_TYPE.DEFAULT);
			} else {
				setAudioType(MXRConstant.AUDIO_TYPE.UN_KNOW);
			}

			responseEvent(eventID, mEvents);
		}

	}

	/**
	 * Unity taps come through here. Unlike clickDefaultButton3D, nothing else is stopped and no
	 * audio view is set; an empty ID is ignored.
	 */
	final void clickDefaultButton3DOnline(String buttonId) {
		if (TextUtils.isEmpty(buttonId)) {
			return;
		}

		String eventID = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + buttonId;
		responseEvent(eventID, mEvents);
	}

	/**
	 * 点击模型按钮事件
	 * 
	 * @param id
	 * @param key
	 */
	final void clickModel3DOnline(String id, String key) {
		// The event ID joins the type, model ID and collider key with "+". For example, model "m1"
		// and collider "c2" give the touch-model type followed by "+m1+c2".
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
			return;
		}

		String eventID = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_MODEL + "+" + id + "+" + key;
		responseEvent(eventID, mEvents);
	}

	/**
	 * 关闭弹出窗口
	 */
	final void dismissPopupWindow() {
		// The popup object is kept after dismissal; initShare checks its content view to decide
		// whether it can be shown again.
		if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Searches depth-first, descending into nested groups before trying later siblings, and
	 * returns the first EditText found, or null. initView uses it to reach the text field inside
	 * each NumberPicker.
	 */
	private EditText findInput(ViewGroup vg) {
		int childCount = vg.getChildCount();
		EditText result = null;
		View item = null;
		for (int i = 0; i < childCount; i++) {
			item = vg.getChildAt(i);
			if (item instanceof ViewGroup) {
				result = this.findInput((ViewGroup) item);
				if (result != null) {
					return result;
				}
			} else if (item instanceof EditText) {
				return (EditText) item;
			}
		}

		return null;
	}

	/**
	 * Scales the button size by the x and z of the scale vector and by mScaleFactor, truncating to
	 * int. It returns null when either input is null.
	 */
	private Size getButtonSizeForNewBook(Size size, Vector3D scale) {
		if (size == null || scale == null) {
			return null;
		}

		int width = (int) (size.getWidth() * scale.getX() * mScaleFactor);
		int height = (int) (size.getHeight() * scale.getZ() * mScaleFactor);
		Size resultSize = new Size();

		// A zero width or height, for example while mScaleFactor is still 0, falls back to a
		// default-size square.
		if (width == 0 || height == 0) {
			resultSize.setWidth(mDefaultButtonSize);
			resultSize.setHeight(mDefaultButtonSize);
			return resultSize;
		}

		// With a default of 60, a width of 150 is above 120, so the result is 120 by 120. Width 70
		// with height 20 gives 30 by 30, since 20 is below 60 / 2. Width 70 with height 50 is kept
		// as 70 by 50. The "too big" test runs first, so width 150 with height 10 also becomes 120
		// by 120.
		if ((width > mDefaultButtonSize && width > (mDefaultButtonSize * MAX_SCALE))
				|| (height > mDefaultButtonSize && height > (mDefaultButtonSize * MAX_SCALE))) { // 偏大
			resultSize.setWidth(mDefaultButtonSize * MAX_SCALE);
			resultSize.setHeight(mDefaultButtonSize * MAX_SCALE);
		} else if ((width < mDefaultButtonSize && width < mDefaultButtonSize / MAX_SCALE)
				|| (height < mDefaultButtonSize && height < mDefaultButtonSize / MAX_SCALE)) { // 偏小
			resultSize.setWidth(mDefaultButtonSize / MAX_SCALE);
			resultSize.setHeight(mDefaultButtonSize / MAX_SCALE);
		} else {
			resultSize.setWidth(width);
			resultSize.setHeight(height);
		}

		return resultSize;
	}

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	final int getCountPages() {
		// Each call builds a new PdfView and loads the first office document, at the book path
		// joined directly with its relative path. It returns that PDF's page count, or 0 when the
		// lesson has no office entries.
		int count = 0;
		PdfView pdfView = new PdfView(this);
		ArrayList<Office> offices = LessonParser.getInstance().getOffices();
		if (offices.size() > 0) {
			String filePath = getBookPath() + offices.get(0).getPath();
			pdfView.loadDocument(filePath);
			count = pdfView.getCountPages();
		}

		return count;
	}

	/**
	 * 通过markerID获取Marker的位置
	 * 
	 * @param markerID
	 * @return
	 */
	private int getMarkerIndexByID(String markerID) {
		// Linear search by marker ID. A missing ID, an empty ID or no markers all give 0, the same
		// result as a match on the first marker.
		int index = 0;
		if (mMarkers != null && !TextUtils.isEmpty(markerID)) {
			if (mMarkers.size() > 0) {
				int i = 0;
				for (Marker marker : mMarkers) {
					if (marker != null && markerID.equals(marker.getMarkerID())) {
						index = i;
						break;
					}

					i++;
				}
			}
		}

		return index;
	}

	/**
	 * With isRotate, the page chosen in the drawer becomes the marker index. Coming from online
	 * mode, the tab, the mode, events, audio and the drawer are all switched before the offline
	 * page is shown. Already offline, only the drawer closes and the page moves.
	 */
	final void goOffLinePage(boolean isRotate) {
		// 跳转到离线阅读Fragment
		if (isRotate) {
			mCurrentMarkerIndex = mCurrentPageIndex;
		}

		switch (mReadType) {
		case ONLINE: // 在线阅读
			setOfflineReadFragmentView();
			mReadType = MXRConstant.READ_TYPE.OFFLINE;
			// mReadType is already OFFLINE here, so stopAudio inside resetState resets the offline
			// audio button instead of messaging Unity.
			resetState();
			animateClose();
			showOfflinePage(mCurrentMarkerIndex);
			break;
		case OFFLINE: // 离线阅读
			animateClose();
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.setCurrentPage(mCurrentMarkerIndex);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转网页
	 * 
	 * @param linkUrl
	 *            要跳转的网页的地址
	 */
	private void goWebsite(String linkUrl) {
		// Started for a result with WEBSITE_CODE. When it returns RESULT_OK, onActivityResult
		// shows the PDF page before mCurrentMarkerIndex again.
		Intent intent = new Intent(this, WebsiteActivity.class);
		intent.putExtra("linkUrl", linkUrl);
		startActivityForResult(intent, WEBSITE_CODE);
	}

	/**
	 * 隐藏所有Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that exist are hidden, so callers can then add or show one and commit a
		// single transaction.
		if (null != mOnLineReadFragment) {
			transaction.hide(mOnLineReadFragment);
		}

		if (null != mOffLineReadFragment) {
			transaction.hide(mOffLineReadFragment);
		}
	}

	@SuppressLint("InflateParams")
	final void initPageIndexData() {
		// Each call replaces mPopupWindow with a new, not yet shown popup holding a grid of
		// mScanPageIndexs; showPageIndex shows it.
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.page_show_view, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gv_content);
		final PageIndexAdapter adapter = new PageIndexAdapter(this, mScanPageIndexs);
		gridView.setAdapter(adapter);
		// A tapped page is opened for reading, as the page picker's go button does.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter may return null for a position, and such taps are ignored.
				Integer page = adapter.getPage(position);
				if (page != null) {
					dismissPopupWindow();
					mCurrentPageIndex = page;
					goOffLinePage(true);
				}
			}
		});
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * 分享
	 */
	private void initShare() {
		// 判断分享视图是否存在
		if (null == mShareParentView) {
			// On first use the share view is inflated and a popup is built around it.
			mShareParentView = LayoutInflater.from(this).inflate(R.layout.share_listview, null);
			addShare();
		} else {
			dismissPopupWindow();
			// If the page-index popup has since replaced mPopupWindow, a new share popup is built;
			// otherwise the existing one is shown again under the share view.
			if (mPopupWindow == null || mPopupWindow.getContentView() != mShareParentView) {
				addShare();
			} else {
				mPopupWindow.showAsDropDown(mOffLineReadFragment.getShareView());
			}
		}
	}

	private void initUserAcceleration() {
		// 获取传感器管理器监听用户加速度传感器
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * 在Activity中初始化所有控件
	 */
	private void initView() {
		// Must run after setContentView, because every view is looked up in activity_ar_layout;
		// all the button clicks go to onClick.
		mRootView = findViewById(R.id.fl_rootview);
		/*************************** 视频控件 ************************/
		mParentVideoView = findViewById(R.id.rl_parent_video);
		// 获取“本地”、“拍摄视频”按钮
		mVideoLocalView = (Button) findViewById(R.id.btn_video_local);
		mVideoActualView = (Button) findViewById(R.id.btn_video_actual);
		mVideoCancelView = (Button) findViewById(R.id.btn_video_cancel);
		// 设置按钮的点击监听
		mVideoLocalView.setOnClickListener(this);
		mVideoActualView.setOnClickListener(this);
		mVideoCancelView.setOnClickListener(this);

		/*************************** 图片控件 ************************/
		mParentImageView = findViewById(R.id.rl_parent_image);
		// 获取“本地”、“拍摄图片”按钮
		mImageLocalView = (Button) findViewById(R.id.btn_image_local);
		mImageActualView = (Button) findViewById(R.id.btn_image_actual);
		mImageCancelView = (Button) findViewById(R.id.btn_image_cancel);
		// 设置按钮的点击监听
		mImageLocalView.setOnClickListener(this);
		mImageActualView.setOnClickListener(this);
		mImageCancelView.setOnClickListener(this);

		mScreenBlack = findViewById(R.id.iv_screen_bg);
		mScreenBlack.setOnClickListener(this);
		// 初始化控件
		mOnlineReadView = (TextView) findViewById(R.id.iv_online_read);
		mOfflineReadView = (TextView) findViewById(R.id.iv_offline_read);

		// 注册监听器
		mOnlineReadView.setOnClickListener(this);
		mOfflineReadView.setOnClickListener(this);

		mDrawer = (SlidingDrawer) findViewById(R.id.sd_page);
		mSwitchView = (ImageView) findViewById(R.id.iv_switch);
		mDownView = findViewById(R.id.ll_down);
		mDownView.setOnClickListener(this);

		mPageView = (TextView) findViewById(R.id.tv_num);
		mPicker1 = (NumberPicker) findViewById(R.id.np_page1);
		// The picker's text field is hidden and not focusable, so the page can only be changed by
		// scrolling the pickers.
		EditText input = findInput(mPicker1);
		if (input != null) {
			input.setInputType(InputType.TYPE_NULL);
			input.setFocusable(false);
			input.setVisibility(View.INVISIBLE);
		}

		mPicker2 = (NumberPicker) findViewById(R.id.np_page2);
		input = findInput(mPicker2);
		if (input != null) {
			input.setInputType(InputType.TYPE_NULL);
			input.setFocusable(false);
			input.setVisibility(View.INVISIBLE);
		}

		mPicker1.setOnValueChangedListener(mValueChangeListener);
		mPicker2.setOnValueChangedListener(mValueChangeListener);
		// mPicker2 gets its own formatter; both pickers share one change listener.
		mPicker2.setFormatter(new TwoDigitFormatter(this));
		findViewById(R.id.iv_go).setOnClickListener(this);
		mDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		mDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
	}

	/**
	 * Linear membership test on the scan page list; false while the list is null.
	 */
	private boolean isInPageIndex(int pageIndex) {
		if (mScanPageIndexs != null) {
			for (Integer item : mScanPageIndexs) {
				if (item.intValue() == pageIndex) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds a placeholder CustomBitmap, with a null bitmap, for each marker position. With the
	 * EasyLessson template only markers that have a scan page are added. The list is then sorted
	 * by MarkerIndexComparator.
	 */
	final synchronized void loadPhotos() {
		if (mMarkers != null && mPhotos != null) {
			if (mMarkers.size() > 0) {
				for (int i = 0; i < mMarkers.size(); i++) {
					Marker m = mMarkers.get(i);
					if (m != null) {
						if (mTemplateType == MXRConstant.TEMPLATE_TYPE.EasyLessson) {
							if (m.getScanPage() != null) {
								mPhotos.add(new CustomBitmap(i, m.getMarkerID(), null));
							}
						} else {
							mPhotos.add(new CustomBitmap(i, m.getMarkerID(), null));
						}
					}
				}
				Collections.sort(mPhotos, new MarkerIndexComparator(this));
			}
		}

		// LOADING_COMPLETED is sent even when nothing was added, so the loading flow still
		// finishes for an empty book.
		sendMessage(LOADING_COMPLETED);
	}

	/**
	 * 停止所有当前事件
	 */
	private void noResponseEvents() {
		if (mCurrentEventIDs != null && mCurrentEventIDs.size() > 0) {
			String eventID = null;
			// Walks backwards because noResponseEvent removes each ID from this same list, and
			// going from the end keeps the remaining indices valid.
			for (int i = mCurrentEventIDs.size() - 1; i >= 0; i--) {
				eventID = mCurrentEventIDs.get(i);
				if (!TextUtils.isEmpty(eventID)) {
					noResponseEvent(eventID);
				}
			}
		}
	}

	/**
	 * 刷新扫描点位置
	 */
	final void refreshScanDotsView() {
		// Does nothing until the online fragment exists.
		if (null != mOnLineReadFragment) {
			mOnLineReadFragment.refreshScanDotsView();
		}
	}

	/**
	 * 设置离线以及视图
	 */
	private void setOfflineReadFragmentView() {
		// The online tab is greyed only if it held the focus; the offline tab is then highlighted
		// and becomes mCurrentFocusView.
		if (null != mCurrentFocusView) {
			if (mCurrentFocusView == mOnlineReadView) {
				mCurrentFocusView.setBackgroundResource(R.drawable.btn_gray_scaning);
			}
		}
		mCurrentFocusView = mOfflineReadView;
		mCurrentFocusView.setBackgroundResource(R.drawable.btn_green_ebook);
	}

	/**
	 * 设置在线阅读视图
	 */
	private void setOnlineReadFragmentView() {
		// Mirror of setOfflineReadFragmentView, highlighting the online tab.
		if (null != mCurrentFocusView) {
			if (mCurrentFocusView == mOfflineReadView) {
				mCurrentFocusView.setBackgroundResource(R.drawable.btn_gray_ebook);
			}
		}
		mCurrentFocusView = mOnlineReadView;
		mCurrentFocusView.setBackgroundResource(R.drawable.btn_green_scaning);
	}

	/**
	 * 前页、后页
	 * 
	 * @param pageIndex
	 */
	private void setPageNavByPageIndex(int pageIndex, boolean isOnLine) {

		// Nothing happens when the chosen list is null or empty. Otherwise the pickers,
		// mCurrentPageIndex and the label are updated, and then the fragments' page navigation is
		// set or reset.
		int position = -1;

		if (mScanPageIndexs == null) {
			mScanPageIndexs = LessonParser.getInstance().getPageIndexes();
		}

		if (mElectPageIndexs == null) {
			mElectPageIndexs = LessonParser.getInstance().getSelectedPages();
		}

		ArrayList<Integer> currentPageIndexs = null;
		if (isOnLine) {
			currentPageIndexs = mScanPageIndexs;
		} else {
			currentPageIndexs = mElectPageIndexs;
		}

		if (currentPageIndexs != null) {
			if (currentPageIndexs.size() != 0) {
				// Page 123 sets the pickers to 1 and 23.
				mPicker1.setValue(pageIndex / 100);
				mPicker2.setValue(pageIndex % 100);
				mCurrentPageIndex = pageIndex;
				setSlidingPage();
				if (currentPageIndexs != null && currentPageIndexs.size() > 0) {
					if (pageIndex >= 0) {
						boolean isInEasyLesson = false;
						// i ends at the position where pageIndex matched; offline, it becomes the
						// label position too.
						int i = -1;
						for (Integer item : currentPageIndexs) {
							i++;
							if (item != null && item.intValue() == pageIndex) {
								isInEasyLesson = true;
								break;
							}
						}

						// Online, the position is found again by the same scan, so both fragments
						// get the index of pageIndex in the scan list.
						if (isOnLine) {
							for (Integer item : currentPageIndexs) {
								position++;
								if (item != null && item.intValue() == pageIndex) {
									isInEasyLesson = true;
									break;
								}
							}
						} else {
							position = i;
						}

						if (isInEasyLesson) {
							if (mOffLineReadFragment != null) {
								mOffLineReadFragment.updatePageLabels(position, currentPageIndexs);
							}

							if (mOnLineReadFragment != null && isOnLine) {
								mOnLineReadFragment.setPageNav(i, currentPageIndexs);
							}
						} else {
							if (mOffLineReadFragment != null) {
								mOffLineReadFragment.resetPageLabels();
							}
							if (mOnLineReadFragment != null) {
								mOnLineReadFragment.setDefaultPageNav();
							}
						}
					} else {
						if (mOffLineReadFragment != null) {
							mOffLineReadFragment.resetPageLabels();
						}
						if (mOnLineReadFragment != null) {
							mOnLineReadFragment.setDefaultPageNav();
						}
					}
				} else {
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.resetPageLabels();
					}
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setDefaultPageNav();
					}
				}
			}
		}

	}

	final void setScanDotsView(boolean isShow) {
		if (null != mOnLineReadFragment) {
			mOnLineReadFragment.setScanDotsView(isShow);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden drawer takes no layout space.
	 */
	private void setSliderDrawerVisible(boolean isVisible) {
		if (null != mDrawer) {
			if (isVisible) {
				mDrawer.setVisibility(View.VISIBLE);
			} else {
				mDrawer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pages that appear in the scan list are shown in orange, others in black.
	 */
	final void setSlidingPage() {
		if (isInPageIndex(mCurrentPageIndex)) {
			mPageView.setTextColor(getResources().getColor(R.color.orange));
		} else {
			mPageView.setTextColor(getResources().getColor(R.color.black));
		}

		mPageView.setText(String.valueOf(mCurrentPageIndex));
	}

	/**
	 * 设置选项卡方式
	 */
	private void setTabSelection() {
		// Stops events and audio under the mode already set by the caller, closes the drawer, then
		// shows the mode's fragment. Offline it passes page 1, which only counts when the fragment
		// is first created.
		resetState();
		animateClose();
		// 根据阅读方式显示对应页面
		switch (mReadType) {
		case ONLINE: // 在线阅读
			showOnlinePage();
			break;
		case OFFLINE: // 离线阅读
			showOfflinePage(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Fallback icons by action type when a default button has no image; other action types leave
	 * the view empty.
	 */
	private void setUnknowImage(ImageView imgView, Button3D default2DButton3D) {
		if (imgView == null || default2DButton3D == null) {
			return;
		}

		switch (default2DButton3D.getActionType()) {
		case DE_ACTION_2D_IMAGE:
			imgView.setImageResource(R.drawable.select_btn_default_image);
			break;
		case DE_ACTION_2D_VIDEO:
			imgView.setImageResource(R.drawable.select_btn_default_video);
			break;
		case DE_ACTION_AUDIO:
			imgView.setImageResource(R.drawable.select_btn_default_audio);
			break;
		case DE_ACTION_WEBSITE:
			imgView.setImageResource(R.drawable.select_btn_default_link);
			break;
		case DE_ACTION_3D_MODEL:
			imgView.setImageResource(R.drawable.select_btn_default_model);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置目标识别视图和未识别视图
	 */
	private void setView4TrackedRelation(boolean isTracked) {
		// Only online mode shows tracking state; offline calls do nothing.
		switch (mReadType) {
		case ONLINE:
			if (null != mOnLineReadFragment) {
				mOnLineReadFragment.setTrackState(isTracked);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏图片添加小界面
	 */
	private void showAddImageDisappearAni() {
		// clearAnimation stops a push-in animation that may still be running before the panel is
		// hidden.
		mParentImageView.clearAnimation();
		mParentImageView.setVisibility(View.GONE);
		mScreenBlack.setVisibility(View.GONE);
	}

	/**
	 * 隐藏视频添加小界面
	 */
	private void showAddVideoDisappearAni() {
		mParentVideoView.clearAnimation();
		mParentVideoView.setVisibility(View.GONE);
		mScreenBlack.setVisibility(View.GONE);
	}

	/**
	 * 第二个选项卡显示离线阅读Fragment
	 * 
	 * @param pageIndex
	 *            当前pageIndex
	 */
	private void showOfflinePage(int pageIndex) {
		// The first call creates the fragment behind a loading dialog and passes pageIndex as
		// "current_index". Later calls ignore pageIndex and move the existing fragment to
		// mCurrentMarkerIndex.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		setSliderDrawerVisible(true);
		if (mOffLineReadFragment == null) {
			// 如果OffLineReadFragment为空，则创建一个并添加到界面上
			showLoadingDialog();
			mOffLineReadFragment = new OffLineReadFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("current_index", pageIndex);
			mOffLineReadFragment.setArguments(bundle);
			transaction.add(R.id.content, mOffLineReadFragment);
		} else {
			mOffLineReadFragment.setCurrentPage(mCurrentMarkerIndex);
			// 如果OffLineReadFragment不为空，则直接将它显示出来
			transaction.show(mOffLineReadFragment);
		}

		// Unity is told about the switch once, and only after the online fragment was created.
		if (mIsUnityCall && !mSwitchOnlineToOther) {
			mSwitchOnlineToOther = true;
			MsgWhenSwitchOnLineToOffline();
		}

		if (mOnLineReadFragment != null) {
			stopAudio(true);
		}

		// commitAllowingStateLoss lets the switch commit even if state has already been saved.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 第一个选项卡显示在线阅读Fragment
	 */
	private void showOnlinePage() {
		// The first call creates the fragment, marks Unity as in use, shows the loading dialog and
		// hides the root view. Later calls reset the online marker index and tell Unity the
		// offline-to-online switch happened.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		setSliderDrawerVisible(true);
		if (mOnLineReadFragment == null) {
			mIsUnityCall = true;
			showLoadingDialog();
			mRootView.setVisibility(View.INVISIBLE);
			// 如果OnLineReadFragment为空，则创建一个并添加到界面上
			mOnLineReadFragment = new OnLineReadFragment();
			transaction.add(R.id.content, mOnLineReadFragment);
		} else {
			mOnLineMarkerIndex = -1;
			MsgWhenSwitchOfflineToOnLine();
			// 如果OnLineReadFragment不为空，则直接将它显示出来
			transaction.show(mOnLineReadFragment);
		}

		// Cleared so the next switch to offline sends the Unity notification again.
		mSwitchOnlineToOther = false;
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The page-index popup is rebuilt each time, because a share popup may have replaced it.
	 */
	private void showPageIndex(View clickView) {
		dismissPopupWindow();
		// made again, since a share replaces it; it is always shown again under clickView
		initPageIndexData();
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(clickView);
		}
	}

	/**
	 * Online only. The stop message is sent 300 ms later, through a runnable posted on the root
	 * view.
	 */
	private void stopAllAudioAnimation() {
		if ((mReadType == MXRConstant.READ_TYPE.ONLINE) && (null != mOnLineReadFragment)) {
			mRootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					MsgStopAllAudioAnimation();
				}
			}, 300);
		}
	}

	/**
	 * Pause, stop and release, then null the field, so playAudio(int) always builds a fresh
	 * player.
	 */
	final void stopResourceAudio() {
		// 释放MediaPlayer对象
		if (mResourceMediaPlayer != null) {
			// 暂停
			mResourceMediaPlayer.pause();
			// 停止
			mResourceMediaPlayer.stop();
			// 释放
			mResourceMediaPlayer.release();
			mResourceMediaPlayer = null;
		}
	}

	/******************************
	 * Unity回调方法
	 ****************************/
	public void MsgBtnClick(final int changeState, final String buttonId, final String mediaPath, final float vertexArrayX,
			final float vertexArrayY) {
		// A media path takes priority and goes to MediaActionRunnable on the UI thread with the
		// state and button ID. With no path, a button ID fires the default button event. If both
		// are empty nothing happens.
		if (!TextUtils.isEmpty(mediaPath)) {
			runOnUiThread(new MediaActionRunnable(this, changeState, mediaPath, buttonId));
		} else if (!TextUtils.isEmpty(buttonId)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickDefaultButton3DOnline(buttonId);
				}
			});
		}
	}

	public void MsgEnableWordRecognitionEvent() {
		// UnitySendMessage calls the named method on the "Game" object with an empty string
		// argument.
		UnityPlayer.UnitySendMessage("Game", "EnableWordRecognitionEvent", "");
	}

	public double MsgGetUserAcceleration() {
		// With the starting value 2.0 this returns 2.0 / -9.80665, about -0.204.
		return (mZvertical / mGravity);
	}

	public void MsgLeaveOnLineGame() {
		UnityPlayer.UnitySendMessage("Game", "LeaveOnLineGame", "");
	}

	public void MsgModelColliderTouchEvent(final String modelId, final String colliderId) {
		// Ignored unless both IDs are non-empty; the touch-model event fires on the UI thread.
		if (!TextUtils.isEmpty(modelId) && !TextUtils.isEmpty(colliderId)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickModel3DOnline(modelId, colliderId);
				}
			});
		}
	}

	public void MsgOnLineAndLoadBookMarker(String bookMarker) {
		// The marker string is passed to Unity unchanged.
		UnityPlayer.UnitySendMessage("Game", "LoadBookMarker", bookMarker);
	}

	public void MsgRemoveGameLoadingView() {
		// Marks the application ready, which MsgShowScanView and onStop check. Then two UI
		// runnables run in order: UnityInitRunnable, then closing the loading dialog, stopping
		// animations and stopping custom audio if it is playing.
		if (getApplication() instanceof MXRApplication) {
			((MXRApplication) getApplication()).markReady();
		}

		// The game is loaded: the online view is shown and starts scanning.
		runOnUiThread(new UnityInitRunnable(this));
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dismissCurrentDialog();

				if (null != mOnLineReadFragment) {
					MsgStopAllAudioAnimation();
				}

				responseClick(true);
			}
		});
	}

	public void MsgRemoveModelLoadingView() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Closes whatever dialog is current, not only a model-loading one.
				dismissCurrentDialog();
			}
		});
	}

	public void MsgRemoveScanView() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setScanDotsView(false);
			}
		});
	}

	public void MsgSetCurMarkerIndex(final int markerIndex) {
		// A non-negative index is used as a page index for online navigation, fires that marker's
		// tracked event, refreshes the dots and shows the tracked state. A negative index only
		// shows the untracked state.
		if (markerIndex >= 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setPageNavByPageIndex(markerIndex, true);
					responseTrackedEventByIndex(markerIndex);
					refreshScanDotsView();
					setViewInTracked();
				}
			});

		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setViewInUnTracked();
				}
			});
		}
	}

	public void MsgShowAndHideCustomButtons(int isShow) {
		// The int flag is sent as its decimal string.
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideCustomButtons", isShow + "");
	}

	public void MsgShowAndHideOnLineButtons(int isShow) {
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideOnLineButtons", isShow + "");
	}

	public void MsgShowModelLoadingView() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Replaces any current dialog with a model-loading dialog.
				showModelLoadingDialog();
			}
		});
	}

	public void MsgShowOfflinePickerView() {
		// The mode and fragment are checked on the calling thread; the drawer opens on the UI
		// thread only if it is closed.
		if ((mReadType == MXRConstant.READ_TYPE.ONLINE) && (null != mOnLineReadFragment)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!mDrawer.isOpened()) {
						mDrawer.animateOpen();
					}
				}
			});
		}
	}

	public void MsgShowScanView() {
		// Ignored until MsgRemoveGameLoadingView has marked the application ready. After that it
		// shows the scan dots, stops running events and restores the audio button.
		if (getApplication() instanceof MXRApplication) {
			if (!((MXRApplication) getApplication()).isReady()) {
				return;
			}
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setScanDotsView(true);
				noResponseEvents();
				resetCurrentAudioView();
			}
		});
	}

	public void MsgStopAllAudio() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Stops all running events and both audio players.
				resetState();
			}
		});
	}

	public void MsgStopAllAudioAnimation() {
		UnityPlayer.UnitySendMessage("Game", "StopAllAudioAnimation", "");
	}

	public void MsgWhenSwitchOfflineToOnLine() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOfflineToOnLine", "");
	}

	public void MsgWhenSwitchOnLineToOffline() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOnLineToOffline", "");
	}

	public void MsgWordRecognitionToOffline(final int pageIndex) {
		// The page switch runs in OffLinePageRunnable on the UI thread.
		runOnUiThread(new OffLinePageRunnable(this, pageIndex));
	}

	/**
	 * 添加“本地上传”或“拍摄图片”
	 * 
	 * @param filePath
	 *            String 文件名
	 * @param actionType
	 *            int 类型
	 */
	public void addCustomButton(String filePath, int actionType) {
		// Ignored when the offline fragment does not exist.
		if (null != mOffLineReadFragment) {
			mOffLineReadFragment.addUgcButton(filePath, actionType);
		}
	}

	/**
	 * 添加按钮
	 */
	@Override
	public void addView(Button3D default2DButton3D) {
		// The button is stored as the view's tag; playCurrentViewAnim and resetCurrentAudioView
		// read it back.
		if (default2DButton3D == null) {
			return;
		}

		ImageView imgView = new ImageView(this);
		imgView.setTag(default2DButton3D);
		// The view is placed at the default square size whatever the button's own scale.
		Size button3DSize = new Size(mDefaultButtonSize, mDefaultButtonSize);
		// Button3D(image, default)
		if (!default2DButton3D.isCustom() && (null != mResources)) {
			// A default button uses its image resource if the cached bitmap loads, and otherwise
			// the fallback icon from setUnknowImage.
			String file = mResources.get(default2DButton3D.getImageID());
			if (!TextUtils.isEmpty(file)) {
				Bitmap bitmap = AppHelper.getInstance().loadCachedBitmap(file);
				if (bitmap != null) {
					imgView.setImageBitmap(bitmap);
				} else {
					setUnknowImage(imgView, default2DButton3D);
				}
			} else {
				setUnknowImage(imgView, default2DButton3D);
			}

			imgView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else if (default2DButton3D.isCustom()) { // UGC（Custom）
			// Custom buttons get a background by action type, with the audio icon for 3D and
			// unknown types.
			switch (default2DButton3D.getActionType()) {
			case DE_ACTION_2D_IMAGE:
				imgView.setBackgroundResource(R.drawable.select_btn_custom_image);
				break;
			case DE_ACTION_2D_VIDEO:
				imgView.setBackgroundResource(R.drawable.select_btn_custom_video);
				break;
			case DE_ACTION_AUDIO:
				imgView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_WEBSITE:
				imgView.setBackgroundResource(R.drawable.select_btn_custom_link);
				break;
			case DE_ACTION_3D_MODEL:
			case DE_ACTION_3D_BUTTON:
			case UN_KNOW:
				imgView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			default:
				break;
			}
		} else {
			// Button(default)
			imgView.setBackgroundResource(R.drawable.select_btn_default_audio);
		}

		imgView.setOnClickListener(new Button3DClickListener(this, default2DButton3D));
		// The view is placed only in offline mode with its fragment present; otherwise it is built
		// and dropped.
		if ((mReadType == MXRConstant.READ_TYPE.OFFLINE) && null != mOffLineReadFragment) {
			mOffLineReadFragment.placeButtonView(default2DButton3D, imgView, button3DSize);
		}
	}

	/**
	 * 收起页码抽屉
	 */
	public void animateClose() {
		// Only an open drawer is animated closed.
		if (mDrawer != null && mDrawer.isOpened()) {
			mDrawer.animateClose();
		}
	}

	/**
	 * 点击离线阅读下的UGC（Custom）按钮的回应
	 * 
	 * @param custom2DButton3D
	 * @param clickView
	 */
	public void clickCustomButton3D(Button3D custom2DButton3D, View clickView) {

		// Handles image, video, audio and website actions; 3D types do nothing.
		if (null == custom2DButton3D || null == clickView) {
			return;
		}

		resetCurrentAudioView(); // 重置当前播放的按钮

		// 1.音频(响应ugc按钮事件) 2.图片 3.视频 4.网页 (不处理Button3D)
		switch (custom2DButton3D.getActionType()) {
		case DE_ACTION_2D_IMAGE:
			showImage(custom2DButton3D.getUrl());
			break;
		case DE_ACTION_2D_VIDEO:
			showVideo(custom2DButton3D.getUrl());
			break;
		case DE_ACTION_AUDIO:
			// Set before playAudio, so its start animation runs on this button.
			setCurrentAudioView((ImageView) clickView); // 设置当前点击的View
			setAudioType(MXRConstant.AUDIO_TYPE.CUSTOM);
			playAudio(custom2DButton3D.getUrl(), custom2DButton3D.getID());
			break;
		case DE_ACTION_WEBSITE:
			showWebsite(custom2DButton3D.getUrl());
			break;
		default:
			break;
		}

	}

	/**
	 * Nulling the field makes the next show method build a new dialog instead of reusing this one.
	 */
	public void dismissCurrentDialog() {
		if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
			mCurrentDialog.dismiss();
		}
		mCurrentDialog = null;
	}

	public void enableCameraAutoFocus(boolean enable) {
		if (enable) {
			// Each enable starts a new task and overwrites the field, so only the newest task can
			// later be stopped.
			mAutoFocusCameraTask = new CameraFocusTask(this);
			mAutoFocusCameraTask.execute();
		} else {
			if (null != mAutoFocusCameraTask && mAutoFocusCameraTask.isRunning()) {
				mAutoFocusCameraTask.stop();
			}
		}
	}

	public void finishActivity() {
		if (null != mOffLineReadFragment) {
			// Clears an unfinished custom button and stops events and audio before finishing.
			mOffLineReadFragment.clearNewUgcIfEditing();
		}
		resetState();
		finish();
	}

	public String getBookID() {
		return (mBook != null) ? mBook.getBookID() : null;
	}

	public String getBookPath() {
		return mBookPath;
	}

	/**
	 * 获取当前播放声音的View
	 * 
	 * @return
	 */
	public View getCurrentAudioView() {
		return mCurrentAudioView;
	}

	public String getGUID() {
		return (mBook != null) ? mBook.getGUID() : null;
	}

	public String getJSONPath(int position) {
		int pageIndex = getMarkerPageIndexByIndex(position);
		// A marker with a scan page gives mCustomBtnPath + page + ".json"; page 12 gives
		// "…customBtn/12.json". Otherwise a folder under it named "P" plus the position padded to
		// three digits is returned, such as "P007" for position 7.
		return (pageIndex != -1) ? mCustomBtnPath + pageIndex + ".json" : String.format("%s%sP%03d%s", mCustomBtnPath, File.separator,
				position, File.separator);
	}

	/**
	 * 通过index获取Marker
	 * 
	 * @param index
	 * @return
	 */
	public Marker getMarkerByIndex(int index) {
		// Matches a marker whose ID, after its first character, is all digits and equals index;
		// "X12" matches 12. The first match wins, and null is returned when nothing matches.
		Marker finalMarker = null;
		if (mMarkers != null) {
			String id, nid;
			for (Marker marker : mMarkers) {
				if (!TextUtils.isEmpty(marker.getMarkerID())) {
					id = marker.getMarkerID();
					nid = id.substring(1);
					if (TextUtils.isDigitsOnly(nid)) {
						// A one-character ID leaves an empty tail, which passes the digit check
						// but fails parseInt, so it is skipped by the catch.
						try {
							int num = Integer.parseInt(nid);
							if (num == index) {
								finalMarker = marker;
								break;
							}
						} catch (NumberFormatException e) {
						}
					}
				}
			}
		}

		return finalMarker;
	}

	public int getMarkerPageIndexByIndex(int index) {
		Marker marker = getMarkerByIndex(index);
		// -1 when there is no marker for the index or it has no scan page.
		return (marker != null && marker.getScanPage() != null) ? marker.getScanPage().getPageIndex() : -1;
	}

	/**
	 * Obtain marker path by marker index and book path
	 * 
	 * @param index
	 *            marker index
	 * @return
	 */
	public String getMarkerPathByIndex(int index) {
		Marker marker = getMarkerByIndex(index);
		String path = null;
		if (marker != null) {
			// A known marker gives bookPath/markerID/. Otherwise the path is built from index, so
			// index 3 gives bookPath/P003/.
			path = mBookPath + File.separator + marker.getMarkerID() + File.separator;
		} else {
			path = String.format("%s%sP%03d%s", mBookPath, File.separator, index, File.separator);
		}

		return path;
	}

	/**
	 * 外界类调用，获取当前3D模型
	 * 
	 * @return
	 */
	@Override
	public Model3D getModel3D() {
		// Always null here; this activity keeps no model object.
		return null;
	}

	public int getNoneCustomMarkerIndex(int markerIndex, boolean isFirst) {
		int oldMarkerIndex = markerIndex;
		// EasyLessson maps an ordinal among non-custom markers to a list index: with [custom,
		// plain, custom, plain], markerIndex 1 gives 3. An index beyond the list, or a count with
		// no match, is returned unchanged.
		if (mTemplateType == MXRConstant.TEMPLATE_TYPE.EasyLessson) {
			if (mMarkers != null && mMarkers.size() > 0 && markerIndex < mMarkers.size()) {
				int tempIndex = 0;
				for (int i = 0; i < mMarkers.size(); i++) {
					if (!mMarkers.get(i).isCustom()) {
						if (tempIndex == markerIndex) {
							oldMarkerIndex = i;
							break;
						}

						tempIndex++;
					}
				}
			}
		} else {
			// Other templates change the index only on a first call while no online marker is set,
			// and then return the first non-custom marker's position.
			if (mOnLineMarkerIndex == -1 && isFirst) {
				if (mMarkers != null && mMarkers.size() > 0) {
					for (int i = 0; i < mMarkers.size(); i++) {
						if (!mMarkers.get(i).isCustom()) {
							oldMarkerIndex = i;
							break;
						}
					}
				}

			}
		}

		return oldMarkerIndex;
	}

	/**
	 * 获取离线阅读当前MarkerID
	 * 
	 * @return String
	 */
	public String getOfflineMarkerID() {
		// Null unless reading offline with the fragment present.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE && null != mOffLineReadFragment) {
			return mOffLineReadFragment.getMarkerId();
		} else {
			return null;
		}
	}

	public List<CustomBitmap> getPhotos() {
		// Returns the live list, which is null after clearPhotos.
		return mPhotos;
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * 获取缩放因子
	 * 
	 * @return
	 */
	public float getScaleFactor() {
		return mScaleFactor;
	}

	public Bitmap getShareBitmap() {
		// Loaded on first use from the cover image path and cached until clearPhotos.
		if (mShareBitmap == null) {
			mShareBitmap = AppHelper.getInstance().loadBitmap(MXRConstant.COVER_IMAGE_PATH);
		}
		return mShareBitmap;
	}

	public void goLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		// "fromAR" tells the login screen it was opened from here.
		intent.putExtra("fromAR", true);
		startActivity(intent);
	}

	public void goSquaresActivity() {
		Intent intent = new Intent(this, SquaresActivity.class);
		// Needs mBook, which onCreate guarantees unless it has already finished the activity.
		intent.putExtra("bookId", mBook.getBookID());
		intent.putExtra("pageIndex", mCurrentPageIndex);
		startActivity(intent);
	}

	/**
	 * 隐藏图片
	 */
	@Override
	public void hideImage(Image2D image2D) {

	}

	/**
	 * 隐藏模型
	 */
	@Override
	public void hideModel(Model3D model3D) {

	}

	/**
	 * 隐藏视频
	 */
	@Override
	public void hideVideo(Video2D video2D) {

	}

	/**
	 * 隐藏网页
	 */
	@Override
	public void hideWebsite(Website website) {

	}

	/**
	 * 是否正在播放音频
	 * 
	 * @return true or false
	 */
	public boolean isPlayingAudio() {
		// Stays true while paused by onPause, so it reflects intent to play rather than the player
		// state.
		return mIsPlayingAudio;
	}

	/**
	 * 当前模型对象是否在显示
	 */
	@Override
	public boolean isShowModel() {
		// Always false here.
		return false;
	}

	public void noResponseEvent(String evetID) {
		// Stops the event through AppHelper with mEvents and forgets it; an empty ID is ignored.
		if (!TextUtils.isEmpty(evetID)) {
			AppHelper.getInstance().stopEvent(evetID, mEvents);
			if (mCurrentEventIDs != null) {
				mCurrentEventIDs.remove(evetID);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This test is on the result code, not the request code, and resumes Unity when it equals
		// WEBSITE_CODE.
		if (resultCode == WEBSITE_CODE) {
			resumeUnity();
		}

		if (resultCode == RESULT_OK) {
			// Every RESULT_OK case needs the offline fragment and its marker folder, which is
			// created when missing.
			if (mOffLineReadFragment == null) {
				return;
			}

			String markerPath = getMarkerPathByIndex(mOffLineReadFragment.getCurrentIndex());
			if (TextUtils.isEmpty(markerPath)) {
				return;
			}

			File destFile = new File(markerPath);
			if (!destFile.exists()) {
				destFile.mkdirs();
			}

			switch (requestCode) {
			case LOCAL_MIDEA: // 本地
				Uri originalUri = data.getData();

				String filePath = AppHelper.getInstance().getImagePath(this, data.getData());
				// Only paths ending in mp4 or MP4 are accepted. A MediaPlayer is prepared
				// synchronously to check the file; any exception shows a failure toast.
				if (!TextUtils.isEmpty(filePath)
						&& (filePath.endsWith("mp4") || filePath.endsWith("MP4"))) {
					try {
						// 用来控制视频播放
						MediaPlayer videoPlayer = new MediaPlayer();
						// 设置数据源
						videoPlayer.setDataSource(this, originalUri);
						videoPlayer.prepare();
						videoPlayer.setOnPreparedListener(new VideoPreparedListener(this, markerPath, filePath));
					} catch (Exception e) {
						Log.e("EasyLessson", "onActivityResult Exception2 error.");
						showToastDialog("视频添加失败");
					}
				} else {
					showToastDialog("请选择MP4格式视频");
				}

				break;
			case LOCAL_PICTURE:
				filePath = AppHelper.getInstance().getImagePath(this, data.getData());
				// A jpg or png is copied into the marker folder under the current time in
				// milliseconds with the same extension, then added as a custom button.
				if (!TextUtils.isEmpty(filePath)
						&& (filePath.endsWith("jpg") || filePath.endsWith("png"))) {
					String copyPath = markerPath
							+ System.currentTimeMillis() + (filePath.endsWith("jpg") ? ".jpg" : ".png");
					try {
						FileUtils.copyFile(filePath, copyPath);
						addCustomButton(copyPath, 5); // 添加button
					} catch (Exception e) {
						Log.e("EasyLessson", "onActivityResult Exception3 error.");
					}
				} else {
					showToastDialog("请选择图片");
				}
				break;
			case WEBSITE_CODE:
				// Shows the page before mCurrentMarkerIndex, because the PDF view is called with
				// mCurrentMarkerIndex - 1.
				mOffLineReadFragment.getPdfView().showPage(mCurrentMarkerIndex - 1);
				break;
			default:
				break;
			}
		}
		// The superclass receives every result, after the cases above.
		super.onActivityResult(requestCode, resultCode, data); // 调用系统默认处理方式
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Cancellation from either WeChat platform only posts an empty runnable, so nothing on
		// screen changes.
		if (WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {
			mRootView.post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (null == v) {
			return;
		}

		// Clicks within 400 ms of the last accepted one are dropped. Accepted at 1000 ms, a tap at
		// 1300 is ignored and one at 1400 is accepted. Dropped clicks do not move the timer.
		if (System.currentTimeMillis() - mClickTime >= 400) { // 防止重复点击
			mClickTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.iv_online_read: // 在线阅读
				// Switching to online first resets the offline fragment and closes its dialog.
				if (mReadType != MXRConstant.READ_TYPE.ONLINE) {
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.resetAndDismissDialog();
					}

					responseExploreClick();
				}
				break;
			case R.id.iv_offline_read: // 离线阅读
				// The mode is set before setTabSelection, which reads it to choose the fragment.
				if (mReadType != MXRConstant.READ_TYPE.OFFLINE) {
					dismissCurrentDialog();
					setOfflineReadFragmentView();
					mReadType = MXRConstant.READ_TYPE.OFFLINE;
					setTabSelection();
				}
				break;
			case R.id.iv_back: // 返回
				finishActivity();
				break;
			case R.id.iv_share: // 分享
				UsageStatistics.getInstance(this).trackPressShare();
				initShare();
				break;
			case R.id.iv_show_page: // 页码
				// Any unfinished custom button is cleared and playback stopped, then the page
				// popup is anchored to the current mode's page view.
				if (null != mOffLineReadFragment) {
					mOffLineReadFragment.clearNewUgcIfEditing();
				}
				resetState();
				if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
					if (null != mOffLineReadFragment) {
						showPageIndex(mOffLineReadFragment.getShowPageView());
					}
				} else if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
					if (null != mOnLineReadFragment) {
						showPageIndex(mOnLineReadFragment.getPageShowView());
					}
				}
				break;
			case R.id.ll_share_wechat:// 微信
				UsageStatistics.getInstance(this).trackPressShareWechat();
				// Sharing uses the book GUID and name. Each share row closes the popup after
				// starting.
				AppHelper.getInstance().shareToWechat(this, this, mBook.getGUID(), mBook.getBookName());
				dismissPopupWindow();
				break;
			case R.id.ll_share_qmoments:// 微信朋友圈
				UsageStatistics.getInstance(this).trackPressShareQMoments();
				AppHelper.getInstance().shareToWechatMoments(this, this, mBook.getGUID(), mBook.getBookName());
				dismissPopupWindow();
				break;
			case R.id.ll_share_qzone:// qq空间
				AppHelper.getInstance().shareToQzone(this, this, mBook.getGUID(), mBook.getBookName());
				dismissPopupWindow();
				break;
			case R.id.btn_image_actual: // 拍摄图片按钮
				if (null != mOffLineReadFragment) {
					// The scanning camera is released if it is working before the capture screen
					// opens.
					if (mclCamera.isCameraWorking()) {
						mclCamera.getInstance(this).Release();
					}
					String path = getMarkerPathByIndex(mOffLineReadFragment.getCurrentIndex());
					if (!TextUtils.isEmpty(path)) {
						FileUtils.createDirectory(path);
						Intent imageCaptureIntent = new Intent();
						imageCaptureIntent.setClass(this, ImageCaptureActivity.class);
						imageCaptureIntent.putExtra("path", path);// 启动拍摄Activity
						// Started from the fragment, so the result goes to the fragment rather
						// than onActivityResult here.
						mOffLineReadFragment.startActivityForResult(imageCaptureIntent, LOCAL_PICTURE);
					}
				}
				showAddImageDisappearAni();
				break;
			case R.id.btn_image_local: // 图片本地按钮
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, LOCAL_PICTURE);
				} catch (android.content.ActivityNotFoundException e) {
					Log.e("EasyLessson", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
				}

				showAddImageDisappearAni();
				break;
			case R.id.btn_image_cancel: // 取消
				showAddImageDisappearAni();
				break;
			case R.id.btn_video_actual: // 拍摄视频按钮
				if (null != mOffLineReadFragment) {
					if (mclCamera.isCameraWorking()) {
						mclCamera.getInstance(this).Release();
					}
					String path = getMarkerPathByIndex(mOffLineReadFragment.getCurrentIndex());
					if (!TextUtils.isEmpty(path)) {
						FileUtils.createDirectory(path);
						Intent videoCaptureIntent = new Intent();
						videoCaptureIntent.setClass(this, VideoCaptureActivity.class);
						videoCaptureIntent.putExtra("path", path);// 启动拍摄Activity
						// Video capture uses WEBSITE_CODE as its request code.
						mOffLineReadFragment.startActivityForResult(videoCaptureIntent, WEBSITE_CODE);
					}
				}
				showAddVideoDisappearAni();
				break;
			case R.id.btn_video_local: // 视频本地按钮
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("video/*");
					startActivityForResult(intent, LOCAL_MIDEA);
				} catch (android.content.ActivityNotFoundException e) {
					Log.e("EasyLessson", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
				}
				showAddVideoDisappearAni();
				break;
			case R.id.btn_video_cancel: // 取消
				showAddVideoDisappearAni();
				break;
			case R.id.ll_down: // 收缩页码设置界面
				mDrawer.animateClose();
				break;
			case R.id.iv_go: // 页码跳转
				goOffLinePage(true);
				break;
			case R.id.fl_ugc_help1:
			// Tapping any help overlay closes the help dialog.
			case R.id.fl_ugc_help2:
			case R.id.fl_ugc_help3:
				dismissCurrentDialog();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

		// Only WeChat and WeChat Moments successes post the success toast.
		if (WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {
			mRootView.post(new ShareSuccessToastRunnable(this));
		}
	}

	/**
	 * 初始化界面并加载书籍数据
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without a "guid" extra, or a matching database record, the activity finishes and none of
		// the setup below runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ar_layout);
		AppUtils.getInstance().verifyAuthority(this, null, true);
		mIsPlayingAudio = false;
		Intent intent = getIntent();
		if (intent != null) {
			String id = intent.getStringExtra("guid");
			if (!TextUtils.isEmpty(id)) {
				mBook = DatabaseHelper.getInstance(this).getBookByGuid(id);
			}
		}

		if (null == mBook) {
			finish();
		} else {
			// The listener must exist before initUserAcceleration registers it.
			mAccelerometerListener = new AccelerometerListener(this);

			// Starts in offline mode. mPhotos is created before the loader thread so loadPhotos
			// has a list to fill.
			mReadType = MXRConstant.READ_TYPE.OFFLINE;
			mBookPath = AppHelper.getInstance().getAppPath(mBook.getGUID());
			mCustomBtnPath = mBookPath + File.separator + "customBtn" + File.separator;
			FileUtils.createDirectory(mCustomBtnPath);
			showLoadingDialog();
			mFragmentManager = getSupportFragmentManager();
			mPhotos = new ArrayList<CustomBitmap>();
			initView();
			mImagePadding = (int) this.getResources().getDimension(R.dimen.image_padding);
			mDefaultButtonSize = (int) this.getResources().getDimension(R.dimen.model_3d_normal);
			BookLoadThread bookThread = new BookLoadThread(this);
			// A daemon thread does not keep the process alive on its own.
			bookThread.setDaemon(true);
			bookThread.start();
			initUserAcceleration();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops focus, records reading time, stops the online timer, closes popups and dialogs,
		// releases the recorder, stops events and audio, clears data and photos, then quits the
		// Unity player last.
		enableCameraAutoFocus(false);
		if (mIntoTime != 0) {
			UsageStatistics.getInstance(this).recordReading(mBook.getGUID(), mIntoTime);
			mIntoTime = 0;
		}

		if (null != mOnLineReadFragment) {
			mOnLineReadFragment.stopTimer();
		}

		dismissPopupWindow();
		dismissCurrentDialog();
		releaseUGCRecord();
		resetState();
		clearArrays();
		clearPhotos();

		/********* 清理MediaPlayer **********/
		mIsPlayingAudio = false;
		if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
			mOnLineReadFragment.getUnityPlayer().quit();
		}

		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// Unlike onComplete, errors from any platform post the error toast.
		mRootView.post(new ShareErrorToastRunnable(this));
	}

	/**
	 * Activity失去焦点，暂停声音
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// mIsPlayingAudio stays true, so onResume can restart the same player.
		if (mIsPlayingAudio) {
			pauseAudio();
		}

		if (null != mOnLineReadFragment && mReadType == MXRConstant.READ_TYPE.ONLINE) {
			mOnLineReadFragment.stopTimer();
		}
		mSensorManager.unregisterListener(mAccelerometerListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The reading time recorded in onDestroy counts from the most recent resume.
		mIntoTime = System.currentTimeMillis();
		if (mIsPlayingAudio) {
			restartAudio();
		}
		/*
		 * 向传感器注册加速度传感器监听器
		 */
		mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	@Override
	protected void onStart() {
		mIsStop = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		mIsStop = true;
		// Releases the camera only once the application has been marked ready.
		if (((MXRApplication) getApplication()).isReady()) {
			mclCamera.getInstance(this).Release();
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	/**
	 * 暂停音频
	 */
	@Override
	public void pauseAudio() {
		// Only the book and custom player pauses; the resource player keeps going.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * 在线阅读暂停unity
	 */
	public void pauseUnity() {
		// Only in online mode with a Unity player.
		if ((mReadType == MXRConstant.READ_TYPE.ONLINE) && (null != mOnLineReadFragment) && (null != mOnLineReadFragment.getUnityPlayer())) {
			mOnLineReadFragment.getUnityPlayer().pause();
		}
	}

	/**
	 * 播放音频
	 */
	public void playAudio(int resourceID) {
		// The old resource player is released first, so a new one is always created. If setup
		// fails it is released again.
		stopResourceAudio();
		if (mResourceMediaPlayer == null) {
			mResourceMediaPlayer = MediaPlayer.create(this, resourceID);
			mResourceMediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
			try {
				mResourceMediaPlayer.setLooping(false);
				mResourceMediaPlayer.setVolume(1.0f, 1.0f);
				mResourceMediaPlayer.start();
			} catch (Exception e) {
				stopResourceAudio();
			}
		}
	}

	/**
	 * 播放音频
	 */
	@Override
	public void playAudio(Audio audio) {
		// A different ID from the one playing stops the current audio first, so only one sound
		// plays. The same audio then toggles: with no player it starts, while playing it pauses,
		// and when paused it resumes.
		String audioID = audio.getAudioID();
		if (!TextUtils.isEmpty(mUniqueAudioID) && !mUniqueAudioID.equals(audioID)) {
			stopAudio(false);
		}

		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new AudioActionCompletionListener(this));
			try {
				// The data source is looked up in mResources by audio ID, and prepare() blocks
				// until the file is ready.
				mMediaPlayer.setDataSource(mResources.get(audio.getAudioID()));
				if (audio.isLoop()) {
					mMediaPlayer.setLooping(true);
				} else {
					mMediaPlayer.setLooping(false);
				}
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				mIsPlayingAudio = true;
				mUniqueAudioID = audio.getUniqueAudioID();
				playCurrentViewAnim();
			} catch (Exception e) {
				// Any setup failure stops and releases everything, leaving no half-built player.
				stopAudio(true);
			}
		} else if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mIsPlayingAudio = false;
			stopAllAudioAnimation();
		} else {
			mMediaPlayer.start();
			playCurrentViewAnim();
			mIsPlayingAudio = true;
		}
	}

	/**
	 * 播放音频,播放音频1次
	 */
	public void playAudio(String mResourcePath, String id) {
		// Same toggle as playAudio(Audio), driven by a file path and button ID, and never looping.
		// Empty arguments are ignored.
		if (TextUtils.isEmpty(mResourcePath) || TextUtils.isEmpty(id)) {
			return;
		}

		if (!TextUtils.isEmpty(mUniqueAudioID) && !mUniqueAudioID.equals(id)) {
			stopAudio(false);
		}

		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new AudioCompletionRelayListener(this));
			try {
				mMediaPlayer.setDataSource(mResourcePath);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				mIsPlayingAudio = true;
				mUniqueAudioID = id;
				playCurrentViewAnim();
			} catch (Exception e) {
				stopAudio(true);
			}
		} else if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mIsPlayingAudio = false;
			stopAllAudioAnimation();
		} else {
			mMediaPlayer.start();
			playCurrentViewAnim();
			mIsPlayingAudio = true;
		}
	}

	/**
	 * Only views tagged with a Button3D animate; custom and default buttons use different
	 * animation backgrounds.
	 */
	public void playCurrentViewAnim() {
		// 播放当前的动画
		if (null != mCurrentAudioView && mCurrentAudioView.getTag() != null
				&& (mCurrentAudioView.getTag() instanceof Button3D)) {
			if (((Button3D) mCurrentAudioView.getTag()).isCustom()) {
				mCurrentAudioView.setBackgroundResource(R.drawable.animation_custom_audio);
			} else {
				mCurrentAudioView.setBackgroundResource(R.drawable.animation_default_audio);
			}

			AppHelper.getInstance().startAnimation(mCurrentAudioView);
		}
	}

	/**
	 * 触发事件时，将已响应的事件删除，剩余时间保存到临时列表
	 * 
	 * @param currentEventID
	 * @return
	 */
	public ArrayList<String> popEvents(String currentEventID) {
		// Returns the running events other than tracked ones and currentEventID. With
		// ["DE_EVENT_TRACKED+M1", "A", "B"] and "A", it returns ["B"]. Returns null for an empty
		// ID or no list.
		ArrayList<String> popEvents = null;
		if (!TextUtils.isEmpty(currentEventID) && null != mCurrentEventIDs) {
			popEvents = new ArrayList<String>();
			for (String item : mCurrentEventIDs) {
				if (!item.contains("DE_EVENT_TRACKED") && !currentEventID.equals(item)) {
					popEvents.add(item);
				}
			}
		}
		return popEvents;
	}

	/**
	 * 释放资源
	 */
	public void releaseUGCRecord() {
		// 停止录音
		if (null != mMediaRecord) {
			// 停止
			mMediaRecord.stop();
			// 释放
			mMediaRecord.release();
			// Nulling the field lets stopUGCRecord report that no recording is active.
			mMediaRecord = null;
		}
	}

	public void resetCurrentAudioView() {
		// A custom button gets its static icon back and stays current. A default button is cleared
		// to transparent with padding restored and is then forgotten.
		if (mCurrentAudioView != null && mCurrentAudioView.getTag() != null && (mCurrentAudioView.getTag() instanceof Button3D)) {
			if (((Button3D) mCurrentAudioView.getTag()).isCustom()) {
				mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
			} else {
				mCurrentAudioView.setBackgroundResource(R.drawable.alpha);
				mCurrentAudioView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
				mCurrentAudioView = null;
			}
		}
	}

	public void resetState() {
		// Events stop before audio, so event teardown runs while the players still exist.
		noResponseEvents();
		stopAudio(true);
	}

	public void responseClick(boolean isCustom) {
		// Custom taps stop only custom audio and default taps only default audio; nothing happens
		// when no audio plays.
		if (mIsPlayingAudio) {
			if (isCustom) {
				if (mAudioType == MXRConstant.AUDIO_TYPE.CUSTOM) {
					resetState();
				}
			} else {
				if (mAudioType == MXRConstant.AUDIO_TYPE.DEFAULT) {
					resetState();
				}
			}
		}
	}

	public void responseEvent(String eventID, HashMap<String, BaseEvent> events) {
		// The ID is recorded only after it fires, so noResponseEvents can stop it later.
		if (!TextUtils.isEmpty(eventID) && (events != null)) {
			AppHelper.getInstance().triggerEvent(this, eventID, events);
			addCurrentEvent(eventID);
		}
	}

	public void responseExploreClick() {
		// Sets online mode and the tab, then shows the online fragment through setTabSelection.
		if (mIsUnityCall) {
			MsgEnableWordRecognitionEvent();
		}

		setOnlineReadFragmentView();
		mReadType = MXRConstant.READ_TYPE.ONLINE;
		setTabSelection();
	}

	public void responseTrackedEventByIndex(int index) {
		Marker marker = getMarkerByIndex(index);
		if (marker != null) {
			String keyString = marker.getMarkerID();
			// Tracked events are fired but not recorded in mCurrentEventIDs, so noResponseEvents
			// leaves them alone.
			String eventID = "DE_EVENT_TRACKED+" + keyString;
			AppHelper.getInstance().triggerEvent(this, eventID, mEvents);
		}
	}

	/**
	 * 播放声音
	 */
	@Override
	public void restartAudio() {
		// 播放MediaPlayer
		if (mMediaPlayer != null) {
			// Resumes the existing player and its button animation; nothing happens without a
			// player.
			mMediaPlayer.start();
			playCurrentViewAnim();
		}
	}

	/**
	 * unity 获取焦点
	 */
	public void resumeUnity() {
		// Mirror of pauseUnity.
		if ((mReadType == MXRConstant.READ_TYPE.ONLINE) && (null != mOnLineReadFragment) && (null != mOnLineReadFragment.getUnityPlayer())) {
			mOnLineReadFragment.getUnityPlayer().resume();
		}
	}

	public void sendMessage(int what) {
		// Each call sends a new Message holding only the code.
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	public void setAudioType(MXRConstant.AUDIO_TYPE audioType) {
		mAudioType = audioType;
	}

	public void setCurrentAudioView(ImageView currentAudioView) {
		mCurrentAudioView = currentAudioView;
	}

	public void setPageNavByMarkerIndex(int markerIndex, boolean isOnLine) {
		// Markers load on first use. Online, the marker index comes from an ID lookup and the page
		// from its scan page, or -1. Offline, the marker index itself is used as the page index.
		if (mMarkers == null) {
			mMarkers = LessonParser.getInstance().getMarkers();
		}

		Marker marker = null;
		if (mMarkers != null && mMarkers.size() > markerIndex) {
			marker = mMarkers.get(markerIndex);
			if (marker != null) {
				if (isOnLine && marker != null) {
					mCurrentMarkerIndex = getMarkerIndexByID(marker.getMarkerID());
				} else {
					mCurrentMarkerIndex = markerIndex;
				}
				setPageNavByPageIndex(isOnLine ? (marker.getScanPage() != null ? marker.getScanPage().getPageIndex() : -1)
						: mCurrentMarkerIndex, isOnLine);
			}
		} else {
			// Out of range offline still updates the navigation with markerIndex as the page;
			// online it does nothing.
			if (!isOnLine) {
				setPageNavByPageIndex(markerIndex, isOnLine);
			}
		}
	}

	/**
	 * 设置缩放因子
	 */
	public void setScaleFactor(float scaleFactor) {
		mScaleFactor = scaleFactor;
	}

	public void setViewInTracked() {
		setView4TrackedRelation(true);
	}

	public void setViewInUnTracked() {
		setView4TrackedRelation(false);
	}

	/**
	 * 显示图片添加小界面
	 */
	public void showAddImageAppearAni() {
		// Shows the panel and backdrop, then slides the panel in from the bottom.
		mParentImageView.setVisibility(View.VISIBLE);
		mScreenBlack.setVisibility(View.VISIBLE);
		Animation searchListAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		mParentImageView.startAnimation(searchListAnimation);
	}

	/**
	 * 显示视频添加小界面
	 */
	public void showAddVideoAppearAni() {
		mParentVideoView.setVisibility(View.VISIBLE);
		mScreenBlack.setVisibility(View.VISIBLE);
		Animation searchListAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		mParentVideoView.startAnimation(searchListAnimation);
	}

	/**
	 * 录音对话框
	 * 
	 * @param markerPath
	 *            地址
	 */
	public void showAudioCaptureDialog(String markerPath) {
		// The current dialog closes even when the path is empty and no new dialog follows.
		dismissCurrentDialog();
		if (!TextUtils.isEmpty(markerPath)) {
			mCurrentDialog = new AudioCaptureDialog(this, markerPath);
			mCurrentDialog.show();
		}
	}

	@SuppressLint("InflateParams")
	public void showHelpDialog(MXRConstant.HELP_TYPE helpType) {
		View contentView = null;
		// A new help dialog is built only when no dialog is current. An existing hidden dialog is
		// shown again with its old content, and helpType is not used.
		if (mCurrentDialog == null) {
			mCurrentDialog = new TransparentDialog(this);
			switch (helpType) {
			case HELP_01:
				contentView = LayoutInflater.from(this).inflate(R.layout.ugc_help1, null);
				contentView.findViewById(R.id.fl_ugc_help1).setOnClickListener(this);
				break;
			case HELP_02:
				contentView = LayoutInflater.from(this).inflate(R.layout.ugc_help2, null);
				contentView.findViewById(R.id.fl_ugc_help2).setOnClickListener(this);
				break;
			case HELP_03:
				contentView = LayoutInflater.from(this).inflate(R.layout.ugc_help3, null);
				contentView.findViewById(R.id.fl_ugc_help3).setOnClickListener(this);
				break;
			default:
				break;
			}

			mCurrentDialog.setContentView(contentView);
		} else if (mCurrentDialog.isShowing()) {
			return;
		}

		mCurrentDialog.setCancelable(true);
		mCurrentDialog.setCanceledOnTouchOutside(true);
		mCurrentDialog.show();
	}

	/**
	 * 显示图片
	 */
	@Override
	public void showImage(Image2D image2D) {
		dismissCurrentDialog();
		pauseUnity();
		// Unity is paused while the image is open; the image path comes from mResources.
		mCurrentDialog = new ImageShowDialog(this, mResources.get(image2D.getImageID()));
		mCurrentDialog.show();
	}

	public void showImage(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Pauses Unity and stops events and audio before opening the image from a path.
			pauseUnity();
			resetState();
			dismissCurrentDialog();
			mCurrentDialog = new ImageShowDialog(this, url);
			mCurrentDialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 */
	@SuppressLint("InflateParams")
	public void showLoadingDialog() {
		// Reuses any existing hidden dialog and makes it non-cancelable; an open dialog is left as
		// it is.
		if (mCurrentDialog == null) {
			mCurrentDialog = new LoadingProgressDialog(this);
		} else if (mCurrentDialog.isShowing()) {
			return;
		}

		mCurrentDialog.setCancelable(false);
		mCurrentDialog.setCanceledOnTouchOutside(false);
		mCurrentDialog.show();
	}

	@Override
	public void showModel(Model3D model3D) {
	}

	/**
	 * 显示模型加载对话框
	 */
	public void showModelLoadingDialog() {
		// Replaces any current dialog.
		dismissCurrentDialog();
		mCurrentDialog = new ModelLoadingDialog(this);
		mCurrentDialog.show();
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param text
	 *            显示内容
	 */
	public void showToastDialog(String text) {
		if (!TextUtils.isEmpty(text)) {
			dismissCurrentDialog();
			// The dialog returned by AppUtils is stored so dismissCurrentDialog can close it.
			mCurrentDialog = AppUtils.getInstance().showDialog(this, text);
		}
	}

	/**
	 * 播放视频
	 * 
	 * @param video
	 */
	@Override
	public void showVideo(Video2D video) {
		dismissCurrentDialog();
		pauseUnity();
		// The video path comes from mResources, and Unity stays paused while it plays.
		mCurrentDialog = new VideoPlayerDialog(this, mResources.get(video.getVideoID()));
		mCurrentDialog.show();
	}

	public void showVideo(String url) {
		if (!TextUtils.isEmpty(url)) {
			pauseUnity();
			resetState();
			dismissCurrentDialog();
			mCurrentDialog = new VideoPlayerDialog(this, url);
			mCurrentDialog.show();
		}
	}

	/**
	 * 显示网页
	 */
	@Override
	public void showWebsite(Website website) {
		String url = website.getLink();

		if (!TextUtils.isEmpty(url)) {
			pauseUnity();
			if (url.indexOf(".") == -1) {
				dismissCurrentDialog();
				mCurrentDialog = AppUtils.getInstance().showDialog(this, getString(R.string.url_error));
			} else {
				dismissCurrentDialog();
				// 跳转网页
				if (!url.startsWith("http")) {
					url = "http://" + url;
				}
				goWebsite(url);
			}
		}
	}

	/**
	 * 显示网页
	 * 
	 * @param url
	 *            地址
	 */
	public void showWebsite(String url) {
		if (!TextUtils.isEmpty(url)) {
			pauseUnity();
			// Unlike the Website variant, this also stops events and audio first.
			resetState();

			if (url.indexOf(".") == -1) {
				mCurrentDialog = AppUtils.getInstance().showDialog(this, getString(R.string.url_error));
			} else {
				dismissCurrentDialog();
				if (!url.startsWith("http")) {
					url = "http://" + url;
				}
				goWebsite(url);
			}
		}
	}

	/**
	 * 显示网址输入对话框
	 */
	public void showWebsiteCaptureDialog() {
		// Replaces any current dialog with the URL input dialog.
		dismissCurrentDialog();
		mCurrentDialog = new WebsiteInputDialog(this);
		mCurrentDialog.show();
	}

	/**
	 * 开始录音
	 * 
	 * @param audioPath
	 *            音频录制文件保存文件名
	 * @return
	 */
	public boolean startUGCRecord(String audioPath) {
		// Returns false, with no recorder, for an empty path or a failed prepare. Source, format
		// and encoder are set in the order MediaRecorder requires, with a bit rate of 44100 bits
		// per second.
		boolean isStarted = false;
		if (!TextUtils.isEmpty(audioPath)) {
			isStarted = true;
			mMediaRecord = new MediaRecorder();
			// 设置录音的文件来源为Mic
			mMediaRecord.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置音频输出格式为3gp
			mMediaRecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			// 设置音频比特率
			mMediaRecord.setAudioEncodingBitRate(44100);
			// 设置音频输出文件名
			mMediaRecord.setOutputFile(audioPath);
			// 设置语音录音的音频编码格式
			mMediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			try {
				mMediaRecord.prepare();
			} catch (IllegalStateException e) {
				Log.e("EasyLessson", "startUGCRecord IllegalStateException error");
				isStarted = false;
			} catch (IOException e) {
				Log.e("EasyLessson", "startUGCRecord IOException error");
				isStarted = false;
			}

			if (isStarted) {
				mMediaRecord.start();
			} else {
				mMediaRecord.release();
				mMediaRecord = null;
			}
		}

		return isStarted;
	}

	/**
	 * 停止播放音频
	 */
	@Override
	public void stopAudio(boolean isResumeAll) {
		// Clears both flags first. Offline it resets the audio button only when isResumeAll;
		// online it tells Unity to stop animations. It then releases both players.
		mIsPlayingAudio = false;
		mUniqueAudioID = null;
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (isResumeAll) {
				resetCurrentAudioView();
			}
		} else {
			if (null != mOnLineReadFragment) {
				MsgStopAllAudioAnimation();
			}
		}
		/********* 停止MediaPlayer **********/
		// 释放MediaPlayer对象
		if (mMediaPlayer != null) {
			// 暂停
			mMediaPlayer.pause();
			// 停止
			mMediaPlayer.stop();
			// 释放
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		stopResourceAudio();
	}

	/**
	 * 停止录音
	 * 
	 * @return
	 */
	public boolean stopUGCRecord() {
		// True when a recorder existed and was stopped and released; false when none was running.
		boolean isStopped = true;
		// 停止录音
		if (mMediaRecord != null) {
			// 停止
			mMediaRecord.stop();
			// 释放
			mMediaRecord.release();
			mMediaRecord = null;
		} else {
			isStopped = false;
		}

		return isStopped;
	}
}
