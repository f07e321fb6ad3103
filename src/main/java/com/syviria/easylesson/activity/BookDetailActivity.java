/*
 * Activity that shows one book's details, taken from the launching Intent, and runs its download,
 * pause and open actions. onCreate copies the extras into fields, builds a BookDetail, registers
 * with DownloadManager and DownloadListenerHub, then binds views and reads the book's saved state
 * from DatabaseHelper. Clicks on the download button or the progress ring branch on bookState,
 * which refreshBookState, onClick and onUpdateQueueView all write. Background runnables and
 * download callbacks post numbered messages to a BookDetailHandler, and it updates the screen. At
 * most one dialog is open at a time, held in the dialog field.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookDetail;
import com.syviria.easylesson.model.DownloadInterface;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.model.IOldBookInterface;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.model.Size;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.UsageStatistics;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.download.DownloadListenerHub;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.view.BookDownloadDialog;
import com.syviria.easylesson.view.CircleProgress;
import com.syviria.easylesson.view.DownloadConfirmDialog;
import com.syviria.easylesson.view.ImageShowDialog;
import com.syviria.easylesson.view.OldBookDialog;
import com.syviria.easylesson.view.PayDialog;
import com.syviria.easylesson.view.PayListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BookDetailActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, com.alipay.c,
		DownloadInterface, IDownloadListener, IOldBookInterface, PayListener {

	private ImageView coverView = null;

	private TextView nameView = null;

	private TextView publisherView = null;

	private TextView isbnView = null;

	private TextView layerView = null;

	private TextView majorView = null;

	private TextView priceView = null;

	private ImageView arIconView = null;

	private TextView contentsView = null;

	Button downloadButton = null;

	FrameLayout progressParent = null;

	CircleProgress progressBar = null;

	TextView progressText = null;

	/**
	 * Drives the download button's click branch. It stays UN_KNOW only until refreshBookState maps
	 * the saved record, or its absence, to another value.
	 */
	MXRConstant.BOOK_STATE_TYPE bookState = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;

	/**
	 * Last percentage computed in onDownLoading, from 0 to 100 because progress is clamped to the
	 * book size.
	 */
	int downloadPercent = 0;

	/**
	 * CheckUserPaymentStatus answer: -1 network error, 0 unpaid, 1 paid, other values a login
	 * problem. Written by BookStatusQueryRunnable before it sends message 1.
	 */
	int paymentStatus;

	private String coverPath = null;

	private String bookId = null;

	String guid = null;

	String bookName = null;

	private String bookDesc = null;

	String bookSize = null;

	private String publisher = null;

	private String isbn = null;

	private String layer = null;

	private String major = null;

	private boolean isAR = true;

	String bookType = null;

	String createTime = null;

	String fileListUrl = null;

	private String bookPrice = null;

	private BookDetail bookDetail = null;

	private FinalBitmap bitmapLoader = null;

	private Bitmap coverBitmap = null;

	private View loadingView = null;

	private CircleProgress downloadingProgress = null;

	private ViewPager handDrawPager = null;

	private int currentPage = 0;

	private LinearLayout dotLayout = null;

	private List<View> pageViews;

	private List<String> fileNames = null;

	private Size size = null;

	private long lastClickTime = 0;

	/**
	 * The single open dialog. Every show method calls dismissDialog first, so a new dialog
	 * replaces the old one.
	 */
	private Dialog dialog = null;

	private Bitmap diskCoverBitmap = null;

	/**
	 * Database record for guid, reloaded by refreshBookState and onUpdateQueueView. It is null
	 * while the book has no saved record.
	 */
	Book book = null;

	int tapCount = 0;

	/**
	 * Receives message codes 11, 1007 and 1008 from this class. Background work posts to it so
	 * screen updates run on the thread the handler was created on.
	 */
	Handler handler = new BookDetailHandler(this);

	/**
	 * An empty or null message only closes the current dialog and shows nothing. Both buttons
	 * route back to onClick with this activity as listener.
	 */
	private void showConfirmDialog(String infor) {
		dismissDialog();
		if (!TextUtils.isEmpty(infor)) {
			dialog = new BookDownloadDialog(this, infor);
			dialog.show();
			((BookDownloadDialog) dialog).getCancelButton()
					.setOnClickListener(this);
			((BookDownloadDialog) dialog).getConfirmButton()
					.setOnClickListener(this);
		}
	}

	/**
	 * Turns the new page's dot blue and the old one grey, then records the page. Example: three
	 * pages, currentPage 0, position 2 gives dot 2 blue, dot 0 grey, currentPage 2. Position 3, or
	 * the page already shown, is ignored.
	 */
	private void updateDots(int position) {
		if (position >= 0 && position <= pageViews.size() - 1
				&& currentPage != position) {
			if (dotLayout.getChildAt(position) instanceof ImageView) {
				((ImageView) (dotLayout.getChildAt(position)))
						.setBackgroundResource(R.drawable.pagination_dot_blue);
				((ImageView) (dotLayout.getChildAt(currentPage)))
						.setBackgroundResource(R.drawable.pagination_dot_grey);
			}
			currentPage = position;
		}
	}

	@Override
	public void a() {
		// Posts the same message 11 as onPayDismiss.
		this.handler.sendEmptyMessage(11);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// With a single page there are no dots to move.
		if (pageViews != null && pageViews.size() > 1) {
			updateDots(position);
		}
	}

	@Override
	public void b() {

	}

	/**
	 * The pay dialog closed after the book was unlocked with an invite code: queue it as after a
	 * payment.
	 */
	@Override
	public void onPayDismiss() {
		this.handler.sendEmptyMessage(11);
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * bitmapLoader must already be set, because the cover is requested here. The download button
	 * starts disabled at 0.2 alpha until enableDownloadButton runs.
	 */
	private void initViews() {
		coverView = (ImageView) findViewById(R.id.iv_book_cover);
		coverView.setOnClickListener(this);

		// The URL is the encoded cover path plus a query string built from createTime.
		// getCoverBitmap builds the same key to find the cached file.
		bitmapLoader.display(coverView, AppUtils.getInstance().encodeUrl(
				coverPath)
				+ AppHelper.getInstance().buildQueryString(createTime));

		nameView = (TextView) findViewById(R.id.tv_book_name);
		publisherView = (TextView) findViewById(R.id.tv_publisher);
		isbnView = (TextView) findViewById(R.id.tv_isbn);
		layerView = (TextView) findViewById(R.id.tv_layer);
		majorView = (TextView) findViewById(R.id.tv_major);
		priceView = (TextView) findViewById(R.id.tv_price);
		arIconView = (ImageView) findViewById(R.id.iv_ar_icon);
		contentsView = (TextView) findViewById(R.id.tv_book_contents);
		downloadButton = (Button) findViewById(R.id.btn_download_pause);
		downloadButton.setEnabled(false);
		downloadButton.setAlpha(0.2f);
		progressParent = (FrameLayout) findViewById(R.id.fl_progress_parent);
		progressParent.setOnClickListener(this);
		progressBar = (CircleProgress) findViewById(R.id.pb_bookdetail);
		progressText = (TextView) findViewById(R.id.tv_progress);

		findViewById(R.id.iv_back).setOnClickListener(this);

		loadingView = findViewById(R.id.fl_loading);
		downloadingProgress = (CircleProgress) findViewById(R.id.cp_downloading);
		downloadingProgress.setMainProgress(0);

		handDrawPager = (ViewPager) findViewById(R.id.vp_hand_draw);
		handDrawPager.setOnPageChangeListener(this);
		dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
	}

	/**
	 * Maps the saved record to a state. A record at 100 percent or more is DOWNLOADED whatever its
	 * loadState. Otherwise loadState 0 is WAIT, 1 is PAUSE and 2 is DOWNLOADING, which shows the
	 * ring in place of the button. Any other loadState leaves bookState and the views unchanged.
	 * With no record the state is NO_DATA.
	 */
	private void refreshBookState() {
		book = DatabaseHelper.getInstance(this).getBookByGuid(guid);
		if (book != null) {
			if (book.getDownloadPercent() >= 100) {
				bookState = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setText(getString(R.string.btn_downloaded));
			} else {
				if (book.getLoadState() == 0) {
					bookState = MXRConstant.BOOK_STATE_TYPE.WAIT;
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setText(getString(R.string.btn_wait));
				} else if (book.getLoadState() == 2) {
					progressParent.setVisibility(View.VISIBLE);
					bookState = MXRConstant.BOOK_STATE_TYPE.DOWNLOADING;
					downloadButton.setVisibility(View.GONE);
					int percent = (int) book.getDownloadPercent();
					progressBar.setMainProgress(percent);
					progressText.setText(percent + "%");
				} else if (book.getLoadState() == 1) {
					bookState = MXRConstant.BOOK_STATE_TYPE.PAUSE;
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setText(getString(R.string.btn_pause));
				}
			}
		} else {
			bookState = MXRConstant.BOOK_STATE_TYPE.NO_DATA;
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setText(getString(R.string.btn_download));
		}
	}

	/**
	 * refresh book detail info if loaded
	 */
	private void refreshDetailIfLoaded() {
		if (bookDetail != null) {
			bindDetail();
		}
	}

	/**
	 * Runs BookInfoSaveRunnable on a new thread so the work stays off the UI thread.
	 */
	private void loadBookDetail() {
		new Thread(new BookInfoSaveRunnable(this)).start();
	}

	/**
	 * bind book detail info
	 */
	private void bindDetail() {
		if (bookDetail != null) {
			contentsView.setText(bookDetail.getBookDesc());
			nameView.setText(bookName);
			publisherView.setText(publisher);
			isbnView.setText(isbn);
			layerView.setText(layer);
			majorView.setText(major);
			priceView.setText(bookPrice);
			if (!isAR) {
				arIconView.setImageResource(R.drawable.btn_smaple_middle);
			}
			// Attaches the click listener but does not enable the button. Only
			// enableDownloadButton undoes the disabled, faded look.
			downloadButton.setOnClickListener(this);
		}
	}

	final void enableDownloadButton() {
		downloadButton.setOnClickListener(this);
		downloadButton.setEnabled(true);
		downloadButton.setAlpha(1);
	}
	
	/**
	 * Does nothing without bookDetail. The start thread runs only with an active network and when
	 * the book is not yet registered. The saved record still gets written either way.
	 */
	private void downloadBook() {
		if (bookDetail != null) {
			NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(
					this);
			if (info != null && !AppUtils.getInstance().isBookRegistered(this, guid)) {
				new Thread(new BookDownloadStartRunnable(this)).start();
			}

			Book book = new Book();
			book.setGUID(guid);
			book.setBookName(bookDetail.getBookDetailName());
			// The total size is set only when bookSize is a digit string.
			if (!TextUtils.isEmpty(bookSize) && TextUtils.isDigitsOnly(bookSize)) {
				book.setTotalSize(Long.parseLong(bookSize));
			}
			book.setCoverImagePath(coverPath);
			book.setLoadState(0);
			book.setDownloadPercent(0);
			book.setBookType(bookType);
			book.setBookID(bookId);

			// The WAIT record (loadState 0, percent 0) is stored before DownloadManager.download
			// is called, so a lookup by guid already finds it.
			DatabaseHelper.getInstance(this).saveBookProgress(book);

			DownloadManager.getInstance(this).download(book, false);
		}
	}

	/**
	 * when network not wifi show network warning dialog
	 */
	private void showNetworkWarning() {
		dismissDialog();
		dialog = new DownloadConfirmDialog(this, this);
		dialog.show();
	}

	/**
	 * show cover image preview dialog
	 */
	private void showCoverPreview() {
		dismissDialog();
		dialog = new ImageShowDialog(this, getCoverBitmap());
		dialog.show();
	}

	/**
	 * show buy dialog
	 */
	final void showBuyDialog() {
		dismissDialog();
		dialog = new PayDialog(this, bookName, "考试", bookPrice, guid, coverPath);
		dialog.show();
	}

	/**
	 * Loads the cover once from the disk cache and keeps it. It returns null while coverPath is
	 * empty or the cache has no entry.
	 */
	private Bitmap getCoverBitmap() {
		if (diskCoverBitmap == null && !TextUtils.isEmpty(coverPath)) {
			diskCoverBitmap = bitmapLoader.getBitmapFromDiskCache(AppUtils
					.getInstance().encodeUrl(coverPath)
					+ AppHelper.getInstance().buildQueryString(createTime));
		}
		return diskCoverBitmap;
	}

	/**
	 * starts a background query when a network is available
	 */
	private void loadFileList() {
		NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(this);
		if (info != null) {
			new Thread(new BookStatusQueryRunnable(this)).start();
		}
	}

	/**
	 * Type "2" books go to DownloadListenerHub with their file list URL and create date. Every
	 * other type goes through downloadBook.
	 */
	final void addBookToQueue() {
		if ("2".equals(bookType)) {
			Book book = new Book();
			book.setGUID(guid);
			book.setBookName(bookName);
			book.setCoverImagePath(coverPath);
			book.setBookType(bookType);
			book.setCreateDate(createTime);
			book.setFileListURL(fileListUrl);
			book.setBookID(bookId);
			DownloadListenerHub.getInstance(this).addBook(book);
		} else {
			downloadBook();
		}
	}

	@Override
	public void onClick(View v) {
		// ignore clicks within 400 ms of the previous one
		if (System.currentTimeMillis() - lastClickTime >= 400) {
			lastClickTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_book_cover:
				showCoverPreview();
				break;
			case R.id.btn_download_pause:
			case R.id.fl_progress_parent:
				switch (bookState) {
				// Type "999" only shows an error. A type "2" book priced 0 is queued at once. A
				// priced one starts the payment status query, and the button is made unclickable
				// so a second tap cannot start another query.
				case NO_DATA:
				case UN_KNOW:
					UsageStatistics.getInstance(this).trackPressDownload();
					if ("999".equals(bookType)) {
						AppUtils.getInstance().showDialog(this, "网络错误");
						return;
					}
					if ("2".equals(bookType)) {
						if (Float.parseFloat(bookPrice) == 0) {
							addBookToQueue();
						} else {
							loadFileList();
							downloadButton.setClickable(false);
						}
					} else {
						NetworkInfo info = ServiceClient.getInstance()
								.getActiveNetwork(this);
						if (info == null) {
							// The error dialog is kept in the dialog field so dismissDialog can
							// close it later.
							dialog = AppUtils.getInstance().showDialog(this,
									getString(R.string.network_error));
						} else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
							showNetworkWarning();
						} else {
							if (bookDetail != null
									&& TextUtils.isDigitsOnly(bookSize)) {
								// Converts bytes to megabytes with two decimals. Example:
								// "10485760" / 1024² = 10.00, so "10.00" goes into the message.
								String book_size = String.format("%.2f", Long
										.parseLong(bookSize)
										/ Math.pow(1024, 2));
								showConfirmDialog(getString(
										R.string.confrim_download_book_message,
										bookName, book_size));
							}
						}
					}
					break;
				case WAIT:
				case PAUSE:
					// Shows the ring at the record's last percent, sets DOWNLOADING and calls
					// stopBook for this guid.
					if (guid != null) {
						progressParent.setVisibility(View.VISIBLE);
						bookState = MXRConstant.BOOK_STATE_TYPE.DOWNLOADING;
						downloadButton.setVisibility(View.GONE);
						int percent = (int) book.getDownloadPercent();
						progressBar.setMainProgress(percent);
						progressText.setText(percent + "%");
						DownloadManager.getInstance(this).stopBook(guid);
					}
					break;
				case DOWNLOADING:
					// Switches the screen to PAUSE at once, before pauseBook is called.
					if (guid != null) {
						progressParent.setVisibility(View.GONE);
						bookState = MXRConstant.BOOK_STATE_TYPE.PAUSE;
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setText(getString(R.string.btn_pause));
						DownloadManager.getInstance(this).pauseBook(guid);
					}
					break;
				case DOWNLOADED:
					if (book != null) {
						// Type "2" books open MockExamActivity with their bookID. Other types are
						// opened by AppHelper.
						if ("2".equals(book.getBookType())) {
							Intent intent = new Intent(this,
									MockExamActivity.class);
							intent.putExtra("bookID", book.getBookID());
							startActivity(intent);
						} else {
							AppHelper.getInstance().openBook(book, this);
						}
					}
					break;
				default:
					break;
				}
				break;
			// Confirm from the size dialog built in showConfirmDialog.
			case R.id.btn_confirm:
				dismissDialog();
				downloadBook();
				break;
			case R.id.btn_cancel:
				dismissDialog();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_detail_layout);

		// Registers before the saved state is read, so progress callbacks can arrive from here on.
		DownloadManager.getInstance(this).addDownloadListener(this);
		DownloadListenerHub.getInstance(this).addListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			bookId = intent.getStringExtra("bookID");
			coverPath = intent.getStringExtra("bookIconPath");
			guid = intent.getStringExtra("bookGUID");
			bookName = intent.getStringExtra("bookName");
			bookDesc = intent.getStringExtra("bookDesc");
			bookSize = intent.getStringExtra("bookSize");
			bookType = intent.getStringExtra("bookType");
			createTime = intent.getStringExtra("createTime");
			fileListUrl = intent.getStringExtra("fileListURL");
			bookPrice = intent.getStringExtra("bookPrice");
			publisher = intent.getStringExtra("bookPublisher");
			isbn = intent.getStringExtra("bookIsbn");
			layer = intent.getStringExtra("bookLayer");
			major = intent.getStringExtra("bookMajor");
			isAR = intent.getBooleanExtra("bookIsAR", true);
			bookDetail = new BookDetail();
			bookDetail.setBookDetailId(bookId);
			bookDetail.setBookDetailName(bookName);
			bookDetail.setBookDesc(bookDesc);
		}

		// Must run before initViews, which uses bitmapLoader to show the cover.
		MXRApplication app = (MXRApplication) getApplication();
		bitmapLoader = app.getBitmapUtils();

		initViews();
		refreshBookState();
		refreshDetailIfLoaded();
		loadBookDetail();
	}

	@Override
	protected void onDestroy() {
		// Both registrations are removed with this activity's toString() as the key.
		DownloadManager.getInstance(this).removeDownloadListener(
				toString());
		DownloadListenerHub.getInstance(this).removeListener(
				toString());

		dismissDialog();
		if (coverBitmap != null) {
			coverBitmap.recycle();
			coverBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDownLoading(LoadInfor infor) {
		// The cached byte count is clamped to the book size. Example: 5,242,880 of 10,485,760
		// bytes gives 50. A count of 0 posts nothing.
		if (infor != null && !TextUtils.isEmpty(guid)) {
			long progress = DownloadCacheManager.getInstance().getProgress(guid);
			if (progress > infor.getBookSize()) {
				progress = infor.getBookSize();
			}
			if (progress != 0) {
				downloadPercent = (int) (progress * 100f / infor.getBookSize());
				if (book != null) {
					book.setDownloadPercent(downloadPercent);
				}
				if (handler != null) {
					handler.sendEmptyMessage(1007);
				}
			}
		}
	}

	@Override
	public void onDownloadSuccessful(LoadInfor down) {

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

	/**
	 * All view changes go through runOnUiThread or the handler, so this can run on any thread.
	 * Besides states 0 to 2, loadState 3 marks the book DOWNLOADED and posts message 1008.
	 */
	@Override
	public void onUpdateQueueView() {
		book = DatabaseHelper.getInstance(this).getBookByGuid(guid);
		if (book != null) {
			if (book.getLoadState() == 2) {
				runOnUiThread(new BookDownloadingUiRunnable(this));
				long progress = DownloadCacheManager.getInstance().getProgress(
						book.getGUID());
				// Percent is cached bytes × 100 / total size. Example: 2,621,440 of 10,485,760
				// gives 25.
				book.setDownloadPercent(progress * 100f / book.getTotalSize());
				handler.sendEmptyMessage(1007);
			} else if (book.getLoadState() == 1) {
				runOnUiThread(new BookPauseUiRunnable(this));
			} else if (book.getLoadState() == 0) {
				runOnUiThread(new BookWaitUiRunnable(this));
			} else if (book.getLoadState() == 3) {
				bookState = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
				handler.sendEmptyMessage(1008);
			}
		}

	}

	@Override
	public void showOldBookDialog() {
		dismissDialog();
		dialog = new OldBookDialog(this);
		dialog.show();
	}

	@Override
	public void clickCancelButton() {

	}

	@Override
	public void clickConfirmButton() {
		// Starts a download only while no record exists. In any other state, including UN_KNOW,
		// confirming does nothing.
		if (bookState == MXRConstant.BOOK_STATE_TYPE.NO_DATA) {
			downloadBook();
		}
	}

	@Override
	public void d() {
		// Queues the book the same way as a free type "2" book.
		addBookToQueue();
	}
}
