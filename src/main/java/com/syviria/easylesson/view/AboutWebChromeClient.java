/*
 * Drives an AboutDialog's progress bar from a WebView's load progress. At 100 the bar is hidden;
 * any lower value shows the bar again and sets its progress.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutWebChromeClient extends WebChromeClient {
    final AboutDialog dialog;
    
    AboutWebChromeClient(AboutDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (progress == 100) {
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            // Re-shows the bar when progress drops below 100 after an earlier load had hidden it.
            if (dialog.progressBar.getVisibility() == View.GONE)
                dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.progressBar.setProgress(progress);
        }
    }
}
