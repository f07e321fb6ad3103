/*
 * Builds the student's home tab inside MainManageActivity. It shows the logged-in student's real
 * name and avatar from DatabaseHelper, and sends taps on the settings, homework, message, teacher
 * and profile entries to other activities. onAttach must run first to capture the host activity.
 * onCreateView then configures the FinalBitmap loader before initViews, which loads the avatar,
 * and before bindListeners. Every tap goes through one onClick that drops any tap within 500 ms of
 * the last accepted one.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.FamousTeacherListActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import net.tsz.afinal.FinalBitmap;

public class StudentFragment extends Fragment implements View.OnClickListener{
	
	private Button settingButton = null;//设置按钮
	private Button homeworkButton = null;//做作业按钮
	RoundAngleImageView iconImageView = null;//学生头像
	private TextView nameTextView = null;//学生姓名
	
	//功能类
	private ImageView msgArrow = null;
	private ImageView teacherArrow = null;
	private ImageView dataArrow = null;
	private MainManageActivity mainActivity = null;
	/**
	 * Time in ms of the last accepted click. Ignored clicks leave it unchanged, so the 500 ms
	 * window counts from the last click that got through.
	 */
	private long lastClickTime = 0;
	
	private LinearLayout messageLayout = null;
	private LinearLayout teacherLayout = null;
	private LinearLayout dataLayout = null;
	
	/**
	 * 加载用户头像类
	 */
	FinalBitmap fb = null;
	
	//未读消息数
	private TextView unreadTextView = null;
	/**
	 * Needs mainActivity and fb already set, because it calls refreshAvatar and reads the login
	 * name through the host activity.
	 */
	private void initViews(View view){
		((LinearLayout) view.findViewById(R.id.ll_parent)).setOnClickListener(this);
		settingButton = (Button) view.findViewById(R.id.btn_student_setting);
		
		homeworkButton = (Button) view.findViewById(R.id.btn_do_homework);
		iconImageView = (RoundAngleImageView) view.findViewById(R.id.iv_avatar);
		
		this.nameTextView = (TextView) view.findViewById(R.id.tv_stutea_name);
		
		//功能区
		this.msgArrow = (ImageView) view.findViewById(R.id.iv_right_arrow_msg);
		this.teacherArrow = (ImageView)view.findViewById(R.id.iv_right_arrow_teacher);
		this.dataArrow = (ImageView)view.findViewById(R.id.iv_right_arrow_data);
		this.unreadTextView = (TextView) view.findViewById(R.id.tv_my_msg_num);
		// refreshAvatar uses only iconImageView, fb and mainActivity, and all three are set by
		// this point.
		refreshAvatar();
		this.messageLayout = (LinearLayout)view.findViewById(R.id.ll_myMessage);
		this.teacherLayout = (LinearLayout)view.findViewById(R.id.ll_rec_teacher);
		this.dataLayout = (LinearLayout)view.findViewById(R.id.ll_my_data);
		
		this.nameTextView.setText(DatabaseHelper.getInstance(mainActivity).getLoginRealName());
		
	}
	
	/**
	 * 绑定事件
	 */
	private void bindListeners(){
		settingButton.setOnClickListener(this);
		homeworkButton.setOnClickListener(this);
		iconImageView.setOnClickListener(this);
		
		this.msgArrow.setOnClickListener(this);
		this.teacherArrow.setOnClickListener(this);
		this.dataArrow.setOnClickListener(this);
		
		this.messageLayout.setOnClickListener(this);
		this.teacherLayout.setOnClickListener(this);
		this.dataLayout.setOnClickListener(this);
	}
	
	/**
	 * 刷新学生头像
	 */
	public void refreshAvatar(){
		String avatarUrl = DatabaseHelper.getInstance(mainActivity).getLoginAvatar();
		// Four cases. Online with a URL clears that URL from fb's cache and posts
		// StudentAvatarRunnable 100 ms later. Online without a URL changes nothing. Offline with a
		// URL lets fb display that URL. Offline without a URL shows the head drawable.
		if(ServiceClient.getInstance().getActiveNetwork(mainActivity) != null){
			if(!TextUtils.isEmpty(avatarUrl)){
				//如果有图片，先清除缓存，避免图片没更新
				fb.clearCache(avatarUrl);
				//图片下载
				iconImageView.postDelayed(new StudentAvatarRunnable(this, avatarUrl), 100);
			}
		}else{
			if(!TextUtils.isEmpty(avatarUrl)){
				//本地加载图片
				fb.display(iconImageView, avatarUrl);
			}else{
				//设置默认头像
				iconImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.head));
			}
		}
	}

	
	
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException unless the host is a MainManageActivity. initViews,
		// refreshAvatar, onClick and onCreateView all use this field.
		mainActivity = (MainManageActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		// Example: after an accepted tap at 10,000 ms, a tap at 10,300 ms returns here (300 <
		// 500), while a tap at 10,600 ms passes.
		if(System.currentTimeMillis() - this.lastClickTime < 500){
			return;
		}
		this.lastClickTime = System.currentTimeMillis();
		
		if(view == null){
			return;
		}
		switch (view.getId()) {
		case R.id.btn_student_setting:
			startActivity(new Intent(this.mainActivity,SettingActivity.class));
			break;
		case R.id.btn_do_homework:
			//做作业
			if(isAdded()){
				// Reached only while isAdded is true, since getString needs the fragment attached
				// to resolve the resource.
				mainActivity.showMessage(getString(R.string.to_be_continue));
			}
			break;
		case R.id.ll_myMessage:
		// Each row shares its case with its arrow, so either opens the same screen. For messages,
		// the host's new-message flag is cleared before the screen starts.
		case R.id.iv_right_arrow_msg:
			//我的信息，入口：消息推送
			mainActivity.clearNewMsgFlag();
			startActivity(new Intent(this.mainActivity,MessagePushActivity.class));
			break;
		case R.id.ll_rec_teacher:
		case R.id.iv_right_arrow_teacher:
			//推荐老师
			startActivity(new Intent(this.mainActivity,FamousTeacherListActivity.class));
			break;
		case R.id.ll_my_data:
		case R.id.iv_right_arrow_data:
			//个人资料
			startActivity(new Intent(this.mainActivity,AccountEditActivity.class));
			break;
		default:
			break;
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, no view is built, so the fields set in initViews stay null and no
		// listeners are bound.
		if(container == null){
			return null;
		}
		
		View mView = inflater.inflate(R.layout.fragment_student, container,false);
		
		// The loading and failure placeholders are set on the loader before initViews triggers the
		// first avatar load.
		fb = ((MXRApplication)(mainActivity.getApplication())).getBitmapUtils();
		fb.configLoadingImage(R.drawable.head);
		fb.configLoadfailImage(R.drawable.head);
		initViews(mView);
		bindListeners();
		return mView;
	}
	
}
