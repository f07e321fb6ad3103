/*
 * Shows one class's member list and lets the user tick members, then remove, silence or release
 * them after a confirmation dialog. onCreate reads classID and classMemberNum from the intent,
 * binds the views, and then requests the member list; separate response and error listener classes
 * receive the reply. onItemClick keeps selectedMembers in step with each row's checked flag. Each
 * action button needs at least one selected member before it opens a ConfirmDialog with its own
 * listener. onSuccess and onProgress post removeWhat or shutUpWhat to the handler, and the back
 * button returns classID and classMemberNum as the result.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MemberManageAdapter;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ActionCallback;
import com.syviria.easylesson.util.ProgressCallback;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class MemberManageActivity extends Activity implements View.OnClickListener,
    AdapterView.OnItemClickListener, ActionCallback, ProgressCallback

{
  ListView memberListView;
  ImageView deleteButton;
  Button shutUpButton;
  Button releaseButton;
  View lineView;
  Dialog dialog = null;
  String classId;
  int classMemberNum;
  /**
   * members is indexed by list row, since onItemClick reads members.get(location); selectedMembers
   * holds the ticked entries. Both are created in initViews, so no click may be handled before it
   * runs.
   */
  ArrayList<TeacherClassMember> members = null, selectedMembers = null;
  MemberManageAdapter adapter = null;
  /**
   * Index of the most recently tapped row, stored on every tap, whether or not it could be
   * selected.
   */
  private int position = 0;
  /**
   * removeWhat (3) and shutUpWhat (4) are the message codes that onSuccess (removal) and
   * onProgress (comment flag set) send to the handler.
   */
  static final int membersLoadedWhat = 1, hideActionsWhat = 7, dismissWhat = 6, typeTwo = 2,
      removeWhat = 3, shutUpWhat = 4, refreshWhat = 5;
  private long lastClickTime = 0L;
  /**
   * A new, empty buffer is made on every action-button press, before the selection check.
   */
  StringBuffer selectedIds = null;
  String userId;
  private Button backButton;

  /**
   * The handler is built with this activity, and the message codes above are the ones sent to it.
   */
  private Handler handler = new MemberManageHandler(this);

  void showToast(int resId) {
    // Posts ShowLoadingDialogTask to the UI thread, so this may be called from any thread.
    runOnUiThread(new ShowLoadingDialogTask(MemberManageActivity.this, resId));
  }

  void showToastResult(int resId) {
    runOnUiThread(new ShowLoadingDialogStringTask(
        MemberManageActivity.this, resId));
  }

  /**
   * The loading indicator is shown first, and it is closed here only on the no-network path. With
   * a network, classId is encrypted by CipherUtil, Base64-encoded, and then URI-encoded, because
   * Base64 can contain '+', '/' and '=', which a query string would otherwise alter. The reply
   * goes only to the two listener classes.
   */
  final void loadClassMembers() {
    showToast(R.string.loading_message);
    if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
      BaseRequest req = new BaseRequest(0,
          "http://api.example/Api/Class/GetClassMemberByClassID/?classID="
          + Uri.encode(Base64.encode(CipherUtil.encrypt(classId, true))),
          null,
        new MemberListResponseListener(MemberManageActivity.this),
        new MemberListErrorListener(MemberManageActivity.this));

      VolleyManager.getInstance().getRequestQueue().add(req);
    } else {
      dismissDialog();
      showErrorDialog("网络异常");
    }
  }

  /**
   * Null or empty text is ignored. Otherwise the current dialog is closed first, because the
   * single dialog field can track only one dialog.
   */
  private void showErrorDialog(String text) {
    if (!TextUtils.isEmpty(text)) {
      dismissDialog();
      dialog = AppUtils.getInstance().showDialog(this, text);
    }
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    classId = intent.getStringExtra("classID");
    // The extra must arrive as a String holding digits. If it is missing or is not a number,
    // parseInt throws and onCreate fails.
    classMemberNum =
        Integer.parseInt(intent.getStringExtra("classMemberNum"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.class_member_list_item);
    // Must run before loadClassMembers, which builds its request URL from classId.
    readIntentExtras();

    initViews();


    loadClassMembers();
  }

  private void initViews() {
    backButton = (Button) findViewById(R.id.btn_cls_member_back);
    memberListView = (ListView) findViewById(R.id.lv_memeber_list);
    deleteButton = (ImageView) findViewById(R.id.btn_delete);
    shutUpButton = (Button) findViewById(R.id.btn_shutup);
    releaseButton = (Button) findViewById(R.id.btn_release);
    lineView = findViewById(R.id.view_line);

    selectedMembers = new ArrayList<TeacherClassMember>();
    members = new ArrayList<TeacherClassMember>();
    userId = DatabaseHelper.getInstance(this).getLoginUserId();
    memberListView.setOnItemClickListener(this);
    backButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    shutUpButton.setOnClickListener(this);
    releaseButton.setOnClickListener(this);

  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);

  }

  final void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  final void hideDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Shows the removal-completed message, then posts removeWhat so the handler acts on the UI
   * thread.
   */
  @Override
  public void onSuccess() {
    if (this == null) {
      return;
    }
    showToastResult(R.string.remove_completed);
    if (handler != null) {
      handler.sendEmptyMessage(removeWhat);
    }
  }

  @Override
  public void onFailure(String result) {

  }

  /**
   * commentFlag is not read here. Each call shows the silenced message and posts shutUpWhat.
   */
  @Override
  public void onProgress(int commentFlag) {
    if (this == null) {
      return;
    }
    showToastResult(R.string.shutup_completed);
    if (handler != null) {
      handler.sendEmptyMessage(shutUpWhat);
    }
  }

  @Override
  public void onError(String messReuslt) {

  }

  @Override
  public void onClick(View v) {
    // Ignore clicks that follow the previous one too quickly
    if (System.currentTimeMillis() - lastClickTime < 500) {
      return;
    }
    lastClickTime = System.currentTimeMillis();
    if (v == null) {
      return;
    }
    if (v.getId() == R.id.btn_cls_member_back) {
      Intent intent = new Intent();
      intent.putExtra("classID", classId);
      // classMemberNum is put back as an int extra, while it was read as a String extra.
      intent.putExtra("classMemberNum", classMemberNum);
      this.setResult(RESULT_OK, intent);
      finish();
    } else if (v.getId() == R.id.btn_release) {
      selectedIds = new StringBuffer();
      // With nothing selected, only a prompt to choose members is shown and no dialog opens.
      if (selectedMembers.size() == 0) {
        showToastResult(R.string.choose_member);
      } else {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setTip(R.string.release_student);
        confirmDialog.setListener(new MemberDialogListener(this));
      }
    } else if (v.getId() == R.id.btn_shutup) {
      selectedIds = new StringBuffer();
      if (selectedMembers.size() == 0) {
        showToastResult(R.string.choose_member);
      } else {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setTip(R.string.shutup_student);
        confirmDialog.setListener(new MemberCommentConfirmListener(this));
      }
    } else if (v.getId() == R.id.btn_delete) {
      selectedIds = new StringBuffer();
      if (selectedMembers.size() == 0) {
        showToastResult(R.string.choose_member);
      } else {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setTip(R.string.tip_remove_member);
        confirmDialog.setListener(new MemberRemoveConfirmListener(this));
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int location, long l) {
    // A tap toggles the member's flag between 0 and 1 and adds it to, or removes it from,
    // selectedMembers. For example, tapping an unticked row sets 1 and adds the member, and
    // tapping it again sets 0 and removes it. The adapter redraws even when a "CT" row is left
    // unchanged.
    TeacherClassMember memberItem = members.get(location);
    position = location;
    // Members in state "CT" cannot be selected
    if (!"CT".equals(memberItem.getState())) {
      if (memberItem.getIsChecked() == 0) {
        memberItem.setIsChecked(1);
        selectedMembers.add(memberItem);
      } else {
        memberItem.setIsChecked(0);
        selectedMembers.remove(memberItem);
      }
    }
    adapter.notifyDataSetChanged();
  }
}
