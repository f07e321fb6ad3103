/*
 * Lists every class of the teacher's school, with the school name from the logged-in user as the
 * title. One Volley request with the encrypted user id fetches the list, and
 * TeacherClassAllResponseListener and TeacherClassAllErrorListener get this activity to handle the
 * answer. A joined class opens its members directly, while any other class goes through
 * JudgePwdActivity. Either screen returning RESULT_OK on request 1 makes this screen finish with
 * RESULT_OK as well.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.TeacherClassAllAdapter;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * Every class of the teacher's school. A joined class opens its members; another class asks for
 * its invite password first (JudgePwdActivity, which then opens the members).
 */
public class TeacherClassAll extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Row positions in onItemClick index straight into this list.
	 */
	List<TeacherClass> classes = null;
	TeacherClassAllAdapter adapter = null;
	ListView listView = null;
	private Dialog loadingDialog = null;
	private String userId = null;
	private long lastClickTime = 0;

	private void initViews() {
		findViewById(R.id.btn_editpassword_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_content_class_list);
		listView.setOnItemClickListener(this);
		TextView schoolNameView = (TextView) findViewById(R.id.tv_title_school);
		// With no logged-in user the title keeps the text from the layout.
		User user = DatabaseHelper.getInstance(this).getLoginUser();
		if (user != null) {
			schoolNameView.setText(user.getSchoolName());
		}
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		classes = new ArrayList<TeacherClass>();
	}

	private void loadClasses() {
		// Runs only once, from onCreate, so no earlier dialog or old rows need clearing first.
		loadingDialog = AppUtils.getInstance().createDialog(this, getString(R.string.loading_message));
		// Without an active network no request is sent. The loading dialog is replaced by a
		// network error message.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			// The same query encoding as in TeacherClassAdded: encrypt, then Base64, then
			// URI-encode, so '+', '/' and '=' survive in the query.
			BaseRequest req = new BaseRequest(0,
					"http://api.example/Api/Class/GetAllClassOfSchoolByUserID/?userID="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))), null,
					new TeacherClassAllResponseListener(this),
					new TeacherClassAllErrorListener(this));
			VolleyManager.getInstance().getRequestQueue().add(req);
		} else {
			dismissLoading();
			loadingDialog = AppUtils.getInstance().showDialog(this, getString(R.string.network_error));
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// ignore clicks within 500 ms of the previous one
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v.getId() == R.id.btn_editpassword_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TeacherClass teacherClass = classes.get(position);
		Intent intent;
		// Only the string "1" counts as joined. Any other value, including null, goes through the
		// password check.
		if ("1".equals(teacherClass.getIsJoin())) {
			intent = new Intent(this, TeacherClassAddedMemberManage.class);
		} else {
			// The isJoin extra makes JudgePwdActivity open the members once the class is joined.
			intent = new Intent(this, JudgePwdActivity.class);
			// teacherID is the id of the class's creator.
			intent.putExtra("teacherID", teacherClass.getCreatedID());
			intent.putExtra("isJoin", teacherClass.getIsJoin());
		}
		// Both targets read classID and className.
		intent.putExtra("classID", teacherClass.getClassID());
		intent.putExtra("className", teacherClass.getClassName());
		// Both branches use request code 1, which onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	/**
	 * A class joined or quit (RESULT_OK) closes this screen too, so the caller reloads its list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK under any other request code does nothing.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_class_layout);
		initViews();
		loadClasses();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing at destroy time would leak its window.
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
