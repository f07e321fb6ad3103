/*
 * Applies the tapped school to the host screen. On registration it writes the id and name to the
 * activity, closes this dialog and the province and host dialogs, and moves to step 1. On account
 * editing it records the school on the dialog, reads the logged-in user id, and submits an edit
 * that ModifyResultHandler completes.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.School;
import com.syviria.easylesson.util.DatabaseHelper;

/**
 * @desc OnItemClick interface implementation class.
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolDialog owner;

	SchoolItemClickListener(SchoolDialog schoolDialog) {
		owner = schoolDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes owner.schools, which loadSchools kept in the same order as the rows.
		if (owner.context instanceof RegisterActivity) {
			((RegisterActivity) owner.context).setSchoolId(owner.schools.get(
					position).getSchoolId());
			((RegisterActivity) owner.context).setSchoolName(owner.schools.get(
					position).getSchoolName());
			// This dialog closes first, then the province dialog and the activity's dialog, and
			// only then does the activity show step 1.
			owner.closeDialog();
			((RegisterActivity) owner.context).dismissProvinceDialog();
			((RegisterActivity) owner.context).dismissDialog();
			((RegisterActivity) owner.context).showStep(1);
		} else if (owner.context instanceof AccountEditActivity) {
			School school = owner.schools.get(position);
			// These are stored on the dialog so that ModifyResultHandler can save and display the
			// school once the server replies.
			owner.schoolName = school.getSchoolName();
			owner.schoolId = school.getSchoolId();
			DatabaseHelper databaseHelper = DatabaseHelper
					.getInstance((AccountEditActivity) owner.context);
			owner.accountId = databaseHelper.getLoginUserId();
			// The request parameters are the user id, the literal "4" and the school id as text;
			// for example, school 12 and user id "u1" give {"u1", "4", "12"}.
			owner.submitEdit(new String[] {owner.accountId,
					"4",
					String.valueOf(owner.schoolId) });
		}
	}
}
