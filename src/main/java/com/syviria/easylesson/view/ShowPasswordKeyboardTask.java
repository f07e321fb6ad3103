/*
 * Shows the soft keyboard for the old-password field. EditPasswordDialog posts it 500 ms after
 * focusing that field, once inputMethodManager is set.
 */
package com.syviria.easylesson.view;

import java.util.TimerTask;

class ShowPasswordKeyboardTask extends TimerTask {
    final EditPasswordDialog dialog;

    ShowPasswordKeyboardTask(EditPasswordDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void run() {
        dialog.inputMethodManager.showSoftInput(dialog.previousPasswordInput, 0);
    }
}
