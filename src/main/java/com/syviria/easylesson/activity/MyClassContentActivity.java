/*
 * Shows one class, named by the classID and className extras, and lets the user leave it. onCreate
 * reads the logged-in userId, and initViews binds the buttons and creates empty model objects.
 * loadContent then shows a loading dialog while LoadClassTask runs on a worker thread. The exit
 * button slides in a confirmation panel. Confirming queues a DeleteFromClass request on the shared
 * Volley queue, with userId and classId each encrypted, Base64-encoded and URL-encoded, and hands
 * this activity to its listeners. visible is set in initViews and cleared in onDestroy; stopped is
 * set in onStop.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.StudentInfoAdapter;
import com.syviria.easylesson.model.ClassContentList;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.StudentBaseInfo;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.util.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class MyClassContentActivity extends Activity implements View.OnClickListener {
	boolean visible = false;
	private Button backButton;
	
	TextView titleView;
	Button exitButton;
	
	ListView classList;
	Handler handler = new MyClassContentHandler(this);
	
	boolean stopped = false;
	
	ClassContentList contentList;
	StudentInfoAdapter adapter;
	
	ArrayList<StudentBaseInfo> students;
	ClassInfo classInfo;
	
	String classId;
	private String userId = null;
	String className;

	private View exitPanel;
	private Button exitClassButton;
	private Button cancelButton;
	
	private ImageView background = null;
	
	private void loadContent() {
		showLoadingDialog(this.getString(R.string.loading_message));
		new Thread(new LoadClassTask(this)).start();
	}
	
	private void showMessage(int resId) {
		// Posts ShowLoadingTask with the string resource id onto the UI thread, so callers may use
		// it from any thread.
		this.runOnUiThread(new ShowLoadingTask(this, resId));
	}
	
	Dialog loadingDialog;
	private void showLoadingDialog(final String content) {
		// A null or empty message is ignored. Otherwise any waiting dialog is dismissed first, and
		// loadingDialog is replaced by the newly shown one.
		if (!TextUtils.isEmpty(content)) {
			dismissWaitingDialog();
			loadingDialog = AppUtils.getInstance().showDialog(this, content);
		}
	}
	
	private void initViews() {
		visible = true;
		
		contentList = new ClassContentList();
		students = new ArrayList<StudentBaseInfo>();
		classInfo = new ClassInfo();
		backButton = (Button)this.findViewById(R.id.btn_back);
		classList = (ListView)this.findViewById(R.id.lv_my_class_list);
		titleView = (TextView)this.findViewById(R.id.tv_title);
		exitButton = (Button)this.findViewById(R.id.btn_exit);
		exitPanel = this.findViewById(R.id.ll_class_exit);
		// className comes straight from the intent and may be null, which leaves the title blank.
		titleView.setText(className);
		background = (ImageView)this.findViewById(R.id.iv_screen_background);

		exitClassButton = (Button)this.findViewById(R.id.exit_class);
		cancelButton = (Button)this.findViewById(R.id.btn_cancel);
		exitClassButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	final void dismissWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	final void showToast(Context context, String message) {
		AppUtils.getInstance().showCustomToast(context, message, 0);
	}
	
	private Dialog waitingDialog;
	private void deleteFromClass() {
		showMessage(R.string.waiting_message);
		
		// Without an active network no request is sent. The waiting dialog is dismissed and the
		// network-error text is shown through showLoadingDialog instead.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			// Each id goes through CipherUtil.encrypt, then Base64, then Uri.encode, so the
			// encoded bytes survive as query values.
			BaseRequest classRequest = new BaseRequest(0,
					"http://api.training.example/Api/Class/DeleteFromClass/?userID="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))) + "&&classId="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(classId, true))),
					null, new JoinClassResponseListener(this), new JoinClassErrorListener(this));
			VolleyManager.getInstance().getRequestQueue().add(classRequest);
		} else {
			dismissWaitingDialog();
			String error = "网络异常";
			showLoadingDialog(error);
		}
	}
	
	private void showExitPanel() {
		this.exitPanel.setVisibility(View.VISIBLE);
		// The panel is made visible before its animation starts, and the background view is shown
		// along with it.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.picparentappear);
		exitPanel.startAnimation(anim);
		
		background.setVisibility(View.VISIBLE);
	}
	
	private void hideExitPanel() {
		// Mirrors showExitPanel: the panel and background are hidden and the disappear animation
		// is played on the panel.
		this.exitPanel.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.picparentdisappear);
		exitPanel.startAnimation(anim);
		
		background.setVisibility(View.GONE);
	}
	
	private long lastClickTime=0;
	@Override
	public void onClick(View view) {
        // Clicks within 500 ms of the last accepted one are dropped without updating
        // lastClickTime. For example, after a click at 1000 ms, one at 1300 ms is ignored and one
        // at 1600 ms is handled.
        if ((System.currentTimeMillis() - lastClickTime) < 500){
            return;
        }
        lastClickTime = System.currentTimeMillis();
		
        if (view == null) {
        	return;
        }
		if (view.getId() == R.id.btn_back) {
			// Back returns RESULT_OK with no data.
			setResult(Activity.RESULT_OK);
			finish();
		} else if (view.getId() == R.id.btn_exit) {
			showExitPanel();
		} else if (view.getId() == R.id.btn_cancel) {
			hideExitPanel();
		} else if (view.getId() == R.id.exit_class) {
			deleteFromClass();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_class_content_layout);

		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		Intent intent = this.getIntent();
		classId = intent.getStringExtra("classID");
		className = intent.getStringExtra("className");
		
		initViews();
		loadContent();
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed here so neither outlives the window.
		visible = false;
		dismissWaitingDialog();
		dismissLoadingDialog();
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
	
	@Override
	protected void onStop() {
		super.onStop();
		// stopped is set here and is not reset anywhere in this class.
		stopped = true;
	}
}
