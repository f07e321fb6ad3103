/*
 * Mirrors WebView page-load progress, given as 0 to 100, in QuestionDialog's progress bar, hiding
 * the bar when loading completes.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QuestionWebChromeClient extends WebChromeClient {

	final QuestionDialog dialog;

	QuestionWebChromeClient(QuestionDialog dialog){
		this.dialog = dialog;
	}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only 100 hides the bar; every lower value reveals it again.
        if (newProgress == 100) {
        	dialog.progressBar.setVisibility(View.GONE);
        } else {
            // Only GONE is switched back to VISIBLE, so a bar hidden after an earlier page
            // reappears on the next load.
            if (dialog.progressBar.getVisibility() == View.GONE) {
            	dialog.progressBar.setVisibility(View.VISIBLE);
            }
            dialog.progressBar.setProgress(newProgress);
        }
    }

}
