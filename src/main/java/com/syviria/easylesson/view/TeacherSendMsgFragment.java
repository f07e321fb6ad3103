/*
 * Shows the teacher's sent-message list inside TeacherReceivedMsgActivity. Cached messages are
 * read first on a worker thread, then fetched from the server when a network is active.
 * Pull-to-refresh, item clicks and long-press deletion go to listener classes that receive this
 * fragment. The wait, loading and delete-confirm dialogs all share the one progressDialog field,
 * so showing one first dismisses whichever is up.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.adapter.MessageSentAdapter;
import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.List;

/** 教师版发件箱*/
public class TeacherSendMsgFragment extends Fragment {

	/**上下文*/
	Context context = null;
	RTPullListView listView = null;
	/**发件箱列表*/
	List<MessageSent> messages = null;
	/**适配器*/
	MessageSentAdapter adapter = null;
	String userId = null;
	/**选中的位置*/
	int selectedPosition = 0;
	private Dialog progressDialog = null;

	@Override
	public void onAttach(Activity activity) {
		// The host must be TeacherReceivedMsgActivity; showDeleteDialog casts the context back to
		// that type.
		this.context = (TeacherReceivedMsgActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nowhere to show a view, so it returns null and no loading
		// starts.
		if (container == null)
			return null;
		View mainView = inflater.inflate(R.layout.fragment_message_send, container, false);
		initViews(mainView);
		setListeners();
		return mainView;
	}

	/** 初始化view */
	private void initViews(View view) {
		listView = (RTPullListView) view.findViewById(R.id.msg_send_listview);

		// The list is created before either loader thread starts, so the tasks always find a
		// non-null list.
		messages = new ArrayList<MessageSent>();
		userId = DatabaseHelper.getInstance(context).getLoginUserId();
		// 加载本地数据
		loadMessages();
		// 从网络获取详细数据
			if(ServiceClient.getInstance().getActiveNetwork(context) != null) refreshMessages();//有网络就更新
	}
	
	/** 设置监听事件 */
	private void setListeners(){
		
		//长按删除
		listView.setOnItemLongClickListener(new TeacherSendMsgLongClickListener(this));
		//点击条目
		listView.setOnItemClickListener(new TeacherSendMsgItemClickListener(this));
		//下拉刷新
		listView.setonRefreshListener(new TeacherSendMsgRefresher(this));
	}
	
	/**显示确定删除对框*/
	void showDeleteDialog(int position){
		dismissDialog();
		progressDialog = new SendMsgDeleteDialog((TeacherReceivedMsgActivity) context, position);
		progressDialog.show();
	}
	/**显示等待对框*/
	void showWaitDialog(String message){
		// An empty message leaves any dialog already on screen untouched.
		if(!TextUtils.isEmpty(message)){// 当有提示信息时才显示对话框
			// Only one dialog is tracked. Dismissing the previous one first keeps it from staying
			// on screen with no reference left to close it.
			dismissDialog();
			progressDialog = AppUtils.getInstance().showDialog(context, message);
		}
	}
	/**取消对话框*/
	final void dismissDialog(){
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	/**先读取本地旧数据*/
	private void loadMessages()  {
		new Thread(new TeacherSendMsgLoadLocalTask(this)).start();
	}
	/**获取msg数据并显示*/
	private void refreshMessages(){
		new Thread(new TeacherSendMsgLoadRemoteTask(this)).start();
	}

	
	/** 刷新信息 */
	public void reload() {
		// Unlike initViews, this does not check for a network before starting the remote fetch.
		refreshMessages();
	}
	/**删除指定位置的消息*/
	public void deleteMessage(int position){
		// The loading dialog appears before the worker starts, so progress shows for the whole
		// delete. The position is passed to TeacherSendMsgDeleteTask unchanged.
		showLoadingDialog("删除中");
		new Thread(new TeacherSendMsgDeleteTask(this, position)).start();
	}
	
	/** 显示加载弹出框*/
	public void showLoadingDialog(String message) {
		if(!TextUtils.isEmpty(message)){
			dismissDialog();
			// Same rule as showWaitDialog, but the dialog is built with createDialog instead of
			// showDialog.
			progressDialog = AppUtils.getInstance().createDialog(context, message);
		}
	}
	Handler handler = new TeacherSendMsgHandler(this);
}
