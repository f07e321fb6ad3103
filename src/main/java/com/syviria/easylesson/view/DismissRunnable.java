/*
 * Closes the handler's major picker dialog; MajorPickerHandler posts it one second after a
 * successful save.
 */
package com.syviria.easylesson.view;

class DismissRunnable implements Runnable
{
    final MajorPickerHandler handler;
    
    DismissRunnable(MajorPickerHandler handler)
    {
        this.handler = handler;
    }

    public void run()
    {
        handler.dialog.dismissSelf();
    }
}
