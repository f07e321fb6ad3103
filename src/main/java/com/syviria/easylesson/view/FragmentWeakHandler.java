/*
 * Forwards each message to a fragment held through a SoftReference, and drops messages once that
 * fragment has been collected. The held fragment must be a BookBelongFragment, because the result
 * of get() is cast to that type.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

class FragmentWeakHandler extends Handler {

    private SoftReference<Fragment> fragmentRef = null;

    public FragmentWeakHandler(Fragment fragment) {
        fragmentRef = new SoftReference<Fragment>(fragment);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BookBelongFragment fragment = (BookBelongFragment) fragmentRef.get();
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }
}
