/*
 * Modal list of the schools in one city. The list is filled straight from the city's school list,
 * with no network call. When editing an account, a tap stores the chosen school and calls
 * submitEdit. submitEdit runs SubmitUserTask on a new thread. ModifyResultHandler handles the User
 * result on the handler's thread, shows messages through showMessage and finally calls
 * closeDialog.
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
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.adapter.NameListAdapter;
import com.syviria.easylesson.model.City;
import com.syviria.easylesson.model.School;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

public class SchoolDialog extends Dialog implements View.OnClickListener {
	Context context = null;
	private long lastClickTime = 0L;
	private Button backButton = null;
	private ListView listView = null;
	private NameListAdapter adapter = null;
	/**
	 * The list is filled by loadSchools in the same order as the adapter rows, so
	 * SchoolItemClickListener can index it by position.
	 */
	List<School> schools = null;
	private Dialog loadingDialog = null;
	/**
	 * accountId, schoolId and schoolName are set by the item listener before submitEdit.
	 * ModifyResultHandler reads them later, so they carry the pending edit across the worker
	 * thread.
	 */
	String accountId;
	int schoolId = 0;
	String schoolName;
	private City city = null;
	/**
	 * Built with the dialog, so it runs on the constructing thread's looper; the result callbacks
	 * touch views and the activity and need the UI thread.
	 */
	Handler handler = new ModifyResultHandler(this);

	public SchoolDialog(Context context, City city) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		this.city = city;
		getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @desc Initialize views.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_school_back);
		listView = (ListView) findViewById(R.id.lv_school);
		// Loading runs after the list view lookup because loadSchools sets the adapter on listView
		// directly.
		loadSchools(city);
		listView.setOnItemClickListener(new SchoolItemClickListener(this));
	}

	/**
	 * @desc Show a message dialog.
	 * @param msg
	 *            Message to show.
	 */
	void showMessage(String msg) {
		// showMessage and showProgress share loadingDialog, so a message replaces any progress
		// dialog still showing.
		if (!TextUtils.isEmpty(msg)) {
			dismissProgress();
			// The cast means messages can only be shown when an AccountEditActivity hosts the
			// dialog.
			loadingDialog = AppUtils.getInstance().showDialog(
					((AccountEditActivity) context), msg);
		}
	}

	/**
	 * @desc Submit edit to the network.
	 * @param params
	 *            Parameters to send to the network.
	 */
	void submitEdit(String[] params) {
		// The progress dialog appears before the thread starts; the later result replaces it
		// through showMessage.
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			showProgress(context.getResources().getString(
					R.string.editing_message));
			new Thread(new SubmitUserTask(this, params)).start();
		} else {
			showMessage(context.getResources().getString(
					R.string.network_error));
		}
	}

	/**
	 * @desc Bind listener to component.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	/**
	 * @desc Show a progress dialog with a message on it.
	 * @param msg
	 *            Message for progress dialog.
	 */
	private void showProgress(String msg) {
		if (TextUtils.isEmpty(msg))
			return;
		dismissProgress();
		// The context cast to AccountEditActivity applies here too, so progress is shown only with
		// that host.
		loadingDialog = AppUtils.getInstance().createDialog(
				((AccountEditActivity) context), msg);
	}

	/**
	 * @desc Dismiss current progress dialog.
	 */
	private void dismissProgress() {
		// The reference is kept after dismissing; the next showProgress or showMessage overwrites
		// it.
		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * @desc Close current dialog.
	 */
	final void closeDialog() {
		if (isShowing())
			dismiss();
	}

	/**
	 * @desc Load all schools of current city.
	 * @param city
	 *            Current city.
	 */
	public void loadSchools(City city) {
		// city and its school list must be non-null. Names are added in list order, so row n shows
		// schools.get(n).
		schools = city.getschoolList();
		List<String> itemNames = new ArrayList<String>();
		for (School school : schools)
			itemNames.add(school.getSchoolName());
		adapter = new NameListAdapter(context, itemNames, false);
		listView.setAdapter(adapter);
	}

	/**
	 * @desc OnClick interface implementation
	 */
	@Override
	public void onClick(View view) {
		// Taps within 400 ms of the previous one are ignored, and the timestamp updates even when
		// view is null.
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

	/**
	 * @desc Note: system calling method.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fragment_school_layout);
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// setCancelable(false) blocks the default back handling, so the back key closes the
		// progress dialog and then this dialog here.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissProgress();
			closeDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
