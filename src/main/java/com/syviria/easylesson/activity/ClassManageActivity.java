/*
 * Shows the logged-in teacher's classes, fetched by ApiClient.getClasses with the user id that
 * initViews reads from DatabaseHelper. The answer comes back through onClassListLoaded or
 * onFailure, which post message 1 or -1 to the ClassListHandler. The views and the adapter are
 * then left to that handler. Pull-to-refresh sends the same request, and a RESULT_OK from the
 * create or detail screen runs loadClasses again. The order in onCreate matters: the root view is
 * inflated, then initViews finds its views and sets userId, and only then is the first request
 * made.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.NameListAdapter;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.ClassListCallback;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.PullToRefreshCallback;
import com.syviria.easylesson.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's classes (getClassesByTchID), with pull-to-refresh and an empty view. Tapping a
 * class opens its detail page; the create buttons open CreateClassActivity.
 */
public class ClassManageActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ClassListCallback, PullToRefreshCallback {

	/** 班级信息 */
	ArrayList<ClassInfo> classList = null;
	/** 班级名称, shown by classAdapter */
	List<String> classItems = null;
	NameListAdapter classAdapter = null;
	ListView classListView = null;
	View rootLayout = null;
	PullToRefreshView refreshLayout = null;
	Dialog loadingDialog = null;
	private View emptyView = null;
	private String userId = null;
	private long lastClickTime = 0;
	/**
	 * onClassListLoaded posts 1 and onFailure posts -1 here. onDestroy empties its queue.
	 */
	private Handler handler = new ClassListHandler(this);

	/**
	 * Every view is looked up through rootLayout, so onCreate must inflate it before this runs.
	 * The userId set at the end is what each getClasses call sends.
	 */
	private void initViews() {
		emptyView = rootLayout.findViewById(R.id.view_mycls_no_cls);
		refreshLayout = (PullToRefreshView) rootLayout.findViewById(R.id.view_mycls_cls);
		classListView = (ListView) rootLayout.findViewById(R.id.list_mycls_cls);
		rootLayout.findViewById(R.id.btn_mycls_back).setOnClickListener(this);
		rootLayout.findViewById(R.id.btn_mycls_create_cls).setOnClickListener(this);
		rootLayout.findViewById(R.id.btn_mycls_create_cls2).setOnClickListener(this);
		classListView.setOnItemClickListener(this);
		refreshLayout.setOnHeaderRefreshListener(this);
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
	}

	private void showLoading(int resId) {
		// Goes through runOnUiThread, so it can be called from any thread.
		runOnUiThread(new ClassManageDialogRunnable(this, resId));
	}

	private void loadClasses() {
		showLoading(R.string.loading_message);
		// No result is returned here. The reply arrives later through onClassListLoaded or
		// onFailure.
		ApiClient.getInstance().getClasses(userId, this);
	}

	/**
	 * Fills classItems with the class names. The same list object is kept, so an adapter built
	 * on it shows the new names after notifyDataSetChanged.
	 */
	final List<String> buildClassItems(List<ClassInfo> list) {
		if (classItems == null) {
			classItems = new ArrayList<String>();
		}
		classItems.clear();
		// Names are added in the order of list, one per ClassInfo. An empty list leaves classItems
		// empty but not null.
		for (ClassInfo info : list) {
			classItems.add(info.getClassName());
		}
		return classItems;
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void setEmptyVisibility(int visibility) {
		emptyView.setVisibility(visibility);
	}

	final void setListVisibility(int visibility) {
		refreshLayout.setVisibility(visibility);
	}

	@Override
	public void onClassListLoaded(ArrayList<ClassInfo> classInfos) {
		// The list is stored before message 1 is posted, so it is already in place when that
		// message is handled.
		classList = classInfos;
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(String failureReason) {
		if (handler != null) {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads without the loading dialog that loadClasses shows. The reply takes the same
		// callback path.
		ApiClient.getInstance().getClasses(userId, this);
	}

	@Override
	public void onClick(View v) {
		// ignore clicks within 500 ms of the previous one
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v.getId() == R.id.btn_mycls_back) {
			finish();
		} else if (v.getId() == R.id.btn_mycls_create_cls
				|| v.getId() == R.id.btn_mycls_create_cls2) {
			// Both create buttons and the detail page use request code 0. onActivityResult ignores
			// the code and reloads on any RESULT_OK.
			startActivityForResult(new Intent(this, CreateClassActivity.class), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps past the end of classList start nothing. For example, with 2 classes, position 2
		// fails the size check.
		if (classList != null && classList.size() > position) {
			ClassInfo classInfo = classList.get(position);
			Intent intent = new Intent(this, ClassManageDetailActivity.class);
			// ClassManageDetailActivity reads these keys. position records which row was tapped.
			intent.putExtra("classID", classInfo.getClassID());
			intent.putExtra("className", classInfo.getClassName());
			intent.putExtra("classPwd", classInfo.getInvitePsw());
			intent.putExtra("classMemberNum", classInfo.getClassMemberNum());
			intent.putExtra("position", position);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * A class created, changed or removed (RESULT_OK) reloads the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			loadClasses();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is inflated here and kept in a field because initViews looks up views
		// through it.
		rootLayout = getLayoutInflater().inflate(R.layout.fragment_my_class_main, null);
		setContentView(rootLayout);
		initViews();
		// Must come after initViews, which sets the userId this request sends.
		loadClasses();
	}

	@Override
	protected void onDestroy() {
		// Messages still queued from late callbacks are dropped, so none is handled after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		dismissLoading();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
