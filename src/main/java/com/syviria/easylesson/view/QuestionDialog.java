/*
 * Shows a transparent, untitled dialog with a WebView that loads the given URL with JavaScript and
 * DOM storage on and caching off. The page's script can call test.finishActivity(), which closes
 * the dialog and asks the host SquaresActivity to load its modules. The context passed in must be
 * a SquaresActivity. The WebView is set up in onCreate, after the content layout is set.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.SquaresActivity;

/**
 * 加载题目Dialog
 */
public class QuestionDialog extends Dialog {

    private WebView webView = null;
    ProgressBar progressBar = null;
    private String url = null;
    SquaresActivity activity = null;

    public QuestionDialog(Context context, String url) {
        super(context, R.style.Dialog_Transparent);
        // The cast throws ClassCastException for any other kind of context.
        activity = (SquaresActivity) context;
        this.url = url;
        this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
    }

    // 供网页中的js调用，注册名为"test"
    public class JsTest {
        @JavascriptInterface
        public void finishActivity() {
            // The dialog closes before the host reloads its modules.
            dismissIfShowing();
            activity.loadModules();
        }
    }

    // 初始化webView
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.website_progress);
        webView = (WebView) findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface, here finishActivity, can be reached from the
        // page's script under the name "test".
        webView.addJavascriptInterface(new JsTest(), "test");// 监听js事件

        // An empty or null URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        webView.setWebChromeClient(new QuestionWebChromeClient(this));
        webView.setWebViewClient(new QuestionWebViewClient(this));
    }

    // 重写创造方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initWebView finds its views inside it.
        this.setContentView(R.layout.fragment_test_bank_layout);
        initWebView();
    }

    // 退出dialog的方法
    final void dismissIfShowing() {
        // This closes the dialog only while it is showing, so calling it twice does nothing extra.
        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }
}
