/*
 * Profile editing screen for the logged-in user. initViews fills the fields from the locally
 * stored user and avatar; if no local user exists, it starts an AccountUserSaveTask with the user
 * id instead. When a network is active it always starts an AccountLoadRunnable. Each click first
 * records which field is being edited in `editField`, then opens a dialog, and applyEditedText
 * later uses that value to route the result. Changing the avatar runs from a slide-up panel to the
 * camera or gallery, then onActivityResult, an optional crop, and finally uploadAvatarBitmap on a
 * worker thread. Only one general dialog is tracked in `dialog`; the province and qualification
 * pickers have their own fields. onStart consumes the application's pending flag and logs out when
 * it is set.
 */
package com.syviria.easylesson.activity;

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
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.InviteCode;
import com.syviria.easylesson.model.Province;
import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.UsageStatistics;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.view.CityPickerDialog;
import com.syviria.easylesson.view.ClientServiceDialog;
import com.syviria.easylesson.view.EditInfoDialog;
import com.syviria.easylesson.view.EditPasswordDialog;
import com.syviria.easylesson.view.MajorPickerDialog;
import com.syviria.easylesson.view.ProvincePickerDialog;
import com.syviria.easylesson.view.QualificationDialog;
import com.syviria.easylesson.view.SingleButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.kobjects.base64.Base64;

/**
 * 编辑个人信息
 */
public class AccountEditActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Side length in pixels of the square crop output requested in cropImage.
     */
    private final int avatarSize = 128;
    private Dialog dialog = null;
    private Dialog provinceDialog = null;
    private long lastClickTime = 0;
    /**
     * The three request codes must stay distinct. They are constant-valued final fields, which
     * lets onActivityResult use them directly as switch case labels.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    private final int cropRequestCode = 3;
    /**
     * Target file for the full-size camera photo. The camera branch of onActivityResult crops this
     * same file.
     */
    private File photoFile = null;
    private LinearLayout nicknameLayout = null;
    private LinearLayout realNameLayout = null;
    private LinearLayout passwordLayout = null;
    private LinearLayout phoneLayout = null;
    private LinearLayout schoolLayout = null;
    private LinearLayout collegeLayout = null;
    private LinearLayout majorLayout = null;
    private Button teacherSettingButton = null;
    private View avatarParent = null;
    private TextView nicknameText = null;
    private TextView realNameText = null;
    private TextView phoneText = null;
    private TextView schoolText = null;
    private TextView collegeText = null;
    private TextView majorText = null;
    ImageView avatarImage = null;
    private LinearLayout avatarLayout = null;
    private ImageView screenBackground = null;
    private Button cameraButton = null;
    private Button galleryButton = null;
    private Button cancelButton = null;
    TextView inviteCodeText = null;
    Button inviteCodeButton = null;
    /**
     * Package-visible invite-code state. When inviteCodeReady is true, the invite button copies
     * inviteCode.getInviteCode() to the clipboard; otherwise the button starts a fetch. This class
     * only reads the flag.
     */
    InviteCode inviteCode = null;
    boolean inviteCodeReady = false;
    TextView inviteFunctionText = null;
    private Dialog qualificationDialog = null;
    private Button backButton = null;
    /**
     * Codes for which field is being edited: 1 nickname, 4 school, 5 college, 6 major.
     * applyEditedText reads it, and any other value makes that method do nothing.
     */
    private int editField = 0;
    /**
     * Account type read from the database in initViews. A value of 1 routes school edits to
     * checkSchoolChange, 2 routes them to requestInviteCode, and any other value does nothing.
     */
    private int userRole = 0;
    private String userId = null;
    /**
     * Starts empty at the end of initViews and is package-visible for other classes to fill.
     */
    ArrayList<TeacherClass> classList = null;
    Handler handler = new AccountEditHandler(this);

    private String getTextString(TextView textView)
    {
        return textView.getText().toString();
    }

    private void showClientServiceDialog(int type)
    {
        dismissCurrentDialog();
        dialog = new ClientServiceDialog(this, type);
        dialog.show();
    }

    void fillUserInfo(User userInfo)
    {
        // An empty nickname, or the literal string "null", leaves the nickname view unchanged
        // instead of overwriting it.
        if (!TextUtils.isEmpty(userInfo.getNickName()) && !"null".equals(userInfo.getNickName()))
        {
            nicknameText.setText(userInfo.getNickName());
        }
        realNameText.setText(userInfo.getRealName());
        phoneText.setText(userInfo.getAccount());
        schoolText.setText(userInfo.getSchoolName());
        // Shows the department and major joined with a slash, e.g. "Science/Physics".
        majorText.setText(userInfo.getDepName() + "/" + userInfo.getMajorName());
    }

    private void showTextEditDialog(String text, int type)
    {
        dismissCurrentDialog();
        dialog = new EditInfoDialog(this, text, null, type);
        dialog.show();
    }

    /**
     * Starts an AccountUserSaveTask with the given fields only when a network is active; when
     * offline it does nothing and gives no message.
     */
    private void uploadImages(String[] additionalFields)
    {
        if (ServiceClient.getInstance().getActiveNetwork(AccountEditActivity.this) != null)
        {
            new Thread(new AccountUserSaveTask(this, additionalFields)).start();
        }
    }

    /**
     * Returns false when the uri is null or no activity handles the crop action. Callers use false
     * to fall back to handling the image without cropping.
     */
    private boolean cropImage(Uri uri)
    {
        boolean result = true;
        if (uri != null)
        {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 是否可剪裁

            intent.putExtra("crop", "true");

            // 裁剪框比例
            intent.putExtra("aspectX", 1);
            // A 1:1 aspect ratio keeps the crop square to match the square output size below.
            intent.putExtra("aspectY", 1);

            // 输出图片大小
            intent.putExtra("outputX", avatarSize);
            intent.putExtra("outputY", avatarSize);

            // Asks for the cropped bitmap to come back in the result's "data" extra, which the
            // cropRequestCode branch of onActivityResult reads.
            intent.putExtra("return-data", true);
            try
            {
                startActivityForResult(intent, cropRequestCode);
            }
            catch (ActivityNotFoundException ex)
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }

    private void showMessageDialog(String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            dismissCurrentDialog();
            dialog = AppUtils.getInstance().showDialog(this, message);
        }
    }

    /**
     * The tip dialog is held only in a local variable, so dismissCurrentDialog and onDestroy do
     * not close it.
     */
    final void showTipDialog(String tip)
    {
        SingleButtonDialog tipDialog = new SingleButtonDialog(this, tip);
        tipDialog.show();
        tipDialog.bindClickListener();
    }

    private void showPasswordDialog()
    {
        dismissCurrentDialog();
        dialog = new EditPasswordDialog(this);
        dialog.show();
    }

    final void showProvincePickerDialog()
    {
        dismissCurrentDialog();
        dialog = new ProvincePickerDialog(this);
        dialog.show();
    }

    private void gotoLogin()
    {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every show method that uses `dialog` calls this first, so the previous dialog is closed
     * before the field is replaced.
     */
    public void dismissCurrentDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    public void uploadAvatarBitmap(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            // The upload runs on its own thread; a null bitmap starts nothing.
            new Thread(new AvatarUploadRunnable(this, bitmap)).start();
        }
    }

    /**
     * Stored in provinceDialog rather than `dialog`, so opening it does not dismiss the dialog
     * currently held in `dialog`.
     */
    public void showProvinceDialog(Province provinceList)
    {
        provinceDialog = new CityPickerDialog(this, provinceList);
        provinceDialog.show();
    }

    public void showQualificationDialog(Qualification qualificationList)
    {
        qualificationDialog = new MajorPickerDialog(this, qualificationList, null);
        qualificationDialog.show();
    }

    /**
     * Routes edited text by the field code stored in editField when the edit began. Only a
     * nickname change is also written to the local user record; the school, college and major
     * cases only update the screen.
     */
    public void applyEditedText(String text)
    {
        switch (editField)
        {
            case 1: // 昵称

                nicknameText.setText(text);
                // 更新本地用户信息昵称
                DatabaseHelper.getInstance(this).updateLoginUserNickName(text);
                break;

            case 4: // 学校

                schoolText.setText(text);
                break;

            case 5: // 学院

                collegeText.setText(text);
                break;

            case 6: // 专业

                majorText.setText(text);
                break;
        }
    }

    /**
     * Compresses to JPEG at quality 20 to keep the payload small, then Base64-encodes it. With the
     * DEFAULT flag, the encoded text contains line breaks.
     */
    public String encodeBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        return android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * Also serves as the fetch triggered by the invite-code button. When offline it does nothing,
     * which leaves that button disabled with its loading text.
     */
    public void loadUserInfo()
    {
        if (ServiceClient.getInstance().getActiveNetwork(this) != null)
        {
            new Thread(new AccountLoadRunnable(this)).start();
        }
    }

    public void showAvatarPanel()
    {
        avatarParent.setVisibility(View.VISIBLE);
        screenBackground.setVisibility(View.VISIBLE);
        // The panel slides in from the bottom; the dimmed background is also clickable and is
        // registered in initViews.
        avatarParent.startAnimation(AnimationUtils.loadAnimation(AccountEditActivity.this, R.anim.push_bottom_in));
    }

    public void dismissProvinceDialog()
    {
        if (provinceDialog != null && provinceDialog.isShowing())
        {
            provinceDialog.dismiss();
        }
    }

    public void showMajorDialog()
    {
        dismissCurrentDialog();
        dialog = new QualificationDialog(this);
        dialog.show();
    }

    /**
     * Clears the stored login before switching to the login screen, which also finishes this
     * activity.
     */
    public void logout()
    {
        DatabaseHelper.getInstance(this).logoutUser();
        gotoLogin();
    }

    private void initViews()
    {
        inviteFunctionText = (TextView) findViewById(R.id.tv_function_invite_code);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);
        inviteCodeButton = (Button) findViewById(R.id.btn_invite_code);
        inviteCodeButton.setOnClickListener(this);
        teacherSettingButton = (Button) findViewById(R.id.btn_teacher_setting);
        // The photo file path is fixed by a constant, so each capture writes over the previous
        // one.
        photoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
        avatarParent = findViewById(R.id.ll_parent_avatar);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_edit_nickname);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_edit_realname);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_edit_password);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_edit_phonenumber);
        schoolLayout = (LinearLayout) findViewById(R.id.ll_edit_school);
        collegeLayout = (LinearLayout) findViewById(R.id.ll_edit_colloge);
        majorLayout = (LinearLayout) findViewById(R.id.ll_edit_major);
        nicknameText = (TextView) findViewById(R.id.tv_edit_nickname);
        realNameText = (TextView) findViewById(R.id.tv_edit_myname);
        phoneText = (TextView) findViewById(R.id.tv_edit_myphonenumber);
        schoolText = (TextView) findViewById(R.id.tv_edit_myschool);
        collegeText = (TextView) findViewById(R.id.tv_edit_mycolloge);
        majorText = (TextView) findViewById(R.id.tv_edit_mymajor);
        avatarLayout = (LinearLayout) findViewById(R.id.ll_img);
        avatarImage = (ImageView) findViewById(R.id.editinfo_img);
        screenBackground = (ImageView) findViewById(R.id.iv_screen_background);
        cameraButton = (Button) findViewById(R.id.btn_camera_get);
        galleryButton = (Button) findViewById(R.id.btn_gallery_get);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.tv_change_icon).setOnClickListener(this);
        teacherSettingButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        collegeLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        screenBackground.setOnClickListener(this);
        // 填充用户信息至输入控件
        User userInfo = DatabaseHelper.getInstance(AccountEditActivity.this).getLoginUser();
        if (userInfo != null)
        {
            fillUserInfo(userInfo);
            loadAvatar();
        }
        else
        {
            // With no local user record, the screen cannot be filled from the database, so a save
            // task is started with only the stored user id.
            uploadImages(new String[]{DatabaseHelper.getInstance(AccountEditActivity.this).getLoginUserId()});
        }
        // Runs in both branches; the remote user load is always attempted when a network is
        // active.
        loadUserInfo();
        // userId and userRole are read after the background tasks start. requestInviteCode depends
        // on userId and can only run after this, from a click.
        userId = DatabaseHelper.getInstance(this).getLoginUserId();
        userRole = DatabaseHelper.getInstance(this).getLoginAccountType();
        classList = new ArrayList<TeacherClass>();
    }

    private void requestInviteCode()
    {
        if (ServiceClient.getInstance().getActiveNetwork(this) != null)
        {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("http://service.example/Api/Class/GetAllClassOfSchoolByUserID/?userID=");
            // 参数加密
            urlBuilder.append(Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))));
            // A successful response goes to JoinedClassListener and a failure goes to
            // AccountEditErrorListener, both built with this activity.
            BaseRequest stringRequest = new BaseRequest(0, urlBuilder.toString(), null, new JoinedClassListener(AccountEditActivity.this), new AccountEditErrorListener(this));
            VolleyManager.getInstance().getRequestQueue().add(stringRequest);
        }
        else
        {
            dismissCurrentDialog();
            showMessageDialog("网络异常");
        }
    }

    /**
     * A teacher may change school only while the stored user has no class id. If no user is
     * stored, nothing happens.
     */
    private void checkSchoolChange()
    {
        // 获取当前登录用户
        User user = DatabaseHelper.getInstance(this).getLoginUser();
        if (user != null)
        {
            // 还没有加入或创建班级，可以修改学校
            if (TextUtils.isEmpty(user.getClassID()))
            {
                showProvincePickerDialog();
            }
            else //已经加入或创建班级，不能修改学校
            {
                showTipDialog("您已在本校已加入或创建过班级，切换学校需要退出或解散已有的班级！");
            }
        }
    }

    final void loadAvatar()
    {
        // 显示头像
        String avatarUrl = DatabaseHelper.getInstance(AccountEditActivity.this).getLoginAvatar();
        ServiceClient.getInstance().loadCoverImage(avatarUrl, avatarImage, null);
    }

    private void hideAvatarPanel()
    {
        // The slide-in animation is cleared before hiding; otherwise a running animation could
        // keep drawing the panel.
        avatarParent.clearAnimation();
        avatarParent.setVisibility(View.GONE);
        screenBackground.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored, but super is still called for every result
        // below.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case cameraRequestCode: //拍照获取

                    UsageStatistics.getInstance(AccountEditActivity.this).trackChangeHeadImage();
                    // 剪裁图片
                    if (!cropImage(Uri.fromFile(photoFile)))
                    {
                        if (data != null)
                        {
                            uploadAvatarBitmap((Bitmap) data.getParcelableExtra("data"));
                        }
                    }
                    break;

                case galleryRequestCode: //相册获取

                    UsageStatistics.getInstance(AccountEditActivity.this).trackChangeHeadImage();
                    if (data != null)
                    {
                        // Without a crop activity, the image path is resolved and loaded directly,
                        // then rotated to match its stored orientation.
                        if (!cropImage(data.getData()))
                        {
                            String imagePath = AppHelper.getInstance().getImagePath(AccountEditActivity.this, data.getData());
                            // The suffix check is case-sensitive, so "photo.jpg" passes while
                            // "photo.JPG" is skipped without any message.
                            if (!TextUtils.isEmpty(imagePath) && (imagePath.endsWith("jpg") || imagePath.endsWith("png") || imagePath.endsWith("jpeg")))
                            {
                                File file = new File(imagePath);
                                if (file.exists())
                                {
                                    Bitmap bitmap = AppHelper.getInstance().loadBitmap(imagePath);
                                    if (bitmap != null)
                                    {
                                        int rotate = AppHelper.getInstance().getImageRotation(imagePath);
                                        // Only 90, 180 and 270 cause a rotation; any other value
                                        // uploads the bitmap as loaded.
                                        switch (rotate)
                                        {
                                            case 90:
                                                bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 90);
                                                break;
                                            case 180:
                                                bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 180);
                                                break;

                                            case 270:
                                                bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 270);
                                                break;
                                        }
                                        uploadAvatarBitmap(bitmap);
                                    }
                                }
                            }
                        }
                    }
                    break;

                case cropRequestCode:
                    if (data != null)
                    {
                        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                        if (bitmap != null)
                        {
                            uploadAvatarBitmap(bitmap);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        // Same 400 ms debounce as the other screens: a second tap 250 ms after an accepted one is
        // ignored.
        if (System.currentTimeMillis() - lastClickTime >= 400)
        {
            lastClickTime = System.currentTimeMillis();
            if (v != null)
            {
                switch (v.getId())
                {
                    case R.id.btn_back:
                        finish();
                        break;
                    case R.id.btn_teacher_setting:
                        startActivity(new Intent(this, SettingActivity.class));
                        break;
                    // The avatar area, the camera icon and the "change icon" text all open the
                    // same photo source panel.
                    case R.id.ll_img:
                    case R.id.iv_camera:
                    case R.id.tv_change_icon:
                        showAvatarPanel();
                        break;
                    case R.id.ll_edit_nickname: // 昵称
                        editField = 1;
                        showTextEditDialog(getTextString(nicknameText), 1);
                        break;
                    case R.id.ll_edit_realname: // 真实姓名
                        // Real name and licence number are not edited here; they open a
                        // ClientServiceDialog of type 2 or 3.
                        showClientServiceDialog(2);
                        break;
                    case R.id.ll_edit_password: // 更改密码
                        showPasswordDialog();
                        break;
                    case R.id.btn_invite_code:
                        if (!inviteCodeReady)
                        {
                            // When offline, the early break leaves the button text and state
                            // untouched, so the user can tap again.
                            if (ServiceClient.getInstance().getActiveNetwork(this) == null)
                            {
                                showMessageDialog("网络异常");
                                break;
                            }
                            // Puts the button into a loading state and disables it before the
                            // fetch so repeated taps cannot start parallel loads.
                            inviteFunctionText.setText(getResources().getString(R.string.function_of_invite_code_2));
                            inviteCodeText.setTextColor(getResources().getColor(R.color.gray));
                            inviteCodeText.setText(getResources().getString(R.string.getting_invite_code));
                            inviteCodeButton.setText(getResources().getString(R.string.getting));
                            inviteCodeButton.setEnabled(false);
                            loadUserInfo();
                        }
                        else
                        {
                            // Reaching this branch requires inviteCodeReady to be true, and
                            // inviteCode is read on the assumption that it has been set.
                            ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(getText(R.string.app_name), inviteCode.getInviteCode()));
                            Toast.makeText(this, "已添加至剪切板", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.ll_edit_school: // 所在学校
                        // editField is set before the role check, so any later applyEditedText
                        // call updates the school view.
                        editField = 4;
                        if (userRole == 1)
                        {
                            checkSchoolChange();
                        }
                        else if (userRole == 2)
                        {
                            requestInviteCode();
                        }
                        break;
                    case R.id.ll_edit_colloge: // 所在学院
                        editField = 5;
                        showTextEditDialog(getTextString(collegeText), 5);
                        break;
                    case R.id.ll_edit_major:// 所在专业
                        editField = 6;
                        showMajorDialog();
                        break;
                    case R.id.btn_camera_get:
                        hideAvatarPanel();
                        try
                        {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to photoFile,
                            // which the cameraRequestCode branch then crops.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(cameraIntent, cameraRequestCode);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            // When no camera app exists, the failure is only logged; the panel is
                            // already hidden.
                            Log.e("EasyLessson", "IMAGE_CAPTURE ActivityNotFoundException error");
                        }
                        break;
                    case R.id.btn_gallery_get:
                        hideAvatarPanel();
                        try
                        {
                            Intent photosIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            photosIntent.setType("image/*");
                            startActivityForResult(photosIntent, galleryRequestCode);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            Log.e("EasyLessson", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
                        }
                        break;
                    case R.id.btn_cancel:
                        hideAvatarPanel();
                        break;
                    case R.id.ll_edit_licencenumber:
                        showClientServiceDialog(3);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit_layout);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // Closes every dialog this activity tracks, covering both the shared field and the two
        // picker fields.
        dismissCurrentDialog();
        dismissProvinceDialog();
        if (qualificationDialog != null && qualificationDialog.isShowing())
        {
            qualificationDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The pending flag is reset before logging out, so the logout happens once per flag set,
        // not on every later start.
        if (((MXRApplication) getApplication()).isPending())
        {
            ((MXRApplication) getApplication()).setPending(false);
            logout();
        }
    }
}
