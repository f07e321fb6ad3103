/*
 * JPush tag and alias callback for the menu screen that logs the result of a successful set
 * request.
 */
package com.syviria.easylesson.activity;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * Logs result of tag/alias set request
 *
 */
class TagAliasResultLogger implements TagAliasCallback {

    TagAliasResultLogger(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        // JPush reports success as code 0; any other code is ignored with no log.
        switch (code) {
            case 0 :
                Log.i("TAG", "------------设置tag成功");
                break;
        }
    }

    final MenuActivity activity;
}
