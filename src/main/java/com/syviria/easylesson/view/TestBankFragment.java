/*
 * Hosts the question bank as a web page inside MXRARActivity. AppHelper combines the login user id
 * and the activity's book id into a URL. A WebView loads it with JavaScript, DOM storage and zoom
 * enabled and caching off. Page script can close the host through the JsTest object exposed as
 * "test", while page events go to TestBankChromeClient and TestBankWebViewClient.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;

/**
 * 题库Fragment
 */
public class TestBankFragment extends Fragment {
	MXRARActivity activity = null;
	/**根view*/
	private View rootView = null;
	/**网页容器*/
	private WebView webView = null;
	/**进度条*/
	ProgressBar progressBar = null;
	/**用户id*/
	private String userId = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MXRARActivity, since getBookUrl and JsTest call its getBookID and
		// finishActivity.
		this.activity = (MXRARActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Read before initWebView because getBookUrl passes it into the URL.
		userId = DatabaseHelper.getInstance(activity).getLoginUserId();
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_test_bank_layout, container,false);
		initWebView();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 初始化webView
	 */
	private void initWebView() {
		progressBar = (ProgressBar) rootView.findViewById(R.id.website_progress);//进度条
		webView = (WebView) rootView.findViewById(R.id.wv_content);//网页显示
		webView.getSettings().setJavaScriptEnabled(true);//设置支持JS
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		webView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
		webView.getSettings().setDomStorageEnabled(true);//设置是否支持JS访问HTML5 Local Storage API
		// The page reaches this object by the name "test", so its script calls
		// test.finishActivity().
		webView.addJavascriptInterface(new JsTest(), "test");
		String url = getBookUrl();
		// An empty URL leaves the WebView blank; the two clients are attached either way.
		if (!TextUtils.isEmpty(url)) 
			webView.loadUrl(url);
		webView.setWebChromeClient(new TestBankChromeClient(this));
		webView.setWebViewClient(new TestBankWebViewClient(this));
	}

	/**获取url，加载网页*/
	private String getBookUrl(){
		String bookId = activity.getBookID();
		AppHelper helper = AppHelper.getInstance();
		return helper.buildJumpUrl(userId, bookId, "1");
	}

	public class JsTest{
		/**
		 * On API 17 and later, page script can call only methods that carry this annotation.
		 */
		@JavascriptInterface
		public void finishActivity(){
			activity.finishActivity();
		}
	}
	


}
