/*
 * Shows web page loading progress and handles full-screen custom views, such as video, for
 * WebsiteActivity. onShowCustomView switches to landscape and moves the view into
 * fullscreenContainer, keeping the view and its callback in the activity. onHideCustomView undoes
 * this and returns to portrait. A non-null customView marks full-screen mode as active.
 */
package com.syviria.easylesson.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebsiteChromeClient extends WebChromeClient{
    
	/**
	 * 网站Activity对象
	 */
	final WebsiteActivity activity;
	
	WebsiteChromeClient(WebsiteActivity activity)
    {
      this.activity = activity;
    }
    
    public void onHideCustomView()
    {
      super.onHideCustomView();
      // Does nothing when no custom view is showing, so a hide without a prior show is ignored.
      if (this.activity.customView != null)
      {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.customView.setVisibility(View.GONE);
        this.activity.fullscreenContainer.removeView(this.activity.customView);
        this.activity.customView = null;
        this.activity.fullscreenContainer.setVisibility(View.GONE);
        // The callback is told only after the view has been removed and cleared, and the page
        // content is restored last.
        this.activity.customViewCallback.onCustomViewHidden();
        this.activity.contentLayout.setVisibility(View.VISIBLE);
      }
    }
    
    public void onProgressChanged(WebView view, int newProgress)
    {
      super.onProgressChanged(view, newProgress);
      // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and sets
      // it, e.g. 40 sets the bar to 40.
      if (newProgress == 100) {
        this.activity.progressBar.setVisibility(View.GONE);
      }
      else
      {
        if (this.activity.progressBar.getVisibility() == View.GONE) {
          this.activity.progressBar.setVisibility(View.VISIBLE);
        }
        this.activity.progressBar.setProgress(newProgress);
      }
    }
    
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
      super.onShowCustomView(view, callback);
      // The page content is hidden in both branches.
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      this.activity.contentLayout.setVisibility(View.GONE);
      // A second custom view arriving while one is already shown is refused at once through its
      // own callback, and the first stays in place.
      if (this.activity.customView != null) {
        callback.onCustomViewHidden();
      }
      else
      {
        this.activity.fullscreenContainer.addView(view);
        this.activity.customView = view;
        this.activity.customViewCallback = callback;
        this.activity.fullscreenContainer.setVisibility(View.VISIBLE);
        // resultOk is set only when a custom view is actually taken into full screen.
        this.activity.resultOk = true;
      }
    }
}
