/*
 * Builds the teacher's "mine" page. It inflates the layout, fills the name and avatar from the
 * login record in DatabaseHelper, and sends every row, arrow and button click through one onClick
 * switch. That switch either opens another activity or shows a to-be-continued notice. A
 * background thread running TeacherCommentSummaryTask starts when the view is created and again on
 * each resume, and the handler field is already available to that task. The avatar is reloaded
 * from the network when one is active; otherwise it comes from the local cache or falls back to
 * the default head drawable.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MyClassActivity;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.model.CommentUpNum;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 教师版"我的"
 */
public class TeacherFragment extends Fragment implements View.OnClickListener {
	private final int pageType = 1;
	/**页面控件*/
	RoundAngleImageView avatarView = null;
	private LinearLayout llMyMessage ;//我的消息
	private LinearLayout llRecTeacher;//给老师
	private LinearLayout llGoodStudent;//给学生
	private LinearLayout llMyData;//我的资料
	private Button btnTeacherData;
	private LinearLayout llMyClass;//我的班级
	private TextView nameView = null;//老师名字
	private TextView levelLabelView = null;
	private ImageView msgArrow = null;
	private ImageView homeworkArrow = null;
	private ImageView classArrow = null;
	private ImageView dataArrow = null;
	private MainManageActivity activity = null;
	TextView msgNumView;
	/**收到的赞和评论汇总*/
	String unusedText;
	TextView levelView = null;//认证等级

	/**教师名字*/
	String teacherName;
	
	List<CommentUpNum> comments;

	private Button emailButton = null;
	String userId;
	/**最后一次点击按钮时间*/
	private long lastClickTime = 0;
	/**图片加载器*/
	FinalBitmap bitmapLoader = null;
	private int schoolId = 0;

	@Override
	public void onAttach(Activity activity) {
		// The host must be MainManageActivity, or this cast throws ClassCastException. The
		// reference is used later for DatabaseHelper lookups, starting activities and showMessage.
		this.activity = (MainManageActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_teacher, container, false);
		// The loader is shared through the application. Both placeholders are set to the default
		// head, so a slow or failed load still shows an avatar.
		bitmapLoader = ((MXRApplication)activity.getApplication()).getBitmapUtils();
		bitmapLoader.configLoadingImage(R.drawable.head);
		bitmapLoader.configLoadfailImage(R.drawable.head);
		 // initViews must run before setListeners, because setListeners dereferences the views
		 // that initViews assigns; in the other order it would throw NullPointerException.
		 initViews(rootView);//初始化控件
		setListeners();//设置监听器
		return rootView;
	}

	private void initViews(View view){
		LinearLayout rlParent = (LinearLayout) view.findViewById(R.id.ll_parent);
		// Giving the root a listener makes it clickable, so taps on empty areas are consumed here;
		// onClick has no case for ll_parent and falls to default.
		rlParent.setOnClickListener(this);//点击时无操作
		avatarView = (RoundAngleImageView) view.findViewById(R.id.iv_avatar);//个人信息头像
		nameView = (TextView) view.findViewById(R.id.tv_stutea_name);//个人信息名字
		msgArrow = (ImageView) view.findViewById(R.id.iv_right_arrow_msg);//我的消息箭头
		homeworkArrow = (ImageView) view.findViewById(R.id.iv_right_arrow_homework);//布置习题箭头
		comments = new ArrayList<CommentUpNum>();
		dataArrow = (ImageView) view.findViewById(R.id.iv_right_arrow_data_wrong);//错题本箭头
		levelView =  (TextView) view.findViewById(R.id.tv_tea_lv);//认证等级
		classArrow =  (ImageView) view.findViewById(R.id.iv_right_arrow_class);//我的班级箭头
		emailButton = (Button) view.findViewById(R.id.btn_send_email);//发电子教材
		btnTeacherData= (Button) view.findViewById(R.id.btn_teacher_data);
		
		msgNumView = (TextView) view.findViewById(R.id.tv_my_msg_num);//我的消息数目
		llMyMessage = (LinearLayout) view.findViewById(R.id.ll_myMessage);//我的消息
		llRecTeacher = (LinearLayout) view.findViewById(R.id.ll_rec_teacher);//给老师
		llGoodStudent= (LinearLayout) view.findViewById(R.id.ll_good_student);//给学生
		llMyData = (LinearLayout) view.findViewById(R.id.ll_my_data);//我的资料
		llMyClass = (LinearLayout) view.findViewById(R.id.ll_my_class);//我的班级
		
		nameView.setText(DatabaseHelper.getInstance(activity).getLoginRealName());//设置个人名字
		userId = DatabaseHelper.getInstance(activity).getLoginUserId();//userId
		schoolId = activity.getStatusCode();
		
		// Called last so the name, userId and all views are in place before the avatar loads and
		// the background task starts.
		refreshAvatar();//设置头像
		loadBackground();
	}

	
	private void setListeners(){
		avatarView.setOnClickListener(this);//头像监听
		msgArrow.setOnClickListener(this);//我的消息
		homeworkArrow.setOnClickListener(this);//布置习题
		 dataArrow.setOnClickListener(this);//错题本
		classArrow.setOnClickListener(this);//我的班级
		
		emailButton.setOnClickListener(this);//发送邮件
		btnTeacherData.setOnClickListener(this);
		
		llMyMessage.setOnClickListener(this);
		llRecTeacher.setOnClickListener(this);
		llGoodStudent.setOnClickListener(this);
		llMyData.setOnClickListener(this);
		llMyClass.setOnClickListener(this);
	}
	/**后台加载数据*/
	private void loadBackground(){
		// Each call starts a new thread. Counting the call in initViews and the one in onResume,
		// the first showing of the page starts two.
		new Thread(new TeacherCommentSummaryTask(this)).start();
	}
	/**
	 * Created as a field initializer, so it exists before onCreateView and therefore before any
	 * task thread that receives this fragment can reach it.
	 */
	Handler handler = new TeacherMessageHandler(this);

	/** 刷新个人头像*/
	public void refreshAvatar(){
		String avatar = DatabaseHelper.getInstance(activity).getLoginAvatar();

		// There are three outcomes. With a network and an avatar path, the cache entry for that
		// path is cleared and the image reloads 100 ms later. With a network but no avatar, the
		// view is left as it is. With no network, the cached image for the path is shown, or the
		// head drawable when the path is empty.
		if(ServiceClient.getInstance().getActiveNetwork(activity) != null){
			//有网路,重新从远程加载
			if (!TextUtils.isEmpty(avatar)) {
				// Dropping the cached entry first makes the delayed loader fetch a fresh copy
				// instead of reusing a stale image after the avatar changed.
				bitmapLoader.clearCache(avatar);
				// Posting to the view queues the loader on the UI thread to run after 100 ms.
				avatarView.postDelayed(new TeacherAvatarLoader(this,
						avatar), 100L);
			}
		}
		else{
			//无网络,从本地加载
			if (!TextUtils.isEmpty(avatar)) 
				bitmapLoader.display(avatarView, avatar);//获取程序设置个人头像
			else 
				avatarView.setImageDrawable(getResources().getDrawable(
						R.drawable.head));
		}
	}


	@Override
	public void onResume() {
		// Restarts the comment summary load each time the page returns to the foreground, for
		// example after coming back from TeacherReceivedMsgActivity.
		loadBackground();
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// Several ids share a destination. The message arrow and row both open
		// TeacherReceivedMsgActivity, the homework arrow and the ll_rec_teacher row both open
		// AssignmentActivity, and both class ids open MyClassActivity.
		switch (view.getId()) {
		case R.id.iv_right_arrow_msg://我的消息
			startActivity(new Intent(activity, TeacherReceivedMsgActivity.class));//这里为接受箭头
			break;
		case R.id.ll_myMessage://我的消息，这里为收件箱条目
			startActivity(new Intent(activity, TeacherReceivedMsgActivity.class));//这里为收件箱
			break;
		case R.id.ll_rec_teacher://给老师
			 startActivity(new Intent(activity, AssignmentActivity.class));
			break;
		case R.id.iv_right_arrow_data_wrong://错题本箭头
		case R.id.ll_my_data://我的资料
			// getString needs the fragment attached to its activity, so the notice is skipped when
			// a click arrives after detaching.
			if(isAdded())//如果Fragment与Activity绑定
				activity.showMessage(getString(R.string.to_be_continue));
			break;
		case R.id.btn_teacher_data://修改个人信息
			startActivity(new Intent(activity, AccountEditActivity.class));
			break;
		case R.id.iv_right_arrow_homework://布置习题箭头	
			startActivity(new Intent(activity, AssignmentActivity.class));
			break;
		case R.id.ll_good_student://优秀学生
			if(isAdded())//如果Fragment与Activity绑定
				activity.showMessage(getString(R.string.to_be_continue));
			break;
		case R.id.btn_send_email://发电子教材
			if(isAdded())//如果Fragment与Activity绑定
				activity.showMessage(getString(R.string.to_be_continue));
			break;
		case R.id.ll_my_class://我的班级
		case R.id.iv_right_arrow_class://我的班级箭头
			startActivity(new Intent(activity, MyClassActivity.class));
			break;
		default:
			break;
		}

	}


}
