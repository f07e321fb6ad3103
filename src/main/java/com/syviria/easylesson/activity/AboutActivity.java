/*
 * Feedback screen: the user types text into an input field and taps commit to send it in the
 * background. onCreate binds the views and attaches an AboutTextWatcher built with this activity.
 * A commit click is accepted only if at least 400 ms have passed since the last accepted click,
 * `content` holds at least three characters, and a network is active; it then shows a sending
 * dialog and runs an AboutInfoRunnable on a new thread. This class never assigns `content` after
 * setting it to empty, so the check depends on outside code updating it. `handler`, `stopped` and
 * dismissSendingDialog are package-visible for use outside the class.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 提交意见反馈
 */
public class AboutActivity extends Activity implements View.OnClickListener
{
    EditText feedbackInput = null;
    String content = "";
    TextView textLengthView = null;
    boolean dirty = false;
    boolean visible = false;
    private Dialog loadingDialog = null;
    private Dialog sendingDialog = null;
    private final int minLength = 3;
    private final int maxLength = 250;
    private final int initialValue = 1;
    private long lastClickTime = 0;
    boolean stopped = false;
    Handler handler = new AboutCommitHandler(this);

    private void initViews()
    {
        findViewById(R.id.btn_back).setOnClickListener(this);
        feedbackInput = (EditText) findViewById(R.id.et_idea);
        textLengthView = (TextView) findViewById(R.id.tv_text_length);
        findViewById(R.id.iv_commit).setOnClickListener(this);
    }

    /**
     * Does nothing for a null or empty message. Otherwise it closes any loading dialog still
     * showing before storing the new one, so the field only ever points at the latest dialog.
     */
    final void showLoadingDialog(String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            dismissLoadingDialog();
            loadingDialog = AppUtils.getInstance().showDialog(this, message);
        }
    }

    private void addTextWatcher()
    {
        feedbackInput.addTextChangedListener(new AboutTextWatcher(this));
    }

    /**
     * Follows the same pattern as showLoadingDialog but for the sending dialog, and builds it with
     * createDialog rather than showDialog.
     */
    private void showSendingDialog(String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            dismissSendingDialog();
            sendingDialog = AppUtils.getInstance().createDialog(this, message);
        }
    }

    private void dismissLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Package-visible so that code outside this class can close the sending dialog once the
     * background send finishes.
     */
    final void dismissSendingDialog()
    {
        if (sendingDialog != null && sendingDialog.isShowing())
        {
            sendingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Debounce: clicks at t=1000 ms and t=1300 ms differ by only 300 ms, so the second click
        // is ignored.
        if (System.currentTimeMillis() - lastClickTime >= 400)
        {
            // The timestamp moves forward only on accepted clicks, so a burst of rapid taps cannot
            // push the window further out.
            lastClickTime = System.currentTimeMillis();
            if (v != null)
            {
                switch (v.getId())
                {
                    case R.id.btn_back:
                        finish();
                        break;
                    case R.id.iv_commit:
                        // With a minLength of 3, "ab" (length 2) shows the minimum-length message,
                        // while "abc" goes on to the network check.
                        if (!TextUtils.isEmpty(content) && content.length() >= minLength)
                        {
                            if (ServiceClient.getInstance().getActiveNetwork(AboutActivity.this) != null)
                            {
                                showSendingDialog(getString(R.string.sending_message));
                                // The send runs off the UI thread. The sending dialog stays open
                                // until something calls dismissSendingDialog.
                                new Thread(new AboutInfoRunnable(this)).start();
                            }
                            else
                            {
                                showLoadingDialog(getString(R.string.network_error));
                            }
                        }
                        else
                        {
                            showLoadingDialog(getString(R.string.min_size_length_message));
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_layout);
        initViews();
        addTextWatcher();
    }

    @Override
    protected void onDestroy()
    {
        // Both dialogs are closed before the activity is destroyed so they do not outlive its
        // window.
        dismissLoadingDialog();
        dismissSendingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Pairs with MobclickAgent.onResume so the Umeng analytics session for this screen is
        // closed.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        // `stopped` mirrors the visible/stopped lifecycle state, so code outside the lifecycle
        // methods can test whether the activity is stopped.
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        stopped = true;
        super.onStop();
    }
}
