/*
 * Shows a dialog with an introduction web page and a share panel. onCreate sets the layout, and
 * initViews wires the clicks and loads the page into a JavaScript-enabled WebView. It also exposes
 * a ShareObject to the page under the name "Share", so page script can call onShareRequested. The
 * share buttons hand off to AppHelper with this dialog as the ShareSDK PlatformActionListener.
 * Results arrive on another thread and go through postPrompt. The context is cast to
 * SettingActivity in several places, so the dialog must be created from that activity.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.UsageStatistics;

import java.util.HashMap;

/**
 * The dialog that shows the app introduction page and the share panel
 */
public class AboutDialog extends Dialog implements View.OnClickListener,
		PlatformActionListener {
	// The WebView to show the introduction page
	private WebView webView = null;
	// The site address
	private String url = "http://about.example/HTML/Introduce.html?Para=1.1.100";

	/**
	 * The share panel and its backdrop image are hidden together by hideShareLayout.
	 */
	FrameLayout shareLayout = null;
	ImageView screenBg = null;
	/**
	 * Cast to SettingActivity in postPrompt and onShareRequested.
	 */
	Context context = null;

	/** Last time stamp when view is clicked **/
	private long lastClickTime = 0L;

	ProgressBar progressBar = null;

	public AboutDialog(Context context) {
		// The transparent dialog style, plus the window animation set just below, controls how the
		// dialog appears and leaves.
		super(context, R.style.Dialog_Transparent);
		this.context = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		// A window feature must be requested before any content is set, so this happens here,
		// ahead of setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Initialize UI components
	 */
	private void initViews() {
		shareLayout = (FrameLayout) findViewById(R.id.fl_parent_share);
		screenBg = (ImageView) findViewById(R.id.iv_screen_bg);
		View shareWechatImageView = findViewById(R.id.ll_share_wechat);
		View shareQmomentsImageView = findViewById(R.id.ll_share_qmoments);
		screenBg.setOnClickListener(this);
		shareQmomentsImageView.setOnClickListener(this);
		shareWechatImageView.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		// JavaScript must be on for page script to reach the "Share" object; LOAD_NO_CACHE makes
		// the page fetch fresh each time.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);

		progressBar = (ProgressBar) findViewById(R.id.website_progress);
		webView.loadUrl(url);

		webView.setWebChromeClient(new AboutWebChromeClient(this));
		webView.setWebViewClient(new AboutWebViewClient(this));
		// Only methods marked @JavascriptInterface on ShareObject are callable from page script
		// through this name.
		webView.addJavascriptInterface(new ShareObject(this), "Share");

		findViewById(R.id.btn_back).setOnClickListener(this);

	}

	/**
	 * dismiss the dialog
	 */
	private void dismissDialog() {
		if (this != null && isShowing()) {
			dismiss();
		}
	}

	/**
	 * Hide the share panel
	 */
	private void hideShareLayout() {
		// This guard makes repeated taps on an already hidden panel do nothing.
		if (shareLayout.getVisibility() != View.GONE) {
			// Clearing a running slide animation first lets the GONE state take effect at once.
			shareLayout.clearAnimation();
			shareLayout.setVisibility(View.GONE);
			screenBg.setVisibility(View.GONE);
		}
	}

	/**
	 * ShareSDK reports from its own thread, so the prompt is shown on the UI thread.
	 */
	private void postPrompt(final int message) {
		((SettingActivity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((SettingActivity) context).showPromptDialog(context.getString(message));
			}
		});
	}

	/**
	 * JavaScript interface calls arrive off the UI thread, so AboutDialogShowRunnable is posted to
	 * the activity's UI thread.
	 */
	public void onShareRequested() {
		((SettingActivity) context)
				.runOnUiThread(new AboutDialogShowRunnable(AboutDialog.this));
	}

	/**
	 * A cancelled share shows no prompt.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onClick(View v) {
		// Debounce: a click within 400 ms of the last accepted one is dropped. With an accepted
		// click at 1000 ms, a click at 1300 ms is ignored and one at 1450 ms is accepted. Only
		// accepted clicks move lastClickTime.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}

		if (v == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.btn_back:
			dismissDialog();
			break;
		case R.id.iv_screen_bg:
			hideShareLayout();
			break;
		case R.id.ll_share_wechat:
			UsageStatistics.getInstance(context)
					.trackPressShareWechatFromAbout();
			hideShareLayout();
			// Passing this as the listener routes the share result to onComplete or onError.
			AppHelper.getInstance().shareToWechat(context, this, "", "");
			break;
		case R.id.ll_share_qmoments: {
			UsageStatistics.getInstance(context)
					.trackPressShareQMomentsFromAbout();
			hideShareLayout();
			AppHelper.getInstance().shareToWechatMoments(context, this, "", "");
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The success prompt goes through postPrompt because ShareSDK reports from its own thread.
		postPrompt(R.string.shared_success);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, since every findViewById there depends on it.
		setContentView(R.layout.dialog_about_iyike_layout);
		initViews();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		postPrompt(R.string.shared_error);
	}

}
