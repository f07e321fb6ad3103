/*
 * Exercises sign-up from the log-in screen through the registration form, its cascading picker
 * dialogs, the SMS code step and the password step. fillForm drives step 1 and returns the screen
 * right after submitting, so each test continues from whatever state that submit left. pick and
 * type are the gestures fillForm uses. The success case checks the new user both in the local
 * DatabaseHelper and through ServiceClient. A second case checks that an already registered phone
 * stops the flow at step 1.
 */
package com.syviria.easylesson.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Register: the form with its pickers, the SMS code, the password; the new user lands on the menu. */
public class RegisterTest extends AccountTestCase {

    /** Taps the row showing this text in the list of the picker dialog in front. */
    private static void pick(int listId, String text) {
        // Reads the dialog Robolectric recorded last, so the caller must have just opened or
        // advanced the picker it means.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // The row view comes from the adapter rather than from the screen, so the click
                // works even for rows not laid out; position and id are both passed as i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Settling lets the next picker level appear, or the dialog close, before the
                // following pick reads the latest dialog.
                settle();
                return;
            }
        }
        // Failing here names the missing entry instead of leaving the picker open and letting a
        // later assertion fail with a less clear message.
        throw new AssertionError(text + " is not offered");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the sign-up from the log-in screen and fills step 1 as a student. */
    private static RegisterActivity fillForm(String phone) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_register_account).performClick();
        RegisterActivity register = (RegisterActivity) next(login);
        type(register, R.id.et_register_nickname, "小燕");
        type(register, R.id.et_register_realname, "林燕");
        type(register, R.id.et_register_phone_number, phone);
        type(register, R.id.et_register_college_name, "学前教育学院");
        // The school is chosen in three levels, province, then city, then school, each from the
        // dialog the previous pick produced.
        register.findViewById(R.id.ll4_register_chooseschool).performClick();
        settle();
        pick(R.id.lv_myprovince, "江苏");
        pick(R.id.lv_city, "苏州");
        pick(R.id.lv_school, "苏州幼儿师范学校");
        register.findViewById(R.id.tv_register_major).performClick();
        settle();
        // The major is chosen in two levels from a list with the same id; the field then shows
        // both joined by a slash, as asserted below.
        pick(R.id.lv_school, "本科");
        pick(R.id.lv_school, "音乐教育");
        assertEquals("苏州幼儿师范学校", ((TextView) register.findViewById(R.id.tv_register_choose_school)).getText().toString());
        assertEquals("本科/音乐教育", ((TextView) register.findViewById(R.id.tv_register_major)).getText().toString());
        // Submitting step 1 runs the phone check, so the returned screen is either at the code
        // step or showing a refusal.
        register.findViewById(R.id.btn_register).performClick();
        settle();
        return register;
    }

    @Test
    public void studentRegistersPastAWrongCodeAndIsLoggedInOnTheMenu() throws Exception {
        RegisterActivity register = fillForm("13800000011");
        String code = smsCode();
        // Types a code that surely differs from the real one: 4321 if the real code is 1234,
        // otherwise 1234.
        type(register, R.id.et_fill_checkcode, code.equals("1234") ? "4321" : "1234");
        register.findViewById(R.id.btn_register_checkcode).performClick();
        settle();
        assertEquals("验证码错误", shownMessage());
        // A wrong code keeps the screen on the code step, so the password field does not exist
        // yet.
        assertNull(register.findViewById(R.id.et_newpassword));

        type(register, R.id.et_fill_checkcode, code);
        register.findViewById(R.id.btn_register_checkcode).performClick();
        settle();
        type(register, R.id.et_newpassword, "pass1234");
        type(register, R.id.et_confirmpassword, "pass1234");
        register.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MenuActivity.class, next(register).getClass());

        // The stored logged-in user must carry every field typed or picked in step 1, with the two
        // levels of the major kept apart as department and major.
        User local = DatabaseHelper.getInstance(register).getLoginUser();
        assertEquals("13800000011", local.getAccount());
        assertEquals("小燕", local.getNickName());
        assertEquals("林燕", local.getRealName());
        assertEquals("苏州幼儿师范学校", local.getSchoolName());
        assertEquals("本科", local.getDepName());
        assertEquals("音乐教育", local.getMajorName());
        // Fetching the same user from the service checks that the registration reached the server
        // and not only the local database.
        User remote = ServiceClient.getInstance().getUserInfo(new String[] {local.getUserID()});
        assertEquals("苏州幼儿师范学校", remote.getSchoolName());
        assertEquals("音乐教育", remote.getMajorName());
        // A real log-in with the new password must return a token; the third argument is passed
        // empty.
        assertNotNull(ServiceClient.getInstance().login(new String[] {"13800000011", "pass1234", ""}).getUserToken());
    }

    @Test
    public void takenPhoneIsRefused() throws Exception {
        RegisterActivity register = fillForm("13900000001");
        // 13900000001 is expected to be registered already, so step 1 stops with the taken-phone
        // message and no code field appears.
        assertEquals("您的手机已经注册", shownMessage());
        assertNull(register.findViewById(R.id.et_fill_checkcode));
    }
}
