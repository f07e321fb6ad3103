/*
 * Shows a sent message's web page in the same layout that MessagePushContentActivity uses. It
 * reads its URL from the upper-case "MESSAGEURL" extra, and a caller that uses "MessageUrl" gets a
 * null URL. The WebView runs with JavaScript on, and its own WebViewClient, WebChromeClient and
 * back listener classes each receive this activity. onDestroy sets RESULT_OK.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syviria.easylesson.R;

public class MessageSentContentActivity extends Activity {

  private String contentUrl = null;
  private WebView webView = null;
  private ImageView backButton = null;
  ProgressBar progressBar = null;

  /**
   * Silences the lint warning raised by the setJavaScriptEnabled(true) call below.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    webView = (WebView) findViewById(R.id.wv_ack_msg_content);
    contentUrl = getIntent().getStringExtra("MESSAGEURL");
    backButton = (ImageView) findViewById(R.id.iv_back);
    progressBar = (ProgressBar) findViewById(R.id.website_progress);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(contentUrl);
    webView.setWebViewClient(new MessageSentWebViewClient(this));
    webView.setWebChromeClient(new MessageSentChromeClient(this));
  }

  private void bindBackButton() {
    backButton.setOnClickListener(new MessageSentCloseListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses the push content layout, so the view ids it looks up are the same as in
    // MessagePushContentActivity.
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
