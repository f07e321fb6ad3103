/*
 * Shows contact information whose title and text are chosen by type, with the tail of the text
 * drawn in blue. Views are looked up in onCreate, so refreshContent works only after the dialog is
 * first shown; before that, titleView and contentView are null. Both the back key and the back
 * button dismiss the dialog.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;

public class ClientServiceDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Time of the last accepted click, used to ignore taps that arrive within 400 ms of it.
	 */
	private long lastClickTime = 0l;
	private Button backButton = null;
    private TextView titleView = null;
	private TextView contentView = null;
	private Context context = null;
	private int type = 0;

	public ClientServiceDialog(Context c, int type) {
		super(c, R.style.Model_Dialog_Transparent);
		this.context = c;
		this.type = type;
		this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent); // 设置窗口弹出动画
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Colours from start to the end of the text; start must lie between 0 and the text length for
	 * setSpan to accept it.
	 */
	private void highlightText(int start) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(contentView.getText().toString());
		ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
		ssb.setSpan(fcs, start, contentView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(ssb);
	}
	
	private void findViews() {
    	backButton = (Button) findViewById(R.id.btn_client_service_back);
        titleView = (TextView) findViewById(R.id.tv_client_title);
    	contentView = (TextView) findViewById(R.id.tv_client_service);
    	
    	refreshContent();
    }
	
	private void bindListeners() {
        backButton.setOnClickListener(this);
    }
	
	private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
	
	public void refreshContent() {
    	// Types other than 2 and 3 leave the layout's default texts in place.
    	switch (type) {
    	// real-name contact info
    	case 2:
            titleView.setText(context.getResources().getString(R.string.real_name));
    		contentView.setText(context.getResources().getString(R.string.contact_mxr));
			// Highlights the last 19 characters; for example, a 60-character text is coloured from
			// index 41.
			highlightText(contentView.length() - 19);
            break;
    	// teacher licence contact info
    	case 3:
            titleView.setText(context.getResources().getString(R.string.teacher_licence));
    		contentView.setText(context.getResources().getString(R.string.contact_mxr_teacher));
			highlightText(contentView.length() - 19);
    		break;
    	}
    }

	@Override
	public void onClick(View v) {
		// A click within 400 ms of the last accepted one is dropped, and lastClickTime is updated
		// even when v turns out to be null.
		if (System.currentTimeMillis() - lastClickTime < 400L) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		
		if (v == null)
			return;
		
		switch (v.getId()) {
		case R.id.btn_client_service_back:
			dismissIfShowing();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_client_service);
		
		findViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back here and returns true to consume it, because setCancelable(false) keeps the
		// default back handling from closing the dialog.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissIfShowing();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
