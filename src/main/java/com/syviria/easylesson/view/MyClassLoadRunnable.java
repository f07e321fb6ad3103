/*
 * Replaces the fragment's loading dialog with a new one showing the given string resource, calling
 * the fragment's dismissLoading before the field is overwritten.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class MyClassLoadRunnable implements Runnable
{
    final int resourceId;
    final MyClassMainFragment fragment;
    
    MyClassLoadRunnable(MyClassMainFragment fragment, int resourceId)
    {
        this.fragment = fragment;
        this.resourceId = resourceId;
    }

    public void run()
    {
        fragment.dismissLoading();
        fragment.loadingDialog = AppUtils.getInstance().createDialog(fragment.getActivity(), fragment.getString(resourceId));
    }
}
