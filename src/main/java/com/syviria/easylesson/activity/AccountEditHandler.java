/*
 * Applies results posted to it to the account edit screen. A message with what 0 carries a User
 * whose details fill the form and start an avatar load. A message with what 1 reports an invite
 * code fetch whose result the activity already holds in its inviteCode field. The handler reads
 * and writes the activity's fields directly, so inviteCode must be set before what 1 is sent.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;

/**
 * Handles the information which updated
 *
 */
class AccountEditHandler extends Handler {

    AccountEditHandler(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            // message.obj is cast to User for every what value. For what 1 the result is never
            // read, but obj must still be null or a User, or the cast throws ClassCastException.
            User userInfo = (User) message.obj;
            switch (message.what) {
                case 0 :
                    if (userInfo != null) {
                        activity.fillUserInfo(userInfo);
                        activity.loadAvatar();
                    }
                    break;
                case 1 :
                    // The button is re-enabled on both the success branch and the failure branch
                    // below.
                    activity.inviteCodeButton.setEnabled(true);
                    if(activity.inviteCode != null){
                        // inviteCodeReady records whether a usable code is on screen. It is set
                        // true here and false in the failure branch.
                        activity.inviteCodeReady = true;
                        activity.inviteCodeText.setText(activity.inviteCode.getInviteCode());
                        AppHelper.getInstance().saveInviteCode(activity, activity.inviteCode.getInviteCode());
                        // Status 0 keeps the button visible with copy text and colours the code
                        // blue. Any other status greys the code and hides the button.
                        if(activity.inviteCode.getStatus() == 0){
                            // Coloring invite code
                            activity.inviteCodeText.setTextColor(activity.getResources().getColor(R.color.blue));
                            activity.inviteCodeButton.setText(activity.getResources().getString(R.string.copy_to_clipboard));
                            activity.inviteFunctionText.setText(activity.getResources().getString(R.string.function_of_invite_code));
                        } else {
                            activity.inviteFunctionText.setText(activity.getResources().getString(R.string.function_of_invite_code_2));
                            activity.inviteCodeText.setTextColor(activity.getResources().getColor(R.color.gray));
                            activity.inviteCodeButton.setVisibility(View.GONE);
                        }
                    } else {
                        // A null inviteCode counts as a failed fetch: the code shows red error
                        // text and the button is relabelled for another try.
                        activity.inviteFunctionText.setText(activity.getResources().getString(R.string.function_of_invite_code_2));
                        activity.inviteCodeText.setText(activity.getResources().getString(R.string.invite_code_failed));
                        activity.inviteCodeText.setTextColor(activity.getResources().getColor(R.color.red));
                        activity.inviteCodeButton.setText(activity.getResources().getString(R.string.re_get));
                        activity.inviteCodeReady = false;
                    }
                    break;
            }
        }
    }

    /**
     * The activity whose views and fields this handler updates.
     */
    final AccountEditActivity activity;
}
