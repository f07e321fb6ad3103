/*
 * Inbox of pushed messages shown in a pull-to-refresh list. When a user id exists, initViews
 * starts two background threads: one loads cached messages and one fetches newer ones. Separate
 * listener classes handle writing a message, pull-to-refresh, long-press, which opens an action
 * dialog for that row, and item taps. The activity registers with MyReceiver so that an incoming
 * push triggers a refresh, and it unregisters in onDestroy. paused is true from onStop until the
 * next onResume.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MessageAdapter;
import com.syviria.easylesson.model.IMessageListener;
import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.MessageActionDialog;
import com.syviria.easylesson.view.RTPullListView;
import com.syviria.jpush.MyReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessagePushActivity extends Activity implements
    View.OnClickListener, IMessageListener {
  private Dialog dialog = null;
  RTPullListView msgListView = null;
  MessageAdapter msgAdapter = null;
  private Button writeButton;
  List<Message> messages = null;
  String userId = null;
  private LinearLayout noMsgLayout;
  private long lastClickTime = 0;
  boolean refreshing = false;
  /**
   * Set true in onStop and false in onResume. Nothing in this class reads it.
   */
  boolean paused = false;


  Handler handler = new MessagePushHandler(this);

  void showMessageDialog(String message) {
    if (!TextUtils.isEmpty(message)) {
      dismissDialog();
      dialog = AppUtils.getInstance().showDialog(this, message);
    }
  }

  private void initViews() {
    View backButton = findViewById(R.id.iv_back);
    noMsgLayout = (LinearLayout) findViewById(R.id.ll_no_msg);
    backButton.setOnClickListener(this);
    msgListView = (RTPullListView) findViewById(R.id.pl_msg_received);
    userId = DatabaseHelper.getInstance(this).getLoginUserId();
    messages = new ArrayList<Message>();
    writeButton = (Button) findViewById(R.id.btn_message_write);

    // A null or empty user id skips both loads, and the list stays empty.
    if (!TextUtils.isEmpty(userId)) {
      loadMessages();
      // Both threads start at once, and nothing here sets the order in which they finish.
      refreshMessages();
    }

  }

  /**
   * Replaces any open dialog with an action dialog bound to the pressed row's index.
   */
  final void showOptionDialog(int position) {
    dismissDialog();
    dialog = new MessageActionDialog(MessagePushActivity.this,
        position);
    dialog.show();
  }

  private void bindListeners() {
    writeButton.setOnClickListener(new MessagePushSendClickListener(this));
    msgListView.setonRefreshListener(new MessagePushRefreshListener(this));
    // The key matches the removeListener call in onDestroy, so the two stay paired.
    MyReceiver.addListener(MessagePushActivity.class.getName(), this);
    msgListView
      .setOnItemLongClickListener(new MessagePushLongClickListener(this));
    msgListView.setOnItemClickListener(new MessagePushItemClickListener(
        this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_push_layout);
    initViews();
    bindListeners();
  }

  private void loadMessages() {
    new Thread(new LoadCachedMessagesTask(this)).start();
  }

  @Override
  public void onClick(View view) {
    // Ignore clicks that follow the previous one too quickly
    if (System.currentTimeMillis() - lastClickTime < 400) {
      return;
    }
    lastClickTime = System.currentTimeMillis();
    if (view == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  final void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        default:
          break;
      }
    }
  }

  /**
   * Shows the no-message layout when the list is null or empty and hides it otherwise. For
   * example, deleting the last message makes it visible again.
   */
  final void updateEmptyView() {
    if (messages == null || messages.size() == 0) {
      noMsgLayout.setVisibility(View.VISIBLE);
    } else {
      noMsgLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    paused = true;
  }

  public void refreshMessages() {
    new Thread(new LoadMessagesTask(this)).start();
  }

  @Override
  protected void onResume() {
    MobclickAgent.onResume(this);
    super.onResume();

    paused = false;
  }

  @Override
  protected void onPause() {
    MobclickAgent.onPause(this);
    super.onPause();

  }

  @Override
  protected void onDestroy() {
    // Unregistered first, so MyReceiver has no route to this activity once it starts being
    // destroyed.
    MyReceiver.removeListener(MessagePushActivity.class.getName());
    dismissDialog();
    super.onDestroy();
  }

  @Override
  public void onReceiveInfo(String number) {
    refreshMessages();
    // The empty-state layout is hidden at once, before the refresh thread has finished.
    noMsgLayout.setVisibility(View.GONE);
  }

  public void deleteMessage(int whichItem) {
    // The database row is deleted by message id before the list entry is removed, while whichItem
    // still points to that message. whichItem must be a valid index into messages, and msgAdapter
    // must already be set.
    DatabaseHelper
      .getInstance(this)
      .deleteInboxMessages(
          new String[] { messages.get(whichItem).getMessageID() });
    messages.remove(whichItem);
    msgAdapter.notifyDataSetChanged();
    updateEmptyView();
  }

  @Override
  public void onReceiveMsg(String title, String offTitle, String msgId) {

  }
}
