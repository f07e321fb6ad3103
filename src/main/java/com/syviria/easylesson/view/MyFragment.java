/*
 * Shows the logged-in user's profile screen. It binds the profile rows, the avatar picker and the
 * invite-code widgets, and routes every tap through one onClick. That method opens the edit,
 * settings or message screens, copies or refetches the invite code, or starts the camera or
 * gallery picker. Avatar and invite-code work runs on plain threads, started only when
 * ServiceClient reports an active network. The static MyFragmentHandler updates the avatar and
 * invite-code views from messages by their `what` code. onAttach must run before onCreateView,
 * because bindViews reads the attached MainManageActivity for the image loader, the database
 * helper and the news-dot state.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.InviteCode;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.UsageStatistics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

import net.tsz.afinal.FinalBitmap;

public class MyFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set by onAttach and read by nearly every method here; it stays null until the fragment is
     * attached.
     */
    MainManageActivity activity = null;
    /**
     * Time of the last accepted click, in epoch milliseconds; onClick compares against it to drop
     * taps that come within 400 ms.
     */
    private long lastClickTime = 0;
    private Dialog dialog = null;
    // 页面组件变量
    private LinearLayout nicknameLayout = null, realNameLayout = null, passwordLayout = null, phoneLayout = null,
            licenceLayout = null, schoolLayout = null, collegeLayout = null, majorLayout = null;

    private Button teacherSettingButton = null;
    private View parentAvatarLayout = null;
    private TextView nicknameText = null, realNameText = null, phoneText = null, licenceText = null, schoolText = null,
            collegeText = null, majorText = null;
    private Button backButton = null;
    private ImageView avatarImage = null, backgroundImage = null;
    /**
     * Target file for the camera capture; it is created in bindViews from a constant path and
     * handed to the camera app through EXTRA_OUTPUT.
     */
    private File photoFile = null;
    private DatabaseHelper userAccountManager = null;
    private Button cameraButton = null, galleryButton = null, cancelButton = null;
    private TextView firstDivider = null, secondDivider = null, thirdDivider = null;

    /**
     * Passed to the host activity's startActivityForResult, so the capture and gallery results
     * arrive at the activity, not at this fragment, tagged 1 or 2.
     */
    private final int cameraRequestCode = 1, galleryRequestCode = 2;
    private FinalBitmap imageLoader = null;

    TextView inviteCodeText = null;
    Button inviteCodeButton = null;

    /**
     * inviteCode is filled, and inviteCodeReady becomes true, only when the handler gets
     * SHOW_INVITE_CODE with a non-null object; onClick uses the flag to choose between copying and
     * refetching.
     */
    InviteCode inviteCode = null;
    boolean inviteCodeReady = false;

    TextView inviteCodeLabel = null;

    private Button messageCenterButton = null;
    private ImageView newsIcon = null;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment, so handleMessage runs on that thread.
     */
    Handler handler = new MyFragmentHandler(this);

    /**
     * bind views
     */
    private void bindViews(View rootView) {

        // The order matters: the image loader below needs the activity set by onAttach. The two
        // background loads start before userAccountManager is assigned, and each of them calls
        // DatabaseHelper.getInstance directly.
        inviteCodeLabel = (TextView) rootView.findViewById(R.id.tv_function_invite_code);
        messageCenterButton = (Button) rootView.findViewById(R.id.iv_message_center);
        newsIcon = (ImageView) rootView.findViewById(R.id.iv_icon_news);
        messageCenterButton.setOnClickListener(this);

        inviteCodeText = (TextView) rootView.findViewById(R.id.tv_invite_code);
        inviteCodeButton = (Button) rootView.findViewById(R.id.btn_invite_code);
        inviteCodeButton.setOnClickListener(this);

        firstDivider = (TextView) rootView.findViewById(R.id.tv1_horizontal_line);
        secondDivider = (TextView) rootView.findViewById(R.id.tv2_horizontal_line);
        thirdDivider = (TextView) rootView.findViewById(R.id.tv3_horizontal_line);

        teacherSettingButton = (Button) rootView.findViewById(R.id.btn_teacher_setting);
        // 相机拍照设置空间
        photoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
        // 信息编辑界面组件实例化
        parentAvatarLayout = rootView.findViewById(R.id.ll_parent_avatar);
        nicknameLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_nickname);
        realNameLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_realname);
        passwordLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_password);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_phonenumber);
        licenceLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_licencenumber);
        schoolLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_school);
        collegeLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_colloge);
        majorLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_major);

        nicknameText = (TextView) rootView.findViewById(R.id.tv_edit_nickname);
        realNameText = (TextView) rootView.findViewById(R.id.tv_edit_myname);
        phoneText = (TextView) rootView.findViewById(R.id.tv_edit_myphonenumber);
        licenceText = (TextView) rootView.findViewById(R.id.tv_edit_mylicence_number);
        schoolText = (TextView) rootView.findViewById(R.id.tv_edit_myschool);
        collegeText = (TextView) rootView.findViewById(R.id.tv_edit_mycolloge);
        majorText = (TextView) rootView.findViewById(R.id.tv_edit_mymajor);

        backButton = (Button) rootView.findViewById(R.id.btn_edituserinfo_back);

        avatarImage = (ImageView) rootView.findViewById(R.id.editinfo_img);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_screen_background);
        cameraButton = (Button) rootView.findViewById(R.id.btn_camera_get);
        galleryButton = (Button) rootView.findViewById(R.id.btn_gallery_get);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        backButton = (Button) rootView.findViewById(R.id.btn_edituserinfo_back);

        // Throws a NullPointerException if activity is still null, that is, if onAttach has not
        // run yet.
        imageLoader = ((MXRApplication) activity.getApplication()).getBitmapUtils();
        // 设置默认本地图片，在网络上图片还没加载下来之前显示本地的默认图片
        imageLoader.configLoadingImage(R.drawable.head);
        // 设置默认本地图片，如果网络上图片加载不出来那么就显示默认的图片
        imageLoader.configLoadfailImage(R.drawable.head);

        teacherSettingButton.setOnClickListener(this);
        // 监听各布局的按钮事件
        avatarImage.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        licenceLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        collegeLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);

        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        // Passes a one-element array holding the logged-in user's id; without a network no thread
        // starts, and nothing here retries later.
        uploadImages(new String[]{ DatabaseHelper.getInstance(activity).getLoginUserId() });
        loadInviteCode();

        // This is the same singleton used two lines above; the account-type check below reads from
        // it.
        userAccountManager = DatabaseHelper.getInstance(activity);

        // 账号类型为1时，不显示相关条目
        if (userAccountManager.getLoginAccountType() == 1)
        {
            nicknameLayout.setVisibility(View.GONE);
            licenceLayout.setVisibility(View.GONE);

            firstDivider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
            // Account type 1 forces the major row and its divider visible while hiding the
            // nickname and licence rows.
            majorLayout.setVisibility(View.VISIBLE);
            thirdDivider.setVisibility(View.VISIBLE);
        }

        // The view is rebuilt on each onCreateView, so the unread-message dot is restored from the
        // activity's state rather than from this fragment.
        if (activity.getMyNewsVisibility() == View.VISIBLE)
        {
            showNewsIcon();
        }

    }

    /**
     * show user information
     */
    void showUserInfo(User userInfo) {
        // 设置各条目的值
        nicknameText.setText(userInfo.getNickName());
        realNameText.setText(userInfo.getRealName());
        // The phone row is filled from the account value; userInfo must be non-null or each line
        // here throws.
        phoneText.setText(userInfo.getAccount());
        licenceText.setText(userInfo.getTeachCertificate());
        schoolText.setText(userInfo.getSchoolName());
        collegeText.setText(userInfo.getDepName());
        majorText.setText(userInfo.getMajorName());
    }

    /**
     * Starts a background load for the given ids when a network is available.
     */
    private void uploadImages(String[] urls) {
        // UserLoadRunnable gets this fragment and the ids; with no active network the call
        // silently does nothing.
        if (ServiceClient.getInstance().getActiveNetwork(activity) != null)
        {
            new Thread(new UserLoadRunnable(this, urls)).start();
        }
    }

    /**
     * hide avatar picker
     */
    private void hideAvatarPicker ()
    {
        // Clearing the animation first stops any running animation on the picker, so GONE takes
        // effect at once.
        parentAvatarLayout.clearAnimation();
        parentAvatarLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
    }

    /**
     * load invite code
     */
    public void loadInviteCode() {
        if (ServiceClient.getInstance().getActiveNetwork(activity) != null)
        {
            new Thread(new InviteCodeRunnable(this)).start();
        }
    }

    /**
     * Shows the avatar and syncs it in the background.
     */
    public void showAvatar(Bitmap bitmap) {

        // A null bitmap is ignored. Otherwise the image is shown at once, and the same bitmap goes
        // to a background sync thread.
        if (bitmap != null)
        {
            avatarImage.setImageBitmap(bitmap);
            new Thread(new AvatarSyncRunnable(this, bitmap)).start();
        }
    }


    public String encodeBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 20 out of 100 keeps the payload small; Base64.DEFAULT wraps the output with
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Show red point which represents I have new messages not viewed.
     */
    public void showNewsIcon ()
    {
        newsIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a MainManageActivity; the field is set
        // before super.onAttach runs.
        this.activity = (MainManageActivity) activity;

        super.onAttach(activity);
    }

    // 设置监听
    @Override
    public void onClick(View v) {
        // Only accepted taps update lastClickTime. For example, taps at 1000 and 1300 ms keep only
        // the first, and a tap at 1450 ms is accepted.
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v != null) {

            // Built up front for the profile-row cases; the other cases ignore it. The editType
            // and fragmentType extras pick what AccountEditActivity does.
            Intent intent = new Intent(activity, AccountEditActivity.class);
            switch (v.getId()) {
                case R.id.iv_message_center:
                    // Clears the activity's new-message flag and resets the application's
                    // logged-in flag before opening the message screen.
                    activity.clearNewMsgFlag();
                    MXRApplication app = (MXRApplication) activity.getApplication();
                    if (app.isLoggedIn())
                    {
                        app.setLoggedIn(false);
                    }
                    startActivity(new Intent(activity, MessagePushActivity.class));
                    break;

                case R.id.btn_teacher_setting:
                    UsageStatistics.getInstance(activity).trackPressSetting();
                    startActivity(new Intent(activity, SettingActivity.class));
                    break;

                case R.id.editinfo_img:
                    // The activity shows the avatar panel; this fragment only hides its own picker
                    // views later, through hideAvatarPicker.
                    activity.showAvatarPanel();
                    break;

                case R.id.ll_edit_nickname: // 修改昵称
                {
                    // Rows that send msg pass their current text so the edit screen can start from
                    // it; the real-name, password and licence rows send none.
                    intent.putExtra("msg", nicknameText.getText().toString());
                    intent.putExtra("editType", 1);
                    intent.putExtra("fragmentType", 2);
                    startActivity(intent);
                }
                break;

                case R.id.ll_edit_realname: // 修改真实姓名
                {
                    intent.putExtra("fragmentType", 8);
                    intent.putExtra("editType", 2);
                    startActivity(intent);
                }
                break;

                case R.id.ll_edit_password: // 修改密码
                {
                    intent.putExtra("fragmentType", 3);
                    startActivity(intent);
                }
                break;

                case R.id.btn_invite_code:
                {
                    // Once a code is loaded, the tap copies it to the clipboard, labelled with the
                    // app name. Before that, the tap switches the widgets to a loading state and
                    // fetches again.
                    if (inviteCodeReady)
                    {
                        ClipboardManager clip = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setPrimaryClip(ClipData.newPlainText(activity.getText(R.string.app_name), inviteCode.getInviteCode()));
                        Toast.makeText(activity, "已添加至剪切板", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        inviteCodeLabel.setText(activity.getResources().getString(R.string.function_of_invite_code_2));
                        inviteCodeText.setTextColor(activity.getResources().getColor(R.color.gray));
                        inviteCodeText.setText(activity.getResources().getString(R.string.getting_invite_code));
                        inviteCodeButton.setText(activity.getResources().getString(R.string.getting));
                        // The button stays disabled until the handler gets a success or failure
                        // message; that blocks a second fetch while one is pending.
                        inviteCodeButton.setEnabled(false);
                        loadInviteCode();
                    }
                }
                break;

                case R.id.ll_edit_licencenumber: // 修改证书编号
                {
                    intent.putExtra("editType", 3);
                    intent.putExtra("fragmentType", 8);
                    startActivity(intent);
                }
                break;

                case R.id.ll_edit_school: // 修改学校
                {
                    intent.putExtra("editType", 4);
                    intent.putExtra("fragmentType", 4);
                    intent.putExtra("msg", schoolText.getText().toString());
                    startActivity(intent);
                }
                break;

                case R.id.ll_edit_colloge: // 修改学院
                {
                    intent.putExtra("editType", 5);
                    intent.putExtra("fragmentType", 2);
                    intent.putExtra("msg", collegeText.getText().toString());
                    startActivity(intent);
                }
                break;

                case R.id.ll_edit_major: // 修改专业
                {
                    intent.putExtra("msg", majorText.getText().toString());
                    intent.putExtra("editType", 6);
                    intent.putExtra("fragmentType", 2);
                    startActivity(intent);
                }
                break;

                case R.id.btn_camera_get: // 拍摄
                    // The picker is hidden before the launch is attempted, so it closes even if no
                    // app can handle the intent.
                    hideAvatarPicker();
                    try {
                        Intent getAlbum = new Intent("android.media.action.IMAGE_CAPTURE");
                        // Asks the camera app to write the full image to photoFile; the result
                        // comes back to the activity with request code 1.
                        getAlbum.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        activity.startActivityForResult(getAlbum, cameraRequestCode);
                    } catch (ActivityNotFoundException e) {
                        Log.e("EasyLessson", "IMAGE_CAPTURE ActivityNotFoundException error");
                    }
                    break;

                case R.id.btn_gallery_get: // 图库
                    hideAvatarPicker();
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent2.setType("image/*");
                        activity.startActivityForResult(intent2, galleryRequestCode);
                    } catch (ActivityNotFoundException e) {
                        Log.e("EasyLessson", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
                    }
                    break;

                case R.id.btn_cancel:
                    hideAvatarPicker();
                    break;

                case R.id.btn_edituserinfo_back:
                    // Finishes the hosting activity, which is the same one held in the activity
                    // field.
                    getActivity().finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container no view is built; bindViews does not run, and every view field stays
        // null.
        if (container == null)
            return null;

        final View rootView = inflater.inflate(R.layout.fragment_my, container, false);

        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 静态内部类防止内存泄漏
    static class MyFragmentHandler extends Handler
    {
        /**
         * A weak reference lets the fragment be garbage-collected while messages are still queued.
         */
        private WeakReference<MyFragment> mFragment = null;
        public MyFragmentHandler(MyFragment fragment)
        {
            mFragment = new WeakReference<MyFragment>(fragment);
        }
        @Override
        public void handleMessage (Message msg)
        {
            MyFragment fragment = mFragment.get();
            // Messages that arrive after the fragment was collected are dropped.
            if (fragment != null && msg != null)
            {
                switch (msg.what)
                {

                    // showAvatar both displays the bitmap and starts another sync thread for it.
                    case MXRConstant.SHOW_AVATAR_MSG:
                        if (msg.obj != null)
                        {
                            fragment.showAvatar((Bitmap) msg.obj);
                        }
                        break;

                    case MXRConstant.SHOW_INVITE_CODE:
                    {
                        if (msg.obj != null)
                        {
                            // Stores the code and marks it ready, so the next button tap copies it
                            // instead of refetching.
                            fragment.inviteCode  = (InviteCode) msg.obj;
                            fragment.inviteCodeReady = true;
                            fragment.inviteCodeLabel.setText(fragment.activity.getResources().getString(R.string.function_of_invite_code_1));
                            fragment.inviteCodeText.setTextColor(fragment.activity.getResources().getColor(R.color.blue));
                            fragment.inviteCodeText.setText(fragment.inviteCode.getInviteCode());
                            fragment.inviteCodeButton.setText(fragment.activity.getResources().getString(R.string.duplicate));
                            fragment.inviteCodeButton.setEnabled(true);
                        }
                    }
                        break;

                    case MXRConstant.DOWNLOAD_INVITE_CODE_FAILURE:
                    {
                        // Failure switches the widgets to a retry state and re-enables the button;
                        // inviteCodeReady is left as it was.
                        fragment.inviteCodeLabel.setText(fragment.activity.getResources().getString(R.string.function_of_invite_code_2));
                        fragment.inviteCodeText.setTextColor(fragment.activity.getResources().getColor(R.color.gray));
                        fragment.inviteCodeText.setText(fragment.activity.getResources().getString(R.string.obtain_invite_code_failure));
                        fragment.inviteCodeButton.setText(fragment.activity.getResources().getString(R.string.repeat));
                        fragment.inviteCodeButton.setEnabled(true);
                    }
                    break;

                }
            }
        }
    }

}
