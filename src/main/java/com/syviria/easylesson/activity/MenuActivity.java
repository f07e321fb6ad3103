/*
 * Main menu screen that sends each button to a feature activity depending on the account type,
 * shows three unread-count badges, and registers JPush tags for the current user. onCreate may
 * clear one cached book when the update flag is 1, starts the Volley queue, binds the views, loads
 * the user's identity, restores the project badge from the "MsgCount" preferences, and opens the
 * message page if the launching intent asks for it. On each onStart the push tags are set again,
 * the school's classes are requested and the badge is reread. MyReceiver calls onReceiveInfo to
 * raise a badge and onReceiveMsg to show a message dialog. A result from the online exam (request
 * code 1) sets the project badge and stores it under the user id.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IJpushTagSetListener;
import com.syviria.easylesson.model.IMessageListener;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.view.ExitDialog;
import com.syviria.easylesson.view.NewMessageDialog;
import com.syviria.jpush.MyReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.kobjects.base64.Base64;

public class MenuActivity extends Activity implements View.OnClickListener,
    IJpushTagSetListener, IMessageListener

{
  /**
   * Time of the last accepted click, used by onClick to drop taps that come within 400 ms.
   */
  private long lastClickTime = 0l;
  private Dialog dialog = null;
  private TextView classManageText = null;
  private String userId;
  private String schoolTag;
  private SharedPreferences msgCountPrefs;
  private String unreadCount;

  int userType = 0;
  List<TeacherClass> classes = null;
  private TextView courseMsgCount = null;
  private TextView msgCount = null;
  private TextView projectMsgCount = null;


  /**
   * A TreeSet keeps the tags sorted and drops duplicates. For example, if the account name equals
   * userId, only one copy is sent.
   */
  Set<String> pushTags = new TreeSet<String>();

  /**
   * Receives the outcome of each JPushInterface.setAliasAndTags call made below.
   */
  final TagAliasCallback aliasCallback = new TagAliasResultLogger(
      MenuActivity.this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu_layout);

    // Runs only while the stored flag is 1. Saving 2 afterwards stops the cached book from being
    // removed again on later launches.
    if ( AppHelper.getInstance().getNeedUpdate(MenuActivity.this)==1) {
      if (DatabaseHelper.getInstance(this).isBookExists("D91D058295A74302BF5F8F8130EFABDA")) {
        DownloadManager.getInstance(this).removeCache("D91D058295A74302BF5F8F8130EFABDA", false);
      }
      AppHelper.getInstance().saveNeedUpdate(MenuActivity.this, 2);
    }

    // The queue is set up here because onStart, which runs after onCreate, adds the class-list
    // request to it.
    VolleyManager.getInstance().init(getApplicationContext());
    VolleyManager.getInstance().start();

    bindButtons();

    initUserInfo();

    // Needs projectMsgCount from bindButtons and userId from initUserInfo, so it must follow both
    // calls. openNewMsg also depends on userType, which bindButtons sets.
    refreshMsgCount();
    openNewMsg(getIntent());
  }

  private void initUserInfo() {
    userId = DatabaseHelper.getInstance(this).getLoginUserId();
    schoolTag = AppHelper.getInstance().getUserToken(this);
    // Registered under this class's name, so MyReceiver can deliver onReceiveInfo and onReceiveMsg
    // here.
    MyReceiver.addListener(MenuActivity.class.getName(), this);
  }

  private void bindButtons() {
    ((Button) findViewById(R.id.btn_interaction_course)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_online_exam)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_certification_exam)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_ts_circle)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_class_manage)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_personal_information)).setOnClickListener(this);
    classManageText = (TextView) findViewById(R.id.tv_class_manage);
    courseMsgCount = (TextView) findViewById(R.id.tv_course_msg_count);
    msgCount = (TextView) findViewById(R.id.tv_msg_count);
    projectMsgCount = (TextView) findViewById(R.id.tv_project_msg_count);
    // The account type chooses the branches below: type 1 gets the "my class" label and the
    // "student" tag, and any other value is tagged "teacher".
    userType = DatabaseHelper.getInstance(this).getLoginAccountType();
    if (userType == 1) {
      classManageText.setText(R.string.my_class);
    }
  }

  /**
   * The tag set is rebuilt from scratch on each call, and the alias passed is null. For example,
   * with userType 2, an empty schoolTag, userId "7" and account "a1", the tags sent are
   * {"7","a1","aiyikeInAppPush","all","teacher"}.
   */
  private void setPushAliasAndTags() {
    pushTags.clear();
    pushTags.add("aiyikeInAppPush");
    pushTags.add(userId);
    if (!TextUtils.isEmpty(schoolTag)) {
      pushTags.add(schoolTag);
    }
    if (userType == 1) {
      pushTags.add("student");
    } else {
      pushTags.add("teacher");
    }
    pushTags.add("all");
    User user = DatabaseHelper.getInstance(this).getLoginUser();
    if (user != null) {
      pushTags.add(user.getAccount());
    }
    JPushInterface.setAliasAndTags(getApplicationContext(), null, pushTags,
        aliasCallback);
  }

  private boolean hasUserId() {
    // Only the string "0" counts as no user; a null userId passes this check.
    return !"0".equals(userId);
  }

  /**
   * Does nothing when there is no network. The user id gets the same encrypt, Base64 and URI
   * encoding as the other requests.
   */
  private void loadSchoolClasses() {
    if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
      BaseRequest req = new BaseRequest(0,
          "http://api.example/Api/Class/GetAllClassOfSchoolByUserID/?userID="
          + Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))), null,
        new ClassListResponseListener(MenuActivity.this),
        new ClassListErrorListener(MenuActivity.this));
      VolleyManager.getInstance().getRequestQueue().add(req);
    }
  }

  private void openMainManage() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, MainManageActivity.class);

    startActivity(intent);
  }

  private void openAccountEdit() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, AccountEditActivity.class);
    startActivity(intent);
  }

  private void openJoinClass() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, JoinClassActivity.class);
    startActivity(intent);
  }

  private void openTeacherClassAdded() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, TeacherClassAdded.class);
    startActivity(intent);
  }

  private void openMessagePush() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, MessagePushActivity.class);
    startActivity(intent);
  }

  private void openTeacherReceivedMsg() {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this,
        TeacherReceivedMsgActivity.class);
    startActivity(intent);
  }

  /** A tapped notification (MyReceiver) opens the message page, as the message button does. */
  private void openNewMsg(Intent intent) {
    // An account type other than 1 or 2 opens nothing, even when the flag is set.
    if (intent.getBooleanExtra("newMsg", false)) {
      if (userType == 1) {
        openMessagePush();
      } else if (userType == 2) {
        openTeacherReceivedMsg();
      }
    }
  }

  private void logoutToLogin() {
    startActivity(new Intent(this, LoginActivity.class));
    // Finishes the menu so that pressing back from the login screen does not return here.
    finish();
  }

  private void showExitDialog() {
    dismissDialog();
    dialog = new ExitDialog(this);
    dialog.show();

  }

  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public void showMessageDialog(String title, String offTitle, String msgId) {
    // Any dialog already showing is closed first, so a new push replaces the earlier message
    // dialog.
    dismissDialog();
    dialog = new NewMessageDialog(this, title, offTitle, msgId);
    dialog.show();
  }

  private void startMockExam(int examType) {
    Intent intent = new Intent();
    intent.setClass(MenuActivity.this, MockExamActivity.class);
    intent.putExtra("examType", examType);
    // examType is also the request code, so onActivityResult's case 1 handles the online exam
    // (type 1).
    startActivityForResult(intent, examType);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed and shows ExitDialog, so the menu never closes straight from back.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      showExitDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    // Ignore clicks that follow the previous one too quickly
    if (System.currentTimeMillis() - lastClickTime < 400) {
      return;
    }
    lastClickTime = System.currentTimeMillis();
    if (v == null) {
      return;
    }
    // The course button works even without a user id. Every other button first sends a "0" id back
    // to login.
    if (v.getId() == R.id.btn_interaction_course) {
      JPushInterface.clearAllNotifications(this);
      // Reset to "0" so that onReceiveInfo later counts up from zero.
      courseMsgCount.setText("0");
      openMainManage();
      courseMsgCount.setVisibility(View.GONE);
    } else {
      if (!hasUserId()) {
        logoutToLogin();
        return;
      }
      switch (v.getId()) {
        case R.id.btn_personal_information:
          openAccountEdit();
          break;
        case R.id.btn_class_manage:
          // For type 1, an empty class id leads to joining a class and a set id opens that class.
          // A null login user makes the tap do nothing.
          if (userType == 1) {
            User loginUser = DatabaseHelper.getInstance(this).getLoginUser();
            if (loginUser != null) {
              String classId = loginUser.getClassID();
              if (TextUtils.isEmpty(classId)) {
                openJoinClass();
              } else {
                Intent intent = new Intent(this, MyClassContentActivity.class);
                intent.putExtra("classID", classId);
                startActivity(intent);
              }
            }
          } else if (userType == 2) {
            openTeacherClassAdded();
          }
          break;
        case R.id.btn_online_exam:
          JPushInterface.clearAllNotifications(this);
          startMockExam(1);
          break;
        case R.id.btn_certification_exam:
          startMockExam(2);
          break;
        case R.id.btn_ts_circle:
          JPushInterface.clearAllNotifications(this);
          // Reset to "0" for the same reason as the course badge, before the badge is hidden.
          msgCount.setText("0");
          if (userType == 1) {
            openMessagePush();
          } else if (userType == 2) {
            openTeacherReceivedMsg();
          }
          msgCount.setVisibility(View.GONE);
          break;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);

    JPushInterface.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();

    MobclickAgent.onPause(this);

    JPushInterface.onPause(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Repeated on every start, so the tags follow the user id read in initUserInfo or onNewIntent.
    setPushAliasAndTags();
    loadSchoolClasses();
    refreshMsgCount();

    JPushInterface.resumePush(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Saved degree and province strings are cleared when the menu is destroyed.
    AppHelper.getInstance().saveDegrees(MenuActivity.this, "");
    AppHelper.getInstance().saveProvinces(MenuActivity.this, "");
  }

  @Override
  public void onJpushTagSet() {
    this.pushTags.clear();
    setPushAliasAndTags();
  }

  @Override
  public void onReceiveInfo(String unreadCount) {
    // "mxr" increments the message badge. "kctk" increments the project badge and saves the new
    // value under userId. Anything else increments the course badge. Each badge's text must be an
    // integer or parseInt throws.
    if ("mxr".equals(unreadCount)) {
      int count = Integer.parseInt(msgCount.getText().toString());
      msgCount.setText(count + 1 + "");
      if (msgCount.getVisibility() != View.VISIBLE) {
        msgCount.setVisibility(View.VISIBLE);
      }
    } else if ("kctk".equals(unreadCount)) {
      int count = Integer.parseInt(projectMsgCount.getText().toString());
      projectMsgCount.setText((count + 1) + "");
      if (projectMsgCount.getVisibility() != View.VISIBLE) {
        projectMsgCount.setVisibility(View.VISIBLE);
      }
      // msgCountPrefs is first set by refreshMsgCount in onCreate. Keying by userId gives each
      // account on the device its own project count, which refreshMsgCount reads back.
      SharedPreferences.Editor editor = msgCountPrefs.edit();
      editor.putString(userId, String.valueOf((count + 1)));
      editor.commit();
    } else {
      int count = Integer.parseInt(courseMsgCount.getText().toString());
      courseMsgCount.setText((count + 1) + "");
      if (courseMsgCount.getVisibility() != View.VISIBLE) {
        courseMsgCount.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onReceiveMsg(String title, String offTitle, String msgId) {
    showMessageDialog(title, offTitle, msgId);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Identity is reloaded before the new intent is handled, so openNewMsg branches on the current
    // account type.
    userId = DatabaseHelper.getInstance(this).getLoginUserId();
    userType = DatabaseHelper.getInstance(this).getLoginAccountType();
    schoolTag = AppHelper.getInstance().getUserToken(this);
    openNewMsg(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Request code 1 comes from startMockExam(1). A count of "0" hides the badge and any other
        // value shows it, and either way the count is saved under userId.
        case 1:
          String count = data.getStringExtra("msgCount");
          if (!"0".equals(count)) {
            this.projectMsgCount.setVisibility(View.VISIBLE);
            projectMsgCount.setText(count);
          } else {
            this.projectMsgCount.setVisibility(View.GONE);
            projectMsgCount.setText(count);
          }
          SharedPreferences.Editor editor = msgCountPrefs.edit();
          editor.putString(userId, count);
          editor.commit();
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void refreshMsgCount() {
    msgCountPrefs = getSharedPreferences("MsgCount", Context.MODE_PRIVATE);
    // An empty string is the default when there is no entry for this user, and both "" and "0"
    // hide the badge.
    unreadCount = msgCountPrefs.getString(userId, "");
    if (!"0".equals(unreadCount) && !"".equals(unreadCount)) {
      projectMsgCount.setText(unreadCount);
      projectMsgCount.setVisibility(View.VISIBLE);
    } else {
      projectMsgCount.setVisibility(View.GONE);
    }
  }
}
