/*
 * Shows the app's statement page in a WebView and, below it, an optional advertisement row.
 * onCreate sets up the views, then loadAdvertising starts LoadAdvertisingRunnable on a new thread
 * when a network is available, and AdvertisingHandler receives the work that comes back. A tap on
 * the ad row reads adUrl and adType: website and unknown types load the encoded URL into the same
 * WebView, and app types open the URL with an ACTION_VIEW intent.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Advertising;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DeclareActivity extends Activity implements View.OnClickListener{

	// 广告列表。
	List<Advertising> adList = null;
	
	// Bitmap处理器。
	FinalBitmap bitmapLoader = null;	
	
	// 广告的URL。
	String adUrl = null;
	
	private WebView webView = null;
	
	// 广告布局容器。
	LinearLayout adLayout = null;

	// 广告标题。
	TextView adTitleView = null;

	// 广告简介。
	TextView adIntroView = null;
	
	// 广告图标。
	ImageView adIconView = null;
	
	private long lastClickTime = 0;
	
	private final int initialPage = 1;
	
	/* 广告类型：{@code UN_KNOW=未知} {@code WEBSITE=网页} {@code APP=APP应用}
	 */
	MXRConstant.AD_TYPE adType = MXRConstant.AD_TYPE.UN_KNOW;
	
	/**
	 * 界面初始化操作。
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {

		adLayout = (LinearLayout)findViewById(R.id.ll_advertising_parent);

		adTitleView = (TextView)findViewById(R.id.tv_advertising_title);
		adIntroView = (TextView)findViewById(R.id.tv_advertising_intro);
		adIconView = (ImageView)findViewById(R.id.iv_advertising_icon);
		
		adLayout.setOnClickListener(this);
		
		// 广告为隐藏状态
		adLayout.setVisibility(View.GONE);

		// 返回键。
		findViewById(R.id.iv_back).setOnClickListener(this);

		adList = new ArrayList<Advertising>();

		webView = (WebView)findViewById(R.id.webview_declare);
		// JavaScript, zoom controls and DOM storage are turned on before the page load starts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl("http://www.example:2632/Pages/shengming.html");
		// DeclareWebViewClient is set after loadUrl is called, and it receives this activity.
		webView.setWebViewClient(new DeclareWebViewClient(this));
	}
	
	private Dialog loadingDialog = null;
	
	/**
	 * 显示消息对话框
	 * 
	 * @param message
	 *        消息内容.
	 */
	private void showMessageDialog(String message) {
	
		// Only a non-empty message replaces the current dialog. The old dialog is dismissed first.
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			loadingDialog = AppUtils.getInstance().showDialog(this, message);
		}
	}


	/**
	 * 加载广告。
	 */
	private void loadAdvertising(){

		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {

			// 在新线程中加载
			new Thread(new LoadAdvertisingRunnable(this)).start();
		} else {
			// With no network the ad row simply stays hidden, and a network error dialog is shown.
			String netError = this.getString(R.string.network_error);
			this.showMessageDialog(netError);
		}
	}
	
	private void dismissLoading(){
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Created during construction on the main thread, so the messages it handles run on the UI
	 * thread.
	 */
	Handler handler = new AdvertisingHandler(this);

	@Override
	public void onClick(View v) {
		// Taps within 400 ms of the last accepted tap are ignored.
		if (System.currentTimeMillis() - lastClickTime < 400){
			return;
		}

		lastClickTime = System.currentTimeMillis();

		if (v == null){
			return;
		}

		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

			// 点击广告条目
		case R.id.ll_advertising_parent:

			if (!TextUtils.isEmpty(adUrl)) {
				switch (adType) {
				// 打开网页
				case WEBSITE:
				// 未知类型，则按WEBSITE处理。
				case UN_KNOW:
					// A website or unknown ad replaces the statement page in the same WebView
					// instead of opening a browser.
					webView.loadUrl(AppUtils.getInstance().encodeUrl(adUrl));	
					break;
					
				// 打开APP应用
				case APP:
					try {
						Uri uri = Uri.parse(adUrl);
						// For an APP ad the URL is parsed as a URI and handed to whichever
						// activity can view it.
						intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {

						// With no matching activity the failure is only logged, and the page stays
						// as it is.
						Log.e("EasyLessson", "DeclareActivity ActivityNotFoundException error.");

					} catch (Exception e) {
						Log.e("EasyLessson", "DeclareActivity Exception error.");
					}
					break;

				default:
					break;
				}
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_declare_layout);

		// The image loader shared by the application, taken before initViews runs.
		bitmapLoader = ((MXRApplication) this.getApplication()).getBitmapUtils();

		initViews();

		// 加载广告
		loadAdvertising();
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, so it is closed while the window is
		// still valid.
		dismissLoading();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(DeclareActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(DeclareActivity.this);
		super.onResume();
	}
}
