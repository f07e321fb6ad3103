/*
 * Drives the first registration step: the user picks student or teacher, fills in the form, and
 * chooses a school and a major through dialogs owned by RegisterActivity. Switching role clears
 * every field, resets inputFlags and sets requiredMask, the bit set of fields that role needs. The
 * register button checks the network, phone, school and major in that order, then starts
 * UserRegisterPhoneCheckTask on a new thread. saveFormAndRequestCode requests an SMS code, copies
 * the form into the activity and shows step 2. The handler, the field watchers and the check task
 * are given this fragment, and the package-visible fields are open to them.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class UserRegisterFragment extends Fragment
        implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set in onAttach. Every dialog, setter and network check goes through it, so the fragment
     * must be attached before any click.
     */
    private RegisterActivity registerActivity = null;
    /**
     * At most one message dialog is kept; showMessage dismisses the previous one before replacing
     * it.
     */
    private Dialog loadingDialog = null;
    /**
     * Time of the last accepted click, which onClick uses to drop double taps.
     */
    private long lastClickTime = 0L;
    private Button registerButton = null;
    private Button backButton = null;
    private Pattern phonePattern = null;
    /**
     * Bit set over the FLAG_ constants. Each field's RequiredFieldWatcher is built with a flag,
     * and a role switch resets the set to 0 along with the cleared fields.
     */
    int inputFlags = 0;
    /**
     * Each flag is a distinct power of two, so flags combine with OR; nickname is 16 and teacher
     * number is 32.
     */
    static final int FLAG_REALNAME = 1;
    static final int FLAG_PHONE = 2;
    static final int FLAG_SCHOOL = 4;
    static final int FLAG_COLLEGE = 8;
    static final int FLAG_TEACHER_NUMBER = 32;
    static final int FLAG_NICKNAME = 16;
    /**
     * Flags the current role needs. Students use 31 = 1+2+4+8+16 (real name, phone, school,
     * college, nickname), and teachers use 63, which adds 32 for the teacher number.
     */
    private int requiredMask = 31;
    private LinearLayout nicknameLayout = null;
    private LinearLayout teacherNumberLayout = null;
    private LinearLayout majorLayout = null;
    private LinearLayout chooseSchoolLayout = null;
    private TextView teacherNumberWarning = null;
    private TextView realNameWarning = null;
    private TextView studentLabel = null;
    private ImageView studentIcon = null;
    private LinearLayout studentLayout = null;
    private TextView teacherLabel = null;
    private ImageView teacherIcon = null;
    private LinearLayout teacherLayout = null;
    private EditText nicknameEdit = null;
    private EditText realNameEdit = null;
    private EditText teacherNumberEdit = null;
    EditText phoneEdit = null;
    private TextView schoolText = null;
    private EditText collegeEdit = null;
    private TextView majorText = null;
    /**
     * All seven inputs, which are emptied together when the role changes.
     */
    private List<TextView> fieldViews = null;
    /**
     * 1 for student and 2 for teacher; passed to the activity through setUserType.
     */
    private int userType = 1;
    /**
     * Records which picker is open: 4 for school, 6 for major. refreshChoice uses it to decide
     * where the activity's result goes, and it is not reset after use.
     */
    private int pendingChoice = 0;
    boolean isRequesting = false;

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs it.
     */
    Handler handler = new UserRegisterHandler(this);

    /**
     * Must run before bindListeners, which registers listeners on these views.
     */
    private void bindViews(View rootView) {
        this.nicknameLayout = ((LinearLayout) rootView.findViewById(R.id.ll_register_nickname));
        this.teacherNumberLayout = ((LinearLayout) rootView.findViewById(R.id.ll_register_teacher_number));
        this.majorLayout = ((LinearLayout) rootView.findViewById(R.id.ll_register_major));
        this.chooseSchoolLayout = ((LinearLayout) rootView.findViewById(R.id.ll4_register_chooseschool));
        this.teacherNumberWarning = ((TextView) rootView.findViewById(R.id.tv_register_teacher_number_warning));
        this.realNameWarning = ((TextView) rootView.findViewById(R.id.tv_register_realname_warning));
        this.registerButton = ((Button) rootView.findViewById(R.id.btn_register));
        this.backButton = ((Button) rootView.findViewById(R.id.btn_register_back));
        this.studentLabel = ((TextView) rootView.findViewById(R.id.tv_register_student));
        this.studentIcon = ((ImageView) rootView.findViewById(R.id.iv_register_student));
        this.studentLayout = ((LinearLayout) rootView.findViewById(R.id.ll_register_student));
        this.teacherLabel = ((TextView) rootView.findViewById(R.id.tv_register_teacher));
        this.teacherIcon = ((ImageView) rootView.findViewById(R.id.iv_register_teacher));
        this.teacherLayout = ((LinearLayout) rootView.findViewById(R.id.ll_register_teacher));
        this.nicknameEdit = ((EditText) rootView.findViewById(R.id.et_register_nickname));
        this.realNameEdit = ((EditText) rootView.findViewById(R.id.et_register_realname));
        this.teacherNumberEdit = ((EditText) rootView.findViewById(R.id.et_register_teacher_number));
        this.phoneEdit = ((EditText) rootView.findViewById(R.id.et_register_phone_number));
        this.schoolText = ((TextView) rootView.findViewById(R.id.tv_register_choose_school));
        this.collegeEdit = ((EditText) rootView.findViewById(R.id.et_register_college_name));
        this.majorText = ((TextView) rootView.findViewById(R.id.tv_register_major));
        this.phonePattern = Pattern.compile("1[3|5|7|8|][0-9]{9}");
        // The order only affects the order in which clearFields walks the views.
        this.fieldViews = new ArrayList();
        this.fieldViews.add(this.collegeEdit);
        this.fieldViews.add(this.majorText);
        this.fieldViews.add(this.schoolText);
        this.fieldViews.add(this.phoneEdit);
        this.fieldViews.add(this.teacherNumberEdit);
        this.fieldViews.add(this.nicknameEdit);
        this.fieldViews.add(this.realNameEdit);
    }

    /**
     * Empties the field and moves focus to it, so the user can retype it at once.
     */
    private void clearText(EditText editText) {
        editText.setText("");
        editText.requestFocus();
    }

    /**
     * A null or empty message is ignored, and any current dialog stays up.
     */
    void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            dismissDialog();
            this.loadingDialog = AppUtils.getInstance().showDialog(this.registerActivity, message);
        }
    }

    /**
     * Fields that are already empty are left alone, so their watchers are not fired again.
     */
    private void clearFields(List<TextView> fields) {
        Iterator<TextView> it = fields.iterator();
        while (it.hasNext()) {
            TextView field = it.next();
            if (!TextUtils.isEmpty(field.getText().toString())) {
                field.setText("");
            }
        }
    }

    private String textOf(EditText editText) {
        return editText.getText().toString();
    }

    private void bindListeners() {
        this.studentLayout.setOnClickListener(this);
        this.teacherLayout.setOnClickListener(this);
        this.majorText.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.nicknameEdit.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_NICKNAME));
        this.realNameEdit.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_REALNAME));
        this.teacherNumberEdit.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_TEACHER_NUMBER));
        this.phoneEdit.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_PHONE));
        this.schoolText.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_SCHOOL));
        this.collegeEdit.addTextChangedListener(new RequiredFieldWatcher(this, FLAG_COLLEGE));
        this.majorText.addTextChangedListener(new RequiredFieldWatcher(this, 16));

        // The school row, not the school text view, opens the province picker; schoolText is only
        // filled by refreshChoice.
        this.chooseSchoolLayout.setOnClickListener(this);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; the reference is kept.
     */
    private void dismissDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Requests the SMS code for the phone text as typed, then copies phone, role, nickname, real
     * name and teacher number into the activity before showing step 2. School and major are
     * already held by the activity, since its pickers supply them.
     */
    final void saveFormAndRequestCode() {
        SMSSDK.getVerificationCode("86", this.phoneEdit.getText().toString());
        this.registerActivity.setAccount(textOf(this.phoneEdit));
        this.registerActivity.setUserType(this.userType);
        this.registerActivity.setNickname(textOf(this.nicknameEdit));
        this.registerActivity.setRealName(textOf(this.realNameEdit));
        this.registerActivity.setTeacherNumber(textOf(this.teacherNumberEdit));
        this.registerActivity.showStep(2);
    }

    /**
     * Copies the activity's latest pick into the matching view: the school name for 4, or the
     * degree and major joined as "degree/major" for 6. Setting the text fires that view's
     * RequiredFieldWatcher.
     */
    public void refreshChoice() {
        switch (this.pendingChoice) {
            case 4:
                this.schoolText.setText(this.registerActivity.getSchoolName());
                break;
            case 6:
                this.majorText.setText(this.registerActivity.getDegreeName() + "/" + this.registerActivity.getMajorName());
                break;
            default:
                break;
        }
    }

    public void submitRegister() {
        // Without an active network this returns silently; the register click shows its message
        // before it gets here.
        if (ServiceClient.getInstance().getActiveNetwork(this.registerActivity) != null) {
            // The phone check runs on its own thread, so it must not touch views directly.
            new Thread(new UserRegisterPhoneCheckTask(this)).start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a RegisterActivity.
        this.registerActivity = ((RegisterActivity) activity);
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within 400 ms
        if (System.currentTimeMillis() - this.lastClickTime < 400L) {
            return;
        }
        // Only accepted clicks update the time. For taps at 0, 300 and 600 ms, the tap at 0 is
        // accepted, 300 is dropped (300 < 400), and 600 is accepted because it is measured from 0.
        this.lastClickTime = System.currentTimeMillis();

        if (view != null) {
            switch (view.getId()) {
                // Student role: hides the teacher-number row, highlights the student choice,
                // clears all fields and focuses real name.
                case R.id.ll_register_student:
                    this.teacherNumberLayout.setVisibility(View.GONE);
                    this.realNameWarning.setText(getResources().getString(R.string.student_real_name_warning));
                    this.teacherNumberWarning.setVisibility(View.GONE);
                    this.studentLabel.setTextColor(getResources().getColor(R.color.ayk_green));
                    this.teacherLabel.setTextColor(getResources().getColor(R.color.my_id_color));
                    this.studentIcon.setBackgroundResource(R.drawable.icon_student_press);
                    this.teacherIcon.setBackgroundResource(R.drawable.icon_teacher);
                    this.studentLayout.setBackgroundResource(R.drawable.img_student_pink);
                    this.teacherLayout.setBackgroundResource(R.drawable.img_teacher_grey);
                    clearFields(this.fieldViews);
                    this.realNameEdit.requestFocus();
                    this.inputFlags = 0;
                    this.userType = 1;
                    // The student mask 31 leaves out FLAG_TEACHER_NUMBER.
                    this.requiredMask = 31;
                    break;
                // Teacher role: shows the teacher-number row and its warning, clears all fields
                // and focuses nickname.
                case R.id.ll_register_teacher:
                    this.teacherNumberLayout.setVisibility(View.VISIBLE);
                    this.realNameWarning.setText(getResources().getString(R.string.teacher_real_name_warning));
                    this.teacherNumberWarning.setVisibility(View.VISIBLE);
                    this.studentLabel.setTextColor(getResources().getColor(R.color.my_id_color));
                    this.teacherLabel.setTextColor(getResources().getColor(R.color.ayk_green));
                    this.studentIcon.setBackgroundResource(R.drawable.icon_student);
                    this.teacherIcon.setBackgroundResource(R.drawable.icon_teacher_press);
                    this.studentLayout.setBackgroundResource(R.drawable.img_student_grey);
                    this.teacherLayout.setBackgroundResource(R.drawable.img_teacher_pink);
                    this.inputFlags = 0;
                    this.userType = 2;
                    clearFields(this.fieldViews);
                    this.nicknameEdit.requestFocus();
                    // 63 includes FLAG_TEACHER_NUMBER (32) on top of the student fields.
                    this.requiredMask = 63;
                    break;
                case R.id.btn_register_back:
                    // Finishes the host activity, which leaves registration entirely.
                    getActivity().finish();
                    break;
                // The checks stop at the first failure and show a message: network, then phone,
                // school and major. Nickname, real name and college are not checked here.
                case R.id.btn_register:
                    if (ServiceClient.getInstance().getActiveNetwork(this.registerActivity) == null) {
                        showMessage("网络不可用");
                        return;
                    }
                    if (TextUtils.isEmpty(textOf(this.phoneEdit))) {
                        showMessage("手机号码不能为空");
                        // Only the empty phone field is also cleared and focused.
                        clearText(this.phoneEdit);
                        return;
                    }
                    if (TextUtils.isEmpty(this.schoolText.getText().toString())) {
                        showMessage("学校不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(this.majorText.getText().toString())) {
                        showMessage("专业不能为空");
                        return;
                    }
                    submitRegister();
                    break;
                case R.id.tv_register_major:
                    // pendingChoice is set before the dialog opens, so refreshChoice knows the
                    // result is a major.
                    this.pendingChoice = 6;
                    this.registerActivity.showDegreeDialog();
                    break;
                case R.id.ll4_register_chooseschool:
                    // Marks a school pick before the province picker opens.
                    this.pendingChoice = 4;
                    this.registerActivity.showProvincePickerDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView;
        // With no container, no view is inflated and nothing is bound, so every view field stays
        // null.
        if (viewGroup == null) {
            rootView = null;
        } else {
            rootView = layoutInflater.inflate(R.layout.fragment_register_layout, viewGroup, false);

            bindViews(rootView);
            bindListeners();
        }
        return rootView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
        }
    }
}
