/*
 * Shows the members of one class to a teacher and lets each member's comment type be set on the
 * server. Creating the view builds the handler, wires the back button and reads userID and classID
 * from the arguments. It then sends a member-list request with a ClassMemberListListener, and
 * onMembersLoaded stores the list and posts MSG_REFRESH_LIST to the handler. Tapping a row's
 * choose icon stores selectedPosition and calls ApiClient.setComment with this fragment as
 * callback, and onProgress and onSuccess act on that stored row one second later through the
 * handler. The handler exists only between onCreateView and onDestroyView, so every send checks it
 * for null.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MemberManageAdapter;
import com.syviria.easylesson.model.IItemBtnClickListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ActionCallback;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ProgressCallback;
import com.syviria.easylesson.util.VolleyManager;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class ClassMemberFragment extends Fragment implements
        View.OnClickListener,
        ActionCallback,
        ProgressCallback,
        IItemBtnClickListener {
    
    // === constants ===

    private final int MSG_REFRESH_LIST = 1;
    /**
     * MSG_REMOVE_ITEM drops the row at selectedPosition and pushes the new member count to the
     * class detail and class list fragments, while MSG_NOTIFY_CHANGED only redraws the rows.
     */
    private final int MSG_REMOVE_ITEM = 2;
    private final int MSG_NOTIFY_CHANGED = 3;

    
    // === properties ===
    
    private ArrayList<TeacherClassMember> members = null;
    private ListView memberListView = null;
    private MemberManageAdapter adapter = null;
    private String userId = null;
    private String classId = null;
    Dialog loadingDialog = null;
    /**
     * Row of the last tapped choose icon. onProgress and MSG_REMOVE_ITEM both read it when they
     * run, so a second tap before a reply arrives changes which row that reply affects.
     */
    private int selectedPosition = 0;
    /**
     * Set in onAttach. showLoading and showMessage post through it to the UI thread, so both need
     * the fragment attached.
     */
    Activity activity = null;
    /**
     * Every send checks for null, so a reply that arrives after onDestroyView posts nothing.
     */
    private ClassMemberHandler handler = null;

    
    // === overrides ===

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Created before initViews, because initViews starts the member request whose result is
        // posted to this handler from onMembersLoaded.
        handler = new ClassMemberHandler(this);
        View view = inflater.inflate(R.layout.fragment_class_member, container, false);
        
        initViews(view);
        
        return view;
    }

    
    @Override
    public void onDestroyView() {
        // Dismisses a loading dialog that is still showing, for example when the fragment is left
        // while the member request or setComment is still running.
        dismissLoading();
        if (handler != null) {
            // Passing null removes every pending message, including the one-second delayed ones
            // queued by onProgress and onSuccess.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }
    
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cls_member_back) {
            getFragmentManager().popBackStack();
        }
    }
    
    
    @Override
    public void onProgress(int progress) {
        if (activity == null && !this.isAdded()) {
            return;
        }
        showMessage(R.string.set_completed);
        // progress becomes the selected member's comment type. For example, with five members,
        // selectedPosition 2 and progress 1, the third member's type becomes 1, and
        // MSG_NOTIFY_CHANGED redraws the list a second later. The bound check skips a row that no
        // longer exists.
        if ((members != null) && (selectedPosition < members.size())) {
            members.get(selectedPosition).setCommentType(progress);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_NOTIFY_CHANGED, 1000);
        }
    }
    
    
    @Override
    public void onError(String message) {
        if (activity == null) {
            return;
        }
        // Only a failure message is shown, and the member's comment type stays as it was.
        showMessage(R.string.set_failed);
    }
    
    
    @Override
    public void onSuccess() {
        if (activity == null && !this.isAdded()) {
            return;
        }
        // Success is reported at once, and the row disappears one second later when
        // MSG_REMOVE_ITEM runs.
        showMessage(R.string.remove_completed);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_REMOVE_ITEM, 1000);
        }
    }
    
    
    @Override
    public void onFailure(String message) {
        if (activity == null) {
            return;
        }
        // The row stays in the list.
        showMessage(R.string.remove_failed);
    }
    
    
    @Override
    public void onItemBtnClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_choose:
                // Ignores taps before the member list has arrived or for a position past its end.
                if ((members != null) && (position < members.size())) {
                    selectedPosition = position;
                    showLoading(R.string.waiting_message);
                    TeacherClassMember member = members.get(position);
                    String targetUserId = member.getUserID();
                    // The member's current comment type is sent with the target user id, and
                    // onProgress later stores whatever value it receives on this same row.
                    int startType = member.getCommentType();
                    ApiClient.getInstance().setComment(userId, classId,
                            targetUserId, startType, this);
                }
                break;
                
            default:
                break;
        }
    }
    
    
    // === methods ===

    public static ClassMemberFragment newInstance(Bundle args) {
        ClassMemberFragment classMemberFragment = new ClassMemberFragment();
        // Arguments set this way are kept by the fragment framework across recreation, which is
        // why the ids travel in the bundle and not in fields.
        classMemberFragment.setArguments(args);
        return classMemberFragment;
    }

    
    private void initViews(View view) {
        Button backButton = (Button) view.findViewById(R.id.btn_cls_member_back);
        memberListView = (ListView) view.findViewById(R.id.list_cls_member);
        
        backButton.setOnClickListener(this);
        // The arguments bundle must carry "userID" and "classID". This call also shows the loading
        // dialog and asks for the members.
        loadArguments();
    }
    
    
    void handleMessage(Message msg) {
        // The adapter was built in onMembersLoaded. Attaching it here, with this fragment as the
        // row-button listener, is what puts the members on screen.
        if (msg.what == MSG_REFRESH_LIST) {
            if (members != null) {
                adapter.setItemBtnClickListener(this);
                memberListView.setAdapter(adapter);
                dismissLoading();
            }
        } else if (msg.what == MSG_REMOVE_ITEM) {
            if ((members != null) && (selectedPosition < members.size())) {
                // Uses selectedPosition as it stands when the message runs, one second after
                // onSuccess.
                members.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                // Both fragments are found by tag in the same fragment manager and given the new
                // count. MyClassMainFragment answers by reloading its class list from the
                // database.
                ClassDetailFragment classDetailFragment = (ClassDetailFragment) getFragmentManager()
                        .findFragmentByTag("FRAGMENT_TAG_CLASS_DETAIL");
                MyClassMainFragment myClassMainFragment = (MyClassMainFragment) getFragmentManager()
                        .findFragmentByTag("FRAGMENT_TAG_MY_CLS_MAIN");
                classDetailFragment.updateMemberCount(classId, members.size());
                myClassMainFragment.onClassOperationSucceeded(classId, members.size());
            }
        } else if (msg.what == MSG_NOTIFY_CHANGED) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    
    final void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden, so onDestroyView can call it
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    
    private void showLoading(int resId) {
        // runOnUiThread runs the runnable at once on the UI thread and posts it from any other
        // thread, so this can be called from network callbacks.
        activity.runOnUiThread(new ClassMemberAltQueryRunnable(this, resId));
    }

    
    private void loadArguments() {
        Bundle args = getArguments();
        // getArguments must return a bundle here, since its strings are read without a check.
        userId = args.getString("userID");
        classId = args.getString("classID");
        showLoading(R.string.loading_message);
        ClassMemberListListener listener = new ClassMemberListListener(this);
        BaseRequest req = new BaseRequest(0,
                "http://api.example/Api/Class/GetClassMemberByClassID/?classID="
                + Uri.encode(Base64.encode(CipherUtil.encrypt(classId, true))), null, listener, listener);
        // Only enqueues the request on the shared Volley queue and returns, and the loading dialog
        // stays up until MSG_REFRESH_LIST.
        VolleyManager.getInstance().getRequestQueue().add(req);
    }

    
    /** The members have arrived (ClassMemberListListener); MSG_REFRESH_LIST shows them. */
    void onMembersLoaded(ArrayList<TeacherClassMember> list) {
        // Replaces the list outright. The adapter is built here but is only attached to the
        // ListView when MSG_REFRESH_LIST runs.
        members = list;
        adapter = new MemberManageAdapter(activity, members);
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }

    
    private void showMessage(int resId) {
        // Posts through activity to the UI thread, like showLoading.
        activity.runOnUiThread(new ClassMemberQueryRunnable(this, resId));
    }
}
