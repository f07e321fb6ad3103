/*
 * Drives LoginActivity against the replacement server. typeLogin starts a fresh screen and fills
 * both fields without submitting, and each test then clicks login or checks the button state. A
 * success must open MenuActivity and later store the user's details. A wrong password starts no
 * screen, shows the server's message and stores no account.
 */
package com.syviria.easylesson.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;

/** Log in with a seeded teacher's account. */
public class LoginTest extends AccountTestCase {

    static LoginActivity typeLogin(String phone, String password) {
        // Each call builds a new activity up to onResume, so no test shares field state with
        // another.
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_login_phonenumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        return login;
    }

    @Test
    public void loginLandsOnTheMenuWithTheUsersDetailsStored() throws Exception {
        LoginActivity login = typeLogin("13900000001", "123456");
        login.findViewById(R.id.btn_login).performClick();
        // next settles first, then builds the screen the login started; a null there would fail
        // this line rather than the assertion.
        assertEquals(MenuActivity.class, next(login).getClass());
        // the details are stored on the login thread after the menu is opened
        until(() -> DatabaseHelper.getInstance(login).getLoginUser() != null);
        User user = DatabaseHelper.getInstance(login).getLoginUser();
        assertEquals("13900000001", user.getAccount());
        assertEquals("王老师", user.getRealName());
        assertEquals("南京幼儿师范学校", user.getSchoolName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = typeLogin("13900000001", "654321");
        login.findViewById(R.id.btn_login).performClick();
        // Null means the login started no other screen.
        assertNull(next(login));
        assertEquals("密码错误", shownMessage());
        // Checks that no stored account and password pair exists, not only that no user is logged
        // in.
        assertNull(DatabaseHelper.getInstance(login).getLoginAccountAndPsw());
    }

    @Test
    public void emptyPasswordKeepsLoginDisabled() {
        LoginActivity login = typeLogin("13900000001", "");
        // The button is disabled with an empty password, and setting the text alone, without any
        // click, enables it on the next line.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
