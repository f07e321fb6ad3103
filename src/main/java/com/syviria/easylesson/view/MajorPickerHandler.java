/*
 * Receives the outcome of SaveMajorRunnable on the dialog's looper: what 1 means the save
 * succeeded, 2 means it failed, and any other value is ignored.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.util.DatabaseHelper;

class MajorPickerHandler extends Handler
{
    final MajorPickerDialog dialog;
    
    MajorPickerHandler(MajorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    public void handleMessage(Message message)
    {
        if( message != null )
            switch( message.what )
            {
            default:
                break;

            case 1:
                // Only an account edit updates local data. It stores the degree id and the
                // qualification and major names, shows them to the activity as
                // "qualification/major", and closes both dialogs.
                if(dialog.context instanceof AccountEditActivity)
                {
                    MajorPickerDialog.showMessageFor(dialog, dialog.context.getResources().getString(R.string.modify_completed));
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(dialog.context);
                    databaseHelper.updateCurrentUserExtInt(dialog.degreeId);
                    databaseHelper.updateMajor(dialog.qualificationName, dialog.majorName);
                    ((AccountEditActivity)dialog.context).applyEditedText((new StringBuilder(String.valueOf(dialog.qualificationName))).append("/").append(dialog.majorName).toString());
                    dialog.dismissSelf();
                    ((AccountEditActivity)dialog.context).dismissCurrentDialog();
                }
                // Posted for every success, so in any other context the dialog is still closed one
                // second later; dismissSelf does nothing if the dialog is already gone.
                postDelayed(new DismissRunnable(this), 1000L);
                break;

            case 2:
                MajorPickerDialog.showMessageFor(dialog, dialog.context.getResources().getString(R.string.modify_failed));
                break;
            }
    }
}
