/*
 * Closes the EditPasswordDialog reached through its handler; EditPasswordHandler posts it one
 * second after a successful change.
 */
package com.syviria.easylesson.view;

class EditPasswordDismissTask implements Runnable {
    final EditPasswordHandler handler;

    EditPasswordDismissTask(EditPasswordHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.dialog.dismissDialog();
    }
}
