/*
 * Modal list dialog of qualifications. onCreate inflates the layout, starts loading and wires the
 * back button. Loading runs QualificationLoadTask on a new thread, which fills qualifications and
 * itemNames and posts itemNames to QualificationHandler. The handler installs the adapter. Item
 * taps go to QualificationItemClickListener. The back key closes any progress dialog and then this
 * dialog, and the back button closes only this dialog.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.NameListAdapter;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

public class QualificationDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * The fields without an access modifier are read and written directly by the handler, the load
	 * task and the item listener in this package.
	 */
	Context context = null;
	private Button backButton = null;
	ListView listView = null;
	private long lastClickTime = 0L;
	List<String> itemNames = null;
	List<Qualification> qualifications = null;
	NameListAdapter adapter = null;
	private Dialog loadingDialog = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
	 * dialog must be built on the UI thread for the adapter update to run there.
	 */
	Handler handler = new QualificationHandler(this);

	public QualificationDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		// The feature must be requested before setContentView runs
		// in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @desc Show a dialog with a message on it.
	 * @param msg
	 *            Message for the dialog.
	 */
	final void showProgress(String msg) {
		if (context == null || TextUtils.isEmpty(msg))
			return;
		// The returned dialog is kept so that dismissProgress can close it later.
		loadingDialog = AppUtils.getInstance().showDialog(context, msg);
	}

	/**
	 * @desc Initialize views.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_school_back);
		listView = (ListView) findViewById(R.id.lv_school);
		loadQualifications();
		listView.setOnItemClickListener(new QualificationItemClickListener(this));
	}

	/**
	 * @desc Bind listener to component.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void dismissProgress() {
		// The reference is cleared only when the dialog was showing; a dialog that is no longer
		// shown keeps its reference.
		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * @desc Close current dialog.
	 */
	private void closeDialog() {
		if (isShowing())
			dismiss();
	}

	/**
	 * @desc Get qualifications from the network.
	 */
	public void loadQualifications() {
		// A fresh list is created before the thread starts, so the task appends into it rather
		// than into names from an earlier load.
		itemNames = new ArrayList<String>();
		// With no active network no thread starts and the list stays empty; only the error message
		// is shown.
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			Thread thread = new Thread(new QualificationLoadTask(this));
			thread.start();
		} else {
			showProgress(context.getResources()
					.getString(R.string.network_error));
		}
	}

	@Override
	public void onClick(View view) {
		// Example: clicks at 0 ms and 300 ms count as one, and a click at 500 ms is handled. The
		// timestamp updates before the null check, so even a null view restarts the window.
		if (System.currentTimeMillis() - lastClickTime < 400L)
			return;
		lastClickTime = System.currentTimeMillis();
		if (view == null)
			return;
		switch (view.getId()) {
		case R.id.btn_school_back:
			closeDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_qualification_layout);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because setCancelable(false) blocks the default back behaviour, the back key is handled
		// here; returning true consumes it.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissProgress();
			closeDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
