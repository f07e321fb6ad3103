package com.syviria.easylesson.view;

/**
 * InviteCodeSubmitTask takes this from the pay dialog's context when that context implements it.
 */
public interface PayListener {

    /**
     * Called after the pay dialog is dismissed on a successful unlock.
     */
    public void onPayDismiss();
}
