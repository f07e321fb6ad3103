/*
 * Profile screen for the logged-in user. initViews fills in the name from DatabaseHelper and loads
 * the avatar into both the avatar image and the header background; the message-center row opens
 * MessagePushActivity. Each onStart runs StudentAndTeacherLoadTask on a new thread when a network
 * is active, so the message counts are requested again whenever the screen becomes visible, such
 * as on return from the message center. refreshCounts turns msgCount and commentCount into "(n)"
 * texts with red digits; it only builds the two SpannableStrings and sets no view.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.MsgAndReplyNum;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

public class StudentAndTeacherActivity extends Activity implements
		View.OnClickListener {
	private ImageView headBg = null;
	private ImageView avatarImage = null;
	private TextView nameText = null;
	TextView classNameText = null;
	TextView msgNumberText = null;
	/**
	 * Both counts stay 0 until code outside this class assigns them.
	 */
	int msgCount = 0;
	int commentCount = 0;
	TextView commentNumberText = null;

	private Button backButton = null;
	private View msgCenterLayout = null;
	private Dialog dialog = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new StudentAndTeacherMessageHandler(this);

	/**
	 * Package-visible so other classes in this package can store the loaded statistics here.
	 */
	MsgAndReplyNum msgStats = null;
	SpannableString msgCountText = null;
	SpannableString commentCountText = null;

	String userId = null;
	int userRole = 0;
	String className = null;

	private void showPromptDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissCurrentDialog();
			dialog = AppUtils.getInstance().showDialog(StudentAndTeacherActivity.this,
					message);
		}
	}

	private void initViews() {
		msgCenterLayout = findViewById(R.id.ll_student_msg_center);
		headBg = (ImageView) findViewById(R.id.iv_head_bg);
		avatarImage = (ImageView) findViewById(R.id.iv_student_img);
		nameText = (TextView) findViewById(R.id.tv_student_name);
		nameText.setText(DatabaseHelper.getInstance(this).getLoginRealName());
		classNameText = (TextView) findViewById(R.id.tv_student_class_name);
		msgNumberText = (TextView) findViewById(R.id.tv_student_msg_number);
		commentNumberText = (TextView) findViewById(R.id.tv_student_comment_number);
		backButton = (Button) findViewById(R.id.btn_editpassword_back);
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		userRole = DatabaseHelper.getInstance(this).getLoginAccountType();
		// The stored avatar feeds both the avatar image and the header background image.
		ServiceClient.getInstance().loadCoverImage(DatabaseHelper.getInstance(this).getLoginAvatar(), avatarImage, headBg);
	}

	private void bindListeners() {
		msgCenterLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadMessageStats() {
		new Thread(new StudentAndTeacherLoadTask(this)).start();
	}

	private void dismissCurrentDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void refreshCounts() {
		// The span runs from index 1 to length-1, leaving out both parentheses. For example,
		// msgCount 12 gives "(12)" with red over [1, 3).
		String msg = "(" + String.valueOf(msgCount) + ")";
		msgCountText = new SpannableString(msg);
		msgCountText.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), 1,
				msg.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		String commentMsg = "(" + String.valueOf(commentCount) + ")";
		commentCountText = new SpannableString(commentMsg);
		commentCountText
				.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")),
						1, commentMsg.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the back button and the message-center row are ignored.
		switch (v.getId()) {
		case R.id.btn_editpassword_back:
			finish();
			break;
		case R.id.ll_student_msg_center:
			startActivity(new Intent(StudentAndTeacherActivity.this,
					MessagePushActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_teacher_layout);
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		// Analytics are told about the pause before super.onPause runs, and about the resume
		// before super.onResume runs.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate repeats the load every time the activity becomes
		// visible. Without a network, a fixed message string is shown instead of the network_error
		// resource.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			loadMessageStats();
		} else {
			showPromptDialog("网络异常");
		}
	}
}
