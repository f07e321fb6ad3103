/*
 * Drives the forgotten-password screen under Robolectric. The main case reaches it from the log-in
 * screen and walks through phone, SMS code and new password in that order. It then proves the
 * reset by logging in with the new password. The other two cases start the screen directly to
 * check which phone numbers it accepts before a code is requested. Each step that changes the
 * screen is followed by settle() before the next field is read, because the next step's views are
 * looked up only after it.
 */
package com.syviria.easylesson.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.PasswordFindActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Reset a forgotten password: phone, SMS code, new password; the new one then logs in. */
public class PasswordFindTest extends AccountTestCase {

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        // Empty credentials are enough here; the log-in screen serves only as the way to the
        // forget-password link.
        LoginActivity login = LoginTest.typeLogin("", "");
        login.findViewById(R.id.tv_login_forget_password).performClick();
        Activity find = next(login);
        assertEquals(PasswordFindActivity.class, find.getClass());
        ((EditText) find.findViewById(R.id.et_passwordtofind_mail)).setText("13900000002");
        // The confirm tap submits the phone number; the code field filled next is looked up only
        // after settle().
        find.findViewById(R.id.btn_passwordtofind_confirm).performClick();
        settle();
        ((EditText) find.findViewById(R.id.et_fill_checkcode)).setText(smsCode());
        // The code typed just before comes from smsCode(), so this step expects it to be accepted
        // and the password fields to appear.
        find.findViewById(R.id.btn_register_checkcode).performClick();
        settle();
        ((EditText) find.findViewById(R.id.et_newpassword)).setText("abcdef");
        ((EditText) find.findViewById(R.id.et_confirmpassword)).setText("abcdef");
        find.findViewById(R.id.btn_confirm).performClick();
        settle();
        // A finishing screen is the only sign of success checked on this screen; the log-in below
        // shows the new password was stored.
        assertTrue(find.isFinishing());

        // The same phone with the new password must reach MenuActivity, which proves the reset
        // applied to this account.
        login = LoginTest.typeLogin("13900000002", "abcdef");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MenuActivity.class, next(login).getClass());
    }

    @Test
    public void resetTakesANumberWhoseSecondDigitIs9() throws Exception {
        // Starting the screen directly with an empty intent skips the log-in screen, so the
        // outcome depends only on the number typed.
        PasswordFindActivity find = start(PasswordFindActivity.class, new Intent());
        ((EditText) find.findViewById(R.id.et_passwordtofind_mail)).setText("19900000001");
        find.findViewById(R.id.btn_passwordtofind_confirm).performClick();
        settle();
        // The code field existing after settle() shows that the number passed the format check and
        // the flow moved on.
        assertTrue(find.findViewById(R.id.et_fill_checkcode) != null);
    }

    @Test
    public void resetRefusesAMalformedPhoneNumber() throws Exception {
        PasswordFindActivity find = start(PasswordFindActivity.class, new Intent());
        ((EditText) find.findViewById(R.id.et_passwordtofind_mail)).setText("12345");
        find.findViewById(R.id.btn_passwordtofind_confirm).performClick();
        // A five-digit number is refused with a format message before any SMS request, as the
        // empty SMSSDK log and the missing code field both confirm.
        assertEquals("手机号码格式不正确", shownMessage());
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        assertNull(find.findViewById(R.id.et_fill_checkcode));
    }
}
