/*
 * Shows a pushed message's web page. The URL comes from the "MessageUrl" extra and loads in a
 * WebView with JavaScript on. A WebViewClient and a WebChromeClient, both given this activity,
 * handle the page, and the progressBar field is left open to them. The back button's listener also
 * receives the activity, and onDestroy sets RESULT_OK.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syviria.easylesson.R;

public class MessagePushContentActivity extends Activity {

  private String contentUrl = null;
  private WebView webView = null;
  private ImageView backButton = null;
  ProgressBar progressBar = null;

  private void initWebView() {
    webView = (WebView) findViewById(R.id.wv_ack_msg_content);
    // If the extra is missing, contentUrl is null.
    contentUrl = getIntent().getStringExtra("MessageUrl");
    backButton = (ImageView) findViewById(R.id.iv_back);
    progressBar = (ProgressBar) findViewById(R.id.website_progress);

    // JavaScript is switched on before loadUrl, so the page's scripts are allowed from the first
    // load.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(contentUrl);
    webView.setWebViewClient(new MessageContentWebViewClient(this));
    webView.setWebChromeClient(new MessageContentChromeClient(this));
  }

  private void bindBackButton() {
    backButton.setOnClickListener(new MessageContentCloseListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_content_push_layout);

    initWebView();

    bindBackButton();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    setResult(RESULT_OK);
  }
}
