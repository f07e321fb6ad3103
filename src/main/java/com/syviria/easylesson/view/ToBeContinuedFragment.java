/*
 * Shows the teacher's inbox messages in a pull-to-refresh list inside TeacherReceivedMsgActivity.
 * It reuses the sent-messages layout plus an empty-state view. When a user is logged in, cached
 * messages are read on one worker thread and server messages on another. Listener classes given
 * this fragment handle item clicks, long-press delete and refresh, and the confirm and wait
 * dialogs share the single progressDialog field. Deletion runs on the calling thread and updates
 * the database, the list and the empty view together.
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
import android.widget.LinearLayout;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.adapter.MessageAdapter;
import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待续
 */
public class ToBeContinuedFragment extends Fragment{
	/**上下文*/
	Context context = null;
	RTPullListView listView = null;
	/**数据*/
	List<Message> messages = null;
	/**适配器*/
	MessageAdapter adapter = null;
	String userId = null;
	LinearLayout emptyView;
	/**是否正在加载*/
	boolean loading = false;
	
	private Dialog progressDialog = null;

	/**是否正在刷新*/
	boolean refreshing = false;

	@Override
	public void onAttach(Activity activity) {
		// The host must be TeacherReceivedMsgActivity; showDeleteDialog casts the context back to
		// it.
		this.context = (TeacherReceivedMsgActivity) activity;
		super.onAttach(activity);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null)
			return null;
		// Uses the same layout as the sent-message fragment, so the list and empty-view ids come
		// from there.
		View mainView = inflater.inflate(R.layout.fragment_message_send, container, false);
		initViews(mainView);
		setListeners();
		return mainView;
	}
	
	/** 设置监听事件 */
	private void setListeners(){
		//长按删除
		listView.setOnItemLongClickListener(new ToBeContinuedLongClickListener(this));
		//点击事件
		listView.setOnItemClickListener(new ToBeContinuedItemClickListener(this));
		//刷新
		listView.setonRefreshListener(new ToBeContinuedRefresher(this));
	}
	/** 初始化view */
	private void initViews(View view) {
		listView = (RTPullListView) view.findViewById(R.id.msg_send_listview);
		emptyView = (LinearLayout) view.findViewById(R.id.ll_no_msg);

		messages = new ArrayList<Message>();
		userId = DatabaseHelper.getInstance(context).getLoginUserId();
		// With no logged-in user id nothing is loaded, and the list stays empty.
		if(!TextUtils.isEmpty(userId)){
			// 加载本地数据
			loadMessages();
			// 加载网络数据
			refreshMessages();
		}
		
	}
	
	/**显示对话框*/
	void showWaitDialog(String message){
		if(!TextUtils.isEmpty(message)){// 当有提示信息时才显示对话框
			dismissDialog();
			progressDialog = AppUtils.getInstance().showDialog(context, message);
		}
	}
	/**取消对话框*/
	final void dismissDialog(){
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	private void loadMessages() {
		new Thread(new ToBeContinuedLoadLocalTask(this)).start();
	}
	/**刷新消息*/
	final void refreshMessages() {
		new Thread(new ToBeContinuedLoadRemoteTask(this)).start();
	}
	// 更新空View
	final void updateEmptyView() {
		// A null list counts as empty, the same as a list with no items.
		if (messages == null || messages.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
	}
	
	/** 显示删除对话框*/
	public void showDeleteDialog(int position){
		dismissDialog();
		progressDialog = new MessageDeleteDialog((TeacherReceivedMsgActivity) context, position);
		progressDialog.show();
	}
	
	/**删除消息*/
	public void deleteMessage(int position) {
		String[] messageIDs = new String[1];
		// The id is read before the item is removed, because removing first would shift the list
		// and yield the next message's id. The position must be a valid index, or get throws
		// IndexOutOfBoundsException.
		messageIDs[0] = messages.get(position).getMessageID();//取得消息ID
		// deleteInboxMessages takes an array, here holding exactly one id.
		DatabaseHelper.getInstance(context).deleteInboxMessages(messageIDs);
		messages.remove(position);
		// The adapter starts null in this class, so it must be assigned before any delete or this
		// line throws NullPointerException.
		adapter.notifyDataSetChanged();//刷新List
		// For example, deleting position 0 from a one-item list leaves size 0, so the empty view
		// becomes visible; deleting from a three-item list leaves it gone.
		updateEmptyView();//您没有消息时显示
	}

	Handler handler = new ToBeContinuedHandler(this);
	
}
