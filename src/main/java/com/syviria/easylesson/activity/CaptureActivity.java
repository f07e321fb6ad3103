package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.BookDownloadAdapter;
import com.syviria.easylesson.adapter.LoadInfoAdapter;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.IDownloadListener;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.BeepPlayer;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.CircleProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.ImageScanner;

/**
 * 二维码/条形码扫描界面. A QR code ("x,bookGUID") gives one book, which is downloaded with its
 * progress shown and then offered for opening; an ISBN barcode gives a list of books to download.
 */
public class CaptureActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, IDownloadListener {

	/** zbar扫描器 */
	ImageScanner scanner = null;

	Camera camera = null;

	/** true while preview frames are decoded */
	boolean previewing = false;

	SurfaceView previewView = null;

	FrameLayout previewFrame = null;

	View hintView = null;

	/** 扫描框和扫描线 */
	View scanLayout = null;

	ImageView scanLine = null;

	boolean scanAnimationStarted = false;

	PollThread pollThread = null;

	/** PollThread sends message 3 every 2 s while this is true. */
	boolean polling = false;

	Handler handler = null;

	/** CaptureAutoFocusRunnable and AutoFocusCallbackListener focus the camera once a second. */
	Runnable autoFocusRunnable = new CaptureAutoFocusRunnable(this);

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallbackListener(this);

	private Camera.PreviewCallback previewCallback = new CapturePreviewCallback(this);

	/** 二维码对应的书 */
	Book scannedBook = null;

	/** 条形码对应的书 */
	List<Book> scannedBooks = null;

	/** true when scannedBook came from the local database */
	boolean localBook = true;

	boolean stopped = false;

	Dialog tipDialog = null;

	Dialog downloadedDialog = null;

	/** 下载列表 */
	View downloadLayout = null;

	/** 下载进度 */
	View progressLayout = null;

	TextView bookNameText = null;

	CircleProgress progressBar = null;

	TextView progressText = null;

	LoadInfoAdapter loadInfoAdapter = null;

	/** What loadInfoAdapter shows: a copy of the download queue, taken on the UI thread as it changes. */
	final List<LoadInfor> shownLoads = new ArrayList<LoadInfor>();

	ListView loadListView = null;

	private ListView bookListView = null;

	private BookDownloadAdapter bookAdapter = null;

	private Dialog loadingDialog = null;

	private boolean loading = false;

	private boolean hasSurface = false;

	private BeepPlayer beepPlayer = null;

	private long lastClickTime = 0;

	private void initViews() {
		previewFrame = (FrameLayout) findViewById(R.id.fl_capture_preview);
		hintView = findViewById(R.id.tv_capture_hint);
		scanLayout = findViewById(R.id.rl_capture_scan);
		scanLine = (ImageView) findViewById(R.id.iv_capture_scan_line);
		downloadLayout = findViewById(R.id.ll_capture_download);
		bookListView = (ListView) findViewById(R.id.lv_capture_books);
		loadListView = (ListView) findViewById(R.id.lv_capture_loads);
		progressLayout = findViewById(R.id.ll_capture_progress);
		bookNameText = (TextView) findViewById(R.id.tv_capture_book_name);
		progressBar = (CircleProgress) findViewById(R.id.cp_capture_progress);
		progressText = (TextView) findViewById(R.id.tv_capture_progress);
		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		// The preview surface is made here and kept; the camera is opened in onResume.
		previewView = new SurfaceView(this);
		previewView.getHolder().addCallback(this);
		previewFrame.addView(previewView, 0);
	}

	/**
	 * Returns null when the camera is missing or taken by another app.
	 */
	private Camera openCamera() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			// the camera stays null when it cannot be opened
		}
		if (c != null) {
			// Rotates the preview 90 degrees clockwise.
			c.setDisplayOrientation(90);
		}
		return c;
	}

	private void startCamera() {
		camera = openCamera();
		if (camera == null) {
			runOnUiThread(new CaptureFinishRunnable(this));
			return;
		}
		if (hasSurface) {
			startPreview();
		}
		polling = true;
		// The scan line appears once the camera has had a second to start.
		new Thread(new ScanDelayRunnable(this, 1000L)).start();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(previewView.getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(previewCallback);
		camera.startPreview();
		previewing = true;
		camera.autoFocus(autoFocusCallback);
	}

	/**
	 * Message 3 comes from PollThread. Once the download queue is empty (finished, failed or
	 * cancelled) the progress panel is closed and scanning goes on.
	 */
	void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (DownloadManager.getInstance(this).getLoadCount() == 0
					&& progressLayout.getVisibility() == View.VISIBLE) {
				new HideProgressRunnable(this).run();
			}
		}
	}

	/**
	 * A code was read from a preview frame. The book is looked up on a worker thread. Only the
	 * first code of a frame is used.
	 */
	final void handleScanResult(int type, String data) {
		if (loading) {
			return;
		}
		// The beep is loaded on the first scan.
		if (beepPlayer == null) {
			beepPlayer = new BeepPlayer(this);
		}
		beepPlayer.play();
		setLoading(true);
		localBook = true;
		new Thread(new BookLoadTask(this, type, data)).start();
	}

	/**
	 * The lookup is done: scannedBook holds the QR code's book, or scannedBooks the barcode's.
	 */
	final void handleScanResult() {
		setLoading(false);
		if (scannedBook != null) {
			// A book already downloaded is opened; otherwise it is downloaded (or resumed).
			if (localBook && scannedBook.getLoadState() == 3
					&& scannedBook.getDownloadPercent() >= 100) {
				selectBook(scannedBook);
			} else {
				downloadBook(null, scannedBook, null);
			}
		} else if (scannedBooks != null && scannedBooks.size() > 0) {
			// -1 marks a book that is not on the shelf; others take their stored state.
			for (Book b : scannedBooks) {
				Book dbBook = DatabaseHelper.getInstance(this).getBookByGuid(b.getGUID());
				if (dbBook == null) {
					b.setLoadState(-1);
				} else {
					b.setLoadState(dbBook.getLoadState());
					b.setDownloadPercent(dbBook.getDownloadPercent());
				}
			}
			stopScanning();
			bookAdapter = new BookDownloadAdapter(this, scannedBooks);
			bookListView.setAdapter(bookAdapter);
			downloadLayout.setVisibility(View.VISIBLE);
		} else {
			restartScan();
			if (!stopped) {
				showTip(R.string.tip_no_books);
			}
		}
	}

	/**
	 * Queues a scanned book for download and shows its progress. books is the list the book was
	 * picked from, or null for a QR code's book.
	 */
	public void downloadBook(List<Book> books, Book book, Button button) {
		if (button != null) {
			button.setEnabled(false);
		}
		stopScanning();
		stopScanAnimation();
		book.setLoadState(0);
		if (books != null && bookAdapter != null) {
			bookAdapter.notifyDataSetChanged();
		}
		bookNameText.setText(book.getBookName());
		progressBar.setMainProgress(0);
		progressText.setText(String.format(getString(R.string.download_progress), 0));
		progressLayout.setVisibility(View.VISIBLE);
		DownloadManager.getInstance(this).download(book, false);
	}

	/**
	 * Opens a book that is already downloaded.
	 */
	public void selectBook(Book book) {
		stopScanning();
		finish();
		AppHelper.getInstance().openBook(book, this);
	}

	/**
	 * Decoding starts again on the next preview frame.
	 */
	final void restartScan() {
		if (camera == null) {
			return;
		}
		if (!previewing) {
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			previewing = true;
			camera.autoFocus(autoFocusCallback);
		}
		if (!scanAnimationStarted) {
			new Thread(new ScanDelayRunnable(this, 0L)).start();
		}
	}

	final void setLoading(boolean loading) {
		this.loading = loading;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (loading) {
			loadingDialog = AppUtils.getInstance().createDialog(this, getString(R.string.searching));
		}
	}

	/**
	 * The tip stays for 3 s (DelayedRunnable).
	 */
	final void showTip(int resId) {
		dismissDialog();
		tipDialog = AppUtils.getInstance().createDialog(this, getString(resId));
		new Thread(new DelayedRunnable(this)).start();
	}

	final void onDelayFinished() {
		dismissDialog();
	}

	final void dismissDialog() {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}

	/**
	 * Preview frames are no longer decoded; the preview itself goes on.
	 */
	final void stopScanning() {
		previewing = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
		}
	}

	final void stopScanAnimation() {
		scanLine.clearAnimation();
		scanLayout.setVisibility(View.GONE);
		scanAnimationStarted = false;
	}

	final void releaseCamera() {
		previewing = false;
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		// ignore clicks within 500 ms of the previous one
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture_layout);
		handler = new ActivityHandler(this);
		scanner = new ImageScanner();
		initViews();
		DownloadManager.getInstance(this).addDownloadListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// After a finished download only the "open the book?" dialog stays.
		if (downloadedDialog == null || !downloadedDialog.isShowing()) {
			startCamera();
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		polling = false;
		pollThread = null;
		stopScanAnimation();
		releaseCamera();
		super.onPause();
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
	protected void onDestroy() {
		DownloadManager.getInstance(this).removeDownloadListener(toString());
		polling = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		previewView.removeCallbacks(autoFocusRunnable);
		setLoading(false);
		dismissDialog();
		if (downloadedDialog != null && downloadedDialog.isShowing()) {
			downloadedDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null && !previewing) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onDownLoading(LoadInfor info) {
		runOnUiThread(new DownloadProgressRunnable(this, info));
	}

	@Override
	public void onDownloadSuccessful(LoadInfor info) {
		runOnUiThread(new CaptureDownloadCompleteRunnable(this, info));
	}

	@Override
	public void onUpdateQueueView() {
		runOnUiThread(new UpdateAdapterRunnable(this));
	}
}
