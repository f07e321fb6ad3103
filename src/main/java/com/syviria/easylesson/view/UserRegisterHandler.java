/*
 * Handles message 1 from the phone check task. When isRequesting is false it saves the form and
 * requests a code; otherwise it shows the already-registered notice.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

class UserRegisterHandler extends Handler
{
    final UserRegisterFragment fragment;

    UserRegisterHandler(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    // isRequesting holds the phone check result, so true blocks the code request.
                    if (!this.fragment.isRequesting) {
                        this.fragment.saveFormAndRequestCode();
                    } else {
                        this.fragment.showMessage("您的手机已经注册");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
