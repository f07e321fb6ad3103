/*
 * Dialog that lists provinces loaded on a background thread. onCreate wires the views and calls
 * loadProvinces; when a network is available, that method starts ProvinceLoadTask on a new thread.
 * The result reaches ProvinceHandler through handler, which fills the list with a NameListAdapter
 * or shows a network error. Without a network the error message is shown at once. The back key and
 * the back button both close any message dialog and then this dialog.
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
import com.syviria.easylesson.model.Province;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickerDialog extends Dialog implements View.OnClickListener {
	/**
	 * Package-visible so ProvinceHandler can build the adapter and show messages; ProvinceHandler
	 * checks it for null before touching the UI.
	 */
	Context context = null;
	ListView provinceListView = null;
	private long lastClickTime = 0;
	private Button backButton = null;
	/**
	 * Replaced with a new empty list on every load.
	 */
	List<String> provinceNames = null;
	List<Province> provinces = null;
	private Dialog loadingDialog = null;
	NameListAdapter provinceAdapter = null;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so the load result is applied
	 * on that thread.
	 */
	Handler handler = new ProvinceHandler(this);

	public ProvincePickerDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示提示信息
	 */
	final void showMessage(String message) {
		// A null context or an empty message makes this a no-op; otherwise the shown dialog is
		// kept in loadingDialog so the back key can close it.
		if (context == null) {
			return;
		}
		if (!TextUtils.isEmpty(message)) {
			loadingDialog = AppUtils.getInstance().showDialog(
					context, message);
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_province_back);
		provinceListView = (ListView) findViewById(R.id.lv_myprovince);
		loadProvinces();
		provinceListView
				.setOnItemClickListener(new ProvinceItemClickListener(
						ProvincePickerDialog.this));
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void dismissSelf() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void loadProvinces() {
		provinceNames = new ArrayList<String>();
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			new Thread(new ProvinceLoadTask(ProvincePickerDialog.this)).start();
		} else {
			showMessage(context.getResources().getString(R.string.network_error));
		}
	}

	@Override
	public void onClick(View view) {
		// Taps within 400 ms of the last accepted tap are ignored.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.btn_province_back:
			dismissLoading();
			dismissSelf();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_province_layout);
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
}
