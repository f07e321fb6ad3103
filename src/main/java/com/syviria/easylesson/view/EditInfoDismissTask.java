/*
 * Closes the EditInfoDialog reached through the handler; EditInfoHandler posts it one second after
 * a successful save.
 */
package com.syviria.easylesson.view;

class EditInfoDismissTask implements Runnable {
    final EditInfoHandler handler;

    EditInfoDismissTask(EditInfoHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.dialog.dismissDialog();
    }
}
