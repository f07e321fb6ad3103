/*
 * Hosts a WebView that loads a training page chosen from the launch intent, and lets page script
 * call back into the activity. onCreate picks the URL from examType, or builds a book URL from
 * bookID. initWebView then applies the settings, registers the two script objects and attaches the
 * clients. Script can start a payment on a worker thread or finish the activity with a result. a()
 * and b() post messages 1 and 2 to the handler, and scheduleClose queues work on a Timer that
 * onDestroy cancels.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.c;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class MockExamActivity extends Activity implements c {
	ProgressBar progressBar = null;
	private String url = null;
	private String userId = null;
	WebView webView = null;
	TextView titleView = null;
	boolean loaded = false;
	private Timer closeTimer = null;
	Handler handler = new MockExamHandler(this);
	
	/**
	 * Passes userId and the fixed third argument "2" to AppHelper.buildJumpUrl, so userId must be
	 * read before this runs.
	 */
	private String buildBookUrl(String book_id) {
		return AppHelper.getInstance().buildJumpUrl(userId, book_id, "2");
	}
	
	/**
	 * 调用支付宝控件
	 */
	final void startPayment(final String productId, final String productName, final String productDesc, final String price) {
		// With no active network the request is dropped without notice; otherwise the payment task
		// runs on its own thread, off the UI thread.
		if (ServiceClient.getInstance().getActiveNetwork(this) == null) {
			return ;
		}
		
		new Thread(new AlipayPaymentTask(this, productId, productName, productDesc, price)).start();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		titleView = (TextView)this.findViewById(R.id.tv_back);
		titleView.setOnClickListener(new MockExamCloseListener(this));
		
		webView = (WebView)this.findViewById(R.id.wv_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Page script reaches these objects as the globals test and PAYMENT.
		webView.addJavascriptInterface(new JsTest(this), "test");
		webView.addJavascriptInterface(new MockExamActivity$JsPayment(this), "PAYMENT");
		progressBar = (ProgressBar)this.findViewById(R.id.website_progress);
		
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
		
		webView.setWebChromeClient(new MockExamChromeClient(this));
		webView.setWebViewClient(new MockExamWebViewClient(this));
	}
	
	final void closeActivity() {
		MockExamActivity.this.finish();
	}
	
	final void scheduleClose() {
		if (closeTimer == null) {
			closeTimer = new Timer();
		}
		// Each call queues another task 10 seconds out on the one Timer, which is created on first
		// use.
		closeTimer.schedule(new MockExamTimerTask(this), 10000);
	}
	
	@Override
	public void a() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void b() {
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mock_exam_layout);
		
		Intent intent = getIntent();
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		int role = DatabaseHelper.getInstance(this).getLoginAccountType();
		
		if (intent != null) {
			int examType = intent.getIntExtra("examType", 0);
			// A missing extra reads as 0 and takes the book branch. For examType 2, a role other
			// than 1 or 2 leaves url null, so initWebView loads nothing.
			if (examType == 1) {
				url = "http://mobile.training.example/Training/SelectClass.aspx?userid=" + userId;
			} else if (examType == 2) {
				if (role == 2) {
					url = "http://mobile.training.example/Training/ItemBankList.aspx?userid=" + userId;
				} else if (role == 1) {
					url = "http://mobile.training.example/Training/ItemBankList.aspx?userid=" + userId;
				}
			} else {
				String book_id = intent.getStringExtra("bookID");
				url = buildBookUrl(book_id);
			}
			
			initWebView();
		} else {
			this.finish();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bHandled = false;
		// Back first walks the WebView history and finishes only when none is left; other keys get
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			bHandled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			bHandled = true;
		}
		
		if (!bHandled) {
			bHandled = super.onKeyDown(keyCode, event);
		}
		
		return bHandled;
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
	protected void onDestroy() {
		// Cancelling stops any queued close task from running after destruction.
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer = null;
		}
		super.onDestroy();
	}

	public static class JsTest {
		final MockExamActivity activity;
		
		public JsTest(MockExamActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Returns num to the caller under msgCount with RESULT_OK, then finishes.
		 */
		@JavascriptInterface
		public void finishActivity(String num) {
			Intent intent = new Intent();
			intent.putExtra("msgCount", num);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.closeActivity();
		}
	}
}
