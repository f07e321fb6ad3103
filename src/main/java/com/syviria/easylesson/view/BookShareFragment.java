/*
 * Shows a fixed share web page in a WebView and lets the user share to WeChat friends or WeChat
 * Moments from a drop-down popup menu. initViews sets up the WebView and hooks the share button to
 * onClick. onClick opens the menu through showShareMenu and showSharePopup, and the menu items
 * start a share through AppHelper with this fragment as the PlatformActionListener. Results come
 * back through onComplete, onError and onCancel, which act only for the two WeChat platforms and
 * post their follow-up tasks through the share button. onAttach must have run before any click,
 * since every path uses the cached host activity.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.UsageStatistics;

import java.util.HashMap;

/**
 *图书分享页面
 */
public class BookShareFragment extends Fragment implements OnClickListener,PlatformActionListener{
	/**
	 * Time of the last accepted click; onClick drops clicks that arrive less than 400 ms after it.
	 */
	private long lastClickTime=0;//最后一次点击屏幕的时间
	MainManageActivity activity = null;
	private WebView webView = null;//web视图
	ProgressBar progressBar = null;//进度条
	private final String url = "http://web.example/share/page1.html";//网站链接地址
	private PopupWindow popupWindow = null;
	private View shareButton = null;//分享
	private View shareMenuView = null;
	private boolean isStopped = false;
	int shareState = -1;
	Handler handler = new BookShareHandler(this);
	
	public BookShareFragment(){}
	
	
	/**
	 * 显示或隐藏分享菜单
	 */
	private void showShareMenu(){  
		// Three cases. On the first press the menu layout is inflated once and the popup is built.
		// If the view exists but no popup has been made, only the popup is built. Otherwise the
		// existing popup is dismissed if showing and shown again, so every press ends with the
		// menu visible.
		if(shareMenuView == null){
			LayoutInflater shareMenuInlate = LayoutInflater.from(activity);
			shareMenuView = shareMenuInlate.inflate(R.layout.share_listview, null);
			showSharePopup();
		}else if(popupWindow == null){
			showSharePopup();
		}else{
			dismissSharePopup();
			popupWindow.showAsDropDown(shareButton);
		}
	} 
	
	/**
	 * 初始化视图
	 * @param rootView Fragment视图
	 */
	private void initViews(View rootView){
		webView = (WebView)rootView.findViewById(R.id.webView) ;
		// JavaScript and DOM storage are enabled, and LOAD_NO_CACHE makes each load go to the
		// network instead of the cache, so the page is fetched afresh every time it is loaded.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		progressBar = (ProgressBar) rootView.findViewById(R.id.website_progress);
		webView.loadUrl(url);
		webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new ShareWebViewClient(this));  
        
        shareButton = rootView.findViewById(R.id.iv_share);
		shareButton.setOnClickListener(this);
	}
	
	/**
	 * 显示分享菜单的弹框
	 */
	private void showSharePopup(){
		// getDimension returns pixels as a float and the cast truncates, e.g. 180.75 becomes 180.
		int widthPopup = (int) getResources().getDimension(R.dimen.share_bg_width);
		int heightPopup = (int) getResources().getDimension(R.dimen.category_download_bg_height);
		// A popup still showing is closed before the field is replaced, so an older window is not
		// left on screen without a reference.
		dismissSharePopup();
		popupWindow = new PopupWindow(shareMenuView, widthPopup, heightPopup);
		// The background drawable, together with outside touch, is what lets a tap outside the
		// popup close it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha));
		
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(shareButton);
        }
		// Listeners are set again on each build of the popup and route both menu items back into
		// onClick.
		View wechat = shareMenuView.findViewById(R.id.ll_share_wechat);
		View qmoments  = shareMenuView.findViewById(R.id.ll_share_qmoments);
		wechat.setOnClickListener(this);
		qmoments.setOnClickListener(this);
	}
	
	/**
	 * 隐藏分享菜单弹框
	 */
	private void dismissSharePopup() {
		if (popupWindow != null && popupWindow.isShowing() ) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 有网络时启动后台线程处理分享结果，否则提示网络错误
	 */
	private void updateShareCount(){
		// With no active network the user is told and no thread starts; otherwise
		// LoadBooksRunnable runs on a new background thread, off the UI thread.
		if(ServiceClient.getInstance().getActiveNetwork(activity) == null){
			activity.showMessage(getString(R.string.network_error));
			return;
		}
		Thread loadThread = new Thread(new LoadBooksRunnable(this));
		loadThread.start();
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a MainManageActivity; any other activity makes this cast throw
		// ClassCastException.
		this.activity = (MainManageActivity) activity;
		super.onAttach(activity);
	}
	
	@Override  
    public void onCancel(Platform platform, int i) {  
		// Results from any platform other than the two WeChat ones are ignored.
		if(WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())){
			// View.post queues the task on the UI thread whichever thread delivers this callback.
			shareButton.post(new ShareDismissTask(this));
		}
    }  
   
    @Override
	public void onClick(View v) {
		// Clicks less than 400 ms after the last accepted one are dropped, and only accepted
		// clicks move lastClickTime; e.g. after an accepted click at 1000 ms, one at 1300 ms is
		// ignored and one at 1450 ms goes through.
		long currentTime=System.currentTimeMillis();
		if(currentTime-lastClickTime<400){
			return;
		}
		lastClickTime=System.currentTimeMillis();
		if(v==null){
			return;
		}
		switch (v.getId()) {
		case R.id.iv_share:
			UsageStatistics.getInstance(activity).trackPressShare();
			showShareMenu();
			break;
		case R.id.ll_share_wechat:
			UsageStatistics.getInstance(activity).trackPressShareWechat();
			// Passing this fragment as the listener is what routes the share result back into
			// onComplete, onError or onCancel; the popup closes right after the share starts.
			AppHelper.getInstance().shareToWechat(activity,this,"","");
			dismissSharePopup();
			break;
		case R.id.ll_share_qmoments:
			UsageStatistics.getInstance(activity).trackPressShareQMoments();
			AppHelper.getInstance().shareToWechatMoments(activity,this,"","");
			dismissSharePopup();
			break;
		}
	}
    @Override  
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {  
    	// A completed WeChat share first starts updateShareCount, then posts the success toast
    	// task onto the UI thread.
    	if(WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())){
    		updateShareCount();
    		shareButton.post(new ShareSuccessToastTask(this));
    	}
    }  


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container no view is built, so initViews does not run and the view fields stay
		// null.
		if(container==null){
			return null;
		}
		final View rootView=inflater.inflate(R.layout.fragment_bookshare, container, false);
		initViews(rootView);
		return rootView;
    }
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closing the popup here keeps it from outliving the view whose share button anchors it.
		dismissSharePopup();
	}
    
    @Override  
    public void onError(Platform platform, int i, Throwable throwable) {  
    	if(WechatMoments.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())){
        	shareButton.post(new SharedErrorRunnable(this));
    	}
    }
    
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding replaces the loaded page; showing again reloads the share page from url, so it is
		// fetched afresh each time the fragment returns.
		if(hidden){
			webView.loadUrl("");
		}else{
			webView.loadUrl(url);
		}
		super.onHiddenChanged(hidden);
	}
    
	@Override
	public void onPause() {
		super.onPause();
	}
    
    @Override
    public void onResume() {
    	
    	super.onResume();
    	isStopped = false;
    }

    @Override
	public void onStop() {
		super.onStop();
		isStopped = true;
	}
}
