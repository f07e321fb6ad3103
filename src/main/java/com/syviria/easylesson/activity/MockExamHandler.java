/*
 * Main-thread handler for the mock exam screen. what 1 loads the exam page into the WebView and
 * what 2 shows a fixed toast text. what 3, posted by MockExamTimerTask, shows the title bar only
 * if the page has not finished loading.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handles request result
 *
 */
class MockExamHandler extends Handler {

    MockExamHandler(MockExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 1 :
                    activity.webView.loadUrl("http://exam.example/Training/SprintTest.html");
                    break;
                case 2:
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // loaded is set in MockExamWebViewClient.onPageFinished, so the title bar
                    // appears only when the timer fires before the page finishes.
                    if (!activity.loaded) {
                        activity.titleView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    final MockExamActivity activity;
}
