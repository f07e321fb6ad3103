/*
 * On a long press, shows the fixed version text through SettingActivity.showMessage.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class SettingVersionLongClickListener implements View.OnLongClickListener {

    final SettingActivity activity;

    SettingVersionLongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showMessage("版本号:" + "1.1.100");
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
