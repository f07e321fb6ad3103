/*
 * Hands the tapped qualification to the host screen, chosen by the dialog's context type.
 * Registration gets the qualification dialog call plus the degree name. Account editing and main
 * management get only the dialog call. Any other host does nothing.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.model.Qualification;

/**
 * @desc OnItemClick interface implementation class.
 */
class QualificationItemClickListener implements AdapterView.OnItemClickListener {
	final QualificationDialog owner;

	QualificationItemClickListener(QualificationDialog qualificationDialog) {
		owner = qualificationDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows exist only after the handler installs an adapter, which needs a non-empty
		// itemNames. itemNames is filled from qualifications in the same order, so row n maps to
		// qualifications.get(n) and the list is non-null here.
		if (owner.context instanceof RegisterActivity) {
			((RegisterActivity) owner.context)
					.showQualificationDialog(owner.qualifications.get(position));
			((RegisterActivity) owner.context).setDegreeName(owner.qualifications
					.get(position).getQualificationName());
		} else if (owner.context instanceof AccountEditActivity) {
			((AccountEditActivity) owner.context)
					.showQualificationDialog(owner.qualifications.get(position));
		} else if (owner.context instanceof MainManageActivity) {
			((MainManageActivity) owner.context).showQualificationDialog(owner.qualifications
					.get(position));
		}
	}
}
