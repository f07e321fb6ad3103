/*
 * Handles a tap on a major in MajorPickerDialog: it stores the major name, the qualification name
 * and the major's degree id on the dialog, then acts according to the host context. A
 * RegisterActivity gets the qualification id as its degree, plus the major id and name, and moves
 * to step 1 once its dialogs close. An AccountEditActivity starts a background save whose result
 * MajorPickerHandler handles. A MainManageActivity closes its dialog and passes the degree id to
 * the listener. Any other context only updates the dialog fields.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.Major;
import com.syviria.easylesson.util.DatabaseHelper;

class MajorItemClickListener implements AdapterView.OnItemClickListener
{
    final MajorPickerDialog owner;
    
    MajorItemClickListener(MajorPickerDialog owner)
    {
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The position indexes majorList in the same order as the names shown.
        Major major = owner.majorList.get(position);
        // MajorPickerHandler reads these fields when the save result arrives, so they must be set
        // before the save starts.
        owner.majorName = major.getMajorName();
        owner.qualificationName = owner.qualification.getQualificationName();
        owner.degreeId = major.getMajorDegreeId();
        int majorId = major.getMajorId();
        if(owner.context instanceof RegisterActivity)
        {
            ((RegisterActivity)owner.context).setDegreeId(String.valueOf(owner.qualification.getQualificationId()));
            ((RegisterActivity)owner.context).setMajorId(String.valueOf(major.getMajorId()));
            ((RegisterActivity)owner.context).setMajorName(owner.majorName);
            owner.dismissSelf();
            ((RegisterActivity)owner.context).dismissQualificationDialog();
            ((RegisterActivity)owner.context).dismissDialog();
            ((RegisterActivity)owner.context).showStep(1);
        } else
        if(owner.context instanceof AccountEditActivity)
        {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(owner.context);
            // Parameter order is user id, qualification id, major id, qualification name, major
            // name.
            String params[] = new String[5];
            params[0] = String.valueOf(databaseHelper.getLoginUserId());
            params[1] = String.valueOf(owner.qualification.getQualificationId());
            params[2] = String.valueOf(majorId);
            params[3] = owner.qualification.getQualificationName();
            params[4] = owner.majorName;
            MajorPickerDialog.saveMajorFor(owner, params);
        } else
        if(owner.context instanceof MainManageActivity)
        {
            owner.dismissSelf();
            ((MainManageActivity)owner.context).dismissDialog();
            owner.listener.onDegreeSelected(owner.degreeId);
        }
    }
}
