/*
 * Shows the page from the linkUrl extra in a WebView, with JavaScript and DOM storage on and
 * caching off. Page and chrome callbacks go to WebViewHandler and WebsiteChromeClient. A non-null
 * customView counts as showing over the page: back first hides it, and otherwise blanks the page
 * and finishes. finish reports RESULT_OK only when resultOk is true.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syviria.easylesson.R;

public class WebsiteActivity extends Activity implements View.OnClickListener {
    private WebView webView = null;
    private WebsiteChromeClient chromeClient;
    ProgressBar progressBar = null;
    private String url = "";
    FrameLayout fullscreenContainer;
    LinearLayout contentLayout;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Read in finish. This class never sets it, so it stays false unless other code changes it.
     */
    boolean resultOk = false;

    private void initWebView() {
        url = WebsiteActivity.this.getIntent().getStringExtra("linkUrl");
        fullscreenContainer = (FrameLayout) findViewById(R.id.fl_full);
        contentLayout = (LinearLayout) findViewById(R.id.ll_view);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // A wide viewport together with overview mode fits the page width to the screen when the
        // page first loads.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(true);
        progressBar = (ProgressBar) findViewById(R.id.website_progress);
        ImageView backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);

        // A null or empty linkUrl leaves the WebView blank, but the clients are still attached.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        chromeClient = new WebsiteChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewHandler(this));
    }

    public boolean isCustomViewShowing() {
        // This class never assigns customView, so it is non-null only when other code sets it.
        return customView != null;
    }

    public void hideCustomView() {
        // initWebView must have run first, because chromeClient is created there.
        chromeClient.onHideCustomView();
    }

    @Override
    public void finish() {
        if (resultOk) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_website_show_layout);
        initWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                hideCustomView();
            } else {
                // Loading about:blank replaces the page before the activity closes, so its scripts
                // and media stop.
                webView.loadUrl("about:blank");
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
