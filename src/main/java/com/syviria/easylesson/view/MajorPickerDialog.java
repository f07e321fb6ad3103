/*
 * Dialog that lists the majors of one qualification. onCreate fills the list from the
 * qualification's major list and attaches MajorItemClickListener, which reads the package-visible
 * fields to act on a choice. For an account edit, saveMajor checks for a network, shows a loading
 * dialog and runs SaveMajorRunnable on a new thread. The result comes back to MajorPickerHandler
 * through handler; on success, that handler updates local data and closes the dialog. The static
 * showMessageFor and saveMajorFor let those helper classes reach the private methods.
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
import com.syviria.easylesson.model.Major;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业页
 */
public class MajorPickerDialog extends Dialog implements View.OnClickListener {
	Context context = null;
	private Button backButton = null;
	private ListView majorListView = null;
	private long lastClickTime = 0;
	/**
	 * Only one loading or message dialog is tracked at a time. showLoading and showMessage dismiss
	 * the current one before replacing it, so the back key can close whichever one is showing.
	 */
	private Dialog loadingDialog = null;

	Qualification qualification = null;
	List<Major> majorList = null;
	String majorName = null;
	String qualificationName = null;
	/**
	 * Degree id of the last picked major; both the MainManageActivity listener and
	 * MajorPickerHandler's account-edit update read it.
	 */
	int degreeId = 0;
	OnDegreeSelectedListener listener = null;

	/**
	 * Bound to the looper of the thread that constructs the dialog, so SaveMajorRunnable's result
	 * messages are handled on that thread rather than on the worker.
	 */
	Handler handler = new MajorPickerHandler(this);

	public MajorPickerDialog(Context context, Qualification qualification, OnDegreeSelectedListener listener) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		this.qualification = qualification;
		this.listener = listener;
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_school_back);
		majorListView = (ListView) findViewById(R.id.lv_school);
		loadMajors(qualification);
		majorListView.setOnItemClickListener(new MajorItemClickListener(
				MajorPickerDialog.this));
	}

	// 供同包的处理器与监听器调用私有方法
	static void showMessageFor(MajorPickerDialog dialog, String message) {
		dialog.showMessage(message);
	}

	static void saveMajorFor(MajorPickerDialog dialog, String[] params) {
		dialog.saveMajor(params);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	final void dismissSelf() {
		if (isShowing()) {
			dismiss();
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 加载专业信息
	 * 
	 * @param qualification
	 */
	public void loadMajors(Qualification qualification) {
		majorList = qualification.getMajorList();
		List<String> majorNames = new ArrayList<String>();
		// Names keep majorList order, so a row position indexes majorList directly.
		for (Major major : majorList) {
			majorNames.add(major.getMajorName());
		}
		NameListAdapter majorAdapter = new NameListAdapter(context,
				majorNames, false);
		majorListView.setAdapter(majorAdapter);
	}

	@Override
	public void onClick(View view) {
		// Taps within 400 ms of the last accepted tap are ignored, and the time is updated only
		// for accepted taps.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_school_back:
			dismissSelf();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_major_layout);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissLoading();
			dismissSelf();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示loading信息
	 */
	private void showLoading(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			loadingDialog = AppUtils.getInstance().createDialog(
					context, message);
		}
	}

	/**
	 * 显示提示信息
	 */
	private void showMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			loadingDialog = AppUtils.getInstance().showDialog(
					context, message);
		}
	}

	/**
	 * 保存学历与专业
	 */
	private void saveMajor(String[] params) {
		// Without an active network nothing is sent, and only the error message is shown.
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			showLoading(context.getResources().getString(R.string.editing_message));
			new Thread(new SaveMajorRunnable(MajorPickerDialog.this, params)).start();
		} else {
			showMessage(context.getResources().getString(R.string.network_error));
		}
	}
}
