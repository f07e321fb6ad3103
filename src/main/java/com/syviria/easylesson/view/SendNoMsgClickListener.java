/*
 * Opens SendMessageActivity from SendNoMsgFragment's activity when the bound view is clicked.
 */
package com.syviria.easylesson.view;

import android.content.Intent;
import android.view.View;

import com.syviria.easylesson.activity.SendMessageActivity;

class SendNoMsgClickListener implements View.OnClickListener {

    final SendNoMsgFragment fragment;

    SendNoMsgClickListener(SendNoMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.activity, SendMessageActivity.class);
        // Started for a result with request code 0, so the result comes back to the hosting
        // activity's onActivityResult under that code.
        fragment.activity.startActivityForResult(i, 0);
    }
}
