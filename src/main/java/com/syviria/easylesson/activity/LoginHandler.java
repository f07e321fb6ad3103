/*
 * Drives the two-step login on the handler's thread. Code 0 follows a successful login: it marks
 * the user logged in, saves the user with the typed phone and password, starts the detail fetch
 * and stores the token. Code 1 follows a successful detail fetch and leaves the screen. Codes 2
 * and 3 close the dialogs and show the server's error text or a network-error message.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;

class LoginHandler extends Handler {

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    // The login flag is set before saveUser, so the stored record is already
                    // marked as logged in.
                    activity.user.setLogin(true);
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
                    activity.user.setAccount(activity.phoneInput.getText().toString());
                    activity.user.setPsw(activity.passwordInput.getText().toString());
                    databaseHelper.saveUser(activity.user);
                    // The details are stored under the login user's id, so the user is saved first.
                    activity.performLogin(new String[]{activity.user.getUserID()});
                    AppHelper.getInstance().saveUserToken(activity, activity.user.getUserToken());
                    break;
                case 1:
                    activity.dismissLoading();
                    activity.dismissMessage();
                    activity.showMessage(activity.getString(R.string.login_succeed_message));
                    // When opened from the AR screen, the activity just finishes to return there;
                    // otherwise the menu opens.
                    if (activity.openedFromAr) {
                        activity.finish();
                    } else {
                        activity.goToMenu();
                    }

                    break;
                case 2:
                    activity.dismissLoading();
                    activity.dismissMessage();
                    activity.showMessage(activity.user.getErrorMsg());
                    break;
                case 3:
                    activity.dismissLoading();
                    activity.dismissMessage();
                    activity.showMessage("网络异常");
                    break;

            }

        }
    }

    private final LoginActivity activity;
}
