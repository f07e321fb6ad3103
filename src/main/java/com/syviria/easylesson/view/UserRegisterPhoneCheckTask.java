/*
 * Reads the phone text, asks the server whether it is registered, stores the answer in
 * isRequesting and sends message 1.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ServiceClient;

class UserRegisterPhoneCheckTask
        implements Runnable
{
    final UserRegisterFragment fragment;

    UserRegisterPhoneCheckTask(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The check takes its keys as an array; here it holds only the phone number.
        String[] keys = new String[1];
        keys[0] = this.fragment.phoneEdit.getText().toString();
        this.fragment.isRequesting = ServiceClient.getInstance().checkPhoneRegistered(keys);
        this.fragment.handler.sendEmptyMessage(1);
    }
}
