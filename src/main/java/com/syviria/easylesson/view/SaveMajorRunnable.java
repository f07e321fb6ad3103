/*
 * Runs the degree-and-major save on the worker thread started by saveMajor and reports the boolean
 * result to the dialog's handler as empty message 1 for success or 2 for failure.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ServiceClient;

class SaveMajorRunnable implements Runnable
{
    final MajorPickerDialog dialog;
    final String[] params;
    
    SaveMajorRunnable(MajorPickerDialog dialog, String params[])
    {
        this.dialog = dialog;
        this.params = params;
    }

    public void run()
    {
        if(ServiceClient.getInstance().saveDegreeAndMajor( params ))
            dialog.handler.sendEmptyMessage(1);
        else
            dialog.handler.sendEmptyMessage(2);
    }
}
