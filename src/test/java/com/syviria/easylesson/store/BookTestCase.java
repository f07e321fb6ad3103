package com.syviria.easylesson.store;

import android.content.Context;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import org.robolectric.RuntimeEnvironment;

/** The book jobs' precondition: a user logged in through the app's own classes, as LoginActivity does. */
abstract class BookTestCase extends AppTestCase {

    static final String TEACHER = "13900000001";

    /** Logs in and stores the user as LoginHandler does; returns the user's id. */
    static String login(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        User user = ServiceClient.getInstance().login(
                new String[] {phone, password, AppHelper.getInstance().getUserToken(context)});
        user.setLogin(true);
        user.setAccount(phone);
        user.setPsw(password);
        DatabaseHelper.getInstance(context).saveUser(user);
        AppHelper.getInstance().saveUserToken(context, user.getUserToken());
        return user.getUserID();
    }
}
