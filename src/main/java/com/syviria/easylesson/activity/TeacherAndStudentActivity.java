/*
 * Teacher profile screen. initViews fills in the name from DatabaseHelper, reads the user id and
 * account type, and loads the avatar into both the avatar image and the header background. The
 * message-center frame opens TeacherReceivedMsgActivity, and the back button closes the screen. On
 * every onStart, when a network is active, TeacherAndStudentLoadTask runs on a new thread, so the
 * stats are requested each time the screen becomes visible. The count fields and text views are
 * package-visible, so other classes in this package can set them; refreshCounts reads only
 * msgCount and newCommentCount.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.MsgAndReplyNum;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

public class TeacherAndStudentActivity extends Activity implements
		View.OnClickListener {
	private FrameLayout msgCenterLayout = null;
	private ImageView avatarImage = null;
	TextView studentNumberText = null;
	TextView classNumberText = null;
	TextView newCommentNumberText = null;
	TextView msgNumberText = null;
	private ImageView headBg = null;
	private TextView nameText = null;
	private Button backButton = null;
	private Dialog dialog = null;
	private final int defaultType = 1;
	MsgAndReplyNum msgStats = null;
	String userId = null;
	int userRole = 0;
	/**
	 * All four counts start at 0 and change only when code outside this class assigns them.
	 */
	int studentCount = 0;
	int classCount = 0;
	int msgCount = 0;
	int newCommentCount = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new TeacherAndStudentMessageHandler(this);

	SpannableString newCommentText = null;
	SpannableString msgCountText = null;
	
	/**
	 * Dismisses the dialog already showing before storing the new one, so only one prompt is
	 * visible at a time.
	 */
	private void showPromptDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissCurrentDialog();
			dialog = AppUtils.getInstance().showDialog(
					TeacherAndStudentActivity.this, message);
		}
	}

	private void initViews() {
		msgCenterLayout = (FrameLayout) findViewById(R.id.fl_teacher_msg_center);
		headBg = (ImageView) findViewById(R.id.iv_head_bg);
		avatarImage = (ImageView) findViewById(R.id.iv_teacher_img);
		nameText = (TextView) findViewById(R.id.tv_teacher_name);
		nameText.setText(DatabaseHelper.getInstance(this).getLoginRealName());
		studentNumberText = (TextView) findViewById(R.id.tv_stu_number);
		classNumberText = (TextView) findViewById(R.id.tv_class_number);
		msgNumberText = (TextView) findViewById(R.id.tv_teacher_msg_number);
		newCommentNumberText = (TextView) findViewById(R.id.tv_newest_comment_number);
		backButton = (Button) findViewById(R.id.btn_editpassword_back);
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		userRole = DatabaseHelper.getInstance(this).getLoginAccountType();
		// The same stored avatar feeds both the avatar image and the header background.
		ServiceClient.getInstance().loadCoverImage(DatabaseHelper.getInstance(this).getLoginAvatar(), avatarImage, headBg);
	}

	private void bindListeners() {
		msgCenterLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadStats() {
		new Thread(new TeacherAndStudentLoadTask(this)).start();
	}

	private void dismissCurrentDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Only newCommentCount and msgCount get "(n)" texts with red digits. For msgCount 7 the
	 * text is "(7)" and the span covers [1, 2). studentCount and classCount are not formatted
	 * here, and no TextView is updated.
	 */
	public void refreshCounts() {
		// A negative count keeps its minus sign inside the red span; for example, -2 gives "(-2)"
		// with red over [1, 3).
		String newCommentMsg = "(" + String.valueOf(newCommentCount) + ")";
		newCommentText = new SpannableString(newCommentMsg);
		newCommentText.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), 1,
				newCommentMsg.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		String msg = "(" + String.valueOf(msgCount) + ")";
		msgCountText = new SpannableString(msg);
		msgCountText
				.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")),
						1, msg.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than these two are ignored, and this handler has no click debounce.
		if (id == R.id.fl_teacher_msg_center) {
			startActivity(new Intent(TeacherAndStudentActivity.this,
					TeacherReceivedMsgActivity.class));
		} else if (id == R.id.btn_editpassword_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_student_layout);
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		// Analytics are told about the pause and resume before the framework callbacks run.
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
		// Because this runs in onStart, leaving for the received-messages screen and coming back
		// starts a new load. Without a network, a fixed message string is shown instead.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			loadStats();
		} else {
			showPromptDialog("网络异常");
		}
	}
}
