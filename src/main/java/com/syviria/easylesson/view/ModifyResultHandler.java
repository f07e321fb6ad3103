/*
 * Handles the User result that SubmitUserTask posts for a SchoolDialog edit, on the thread that
 * created the dialog. A positive back code shows the server's error text. Otherwise it reports
 * success, stores the new school locally, updates the account screen and closes the dialog a
 * second later.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;

/**
 * @desc Handler to handle the modify result from the network.
 */
class ModifyResultHandler extends Handler {
	final SchoolDialog owner;

	ModifyResultHandler(SchoolDialog schoolDialog) {
		owner = schoolDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			User user = (User) msg.obj;
			if (user != null) {
				// A back code above zero means failure; zero or a negative code is treated as
				// success.
				if (user.getUserBackCode() > 0)
					owner.showMessage(user.getErrorMsg());
				else {
					owner.showMessage(owner.context.getResources().getString(R.string.modify_completed));
					// The cast is unconditional, so this branch expects an AccountEditActivity
					// host; the instanceof check below guards only the screen calls.
					DatabaseHelper.getInstance(
							(AccountEditActivity) owner.context)
							.updateSchool(owner.schoolName, owner.schoolId);
					if (owner.context instanceof AccountEditActivity) {
						((AccountEditActivity) owner.context)
								.applyEditedText(owner.schoolName);
						((AccountEditActivity) owner.context)
								.dismissProvinceDialog();
						((AccountEditActivity) owner.context)
								.dismissCurrentDialog();
					}
					// closeDialog runs one second later through DismissDialogRunnable, which is
					// queued on this same handler.
					postDelayed(new DismissDialogRunnable(this), 1000L);
				}
			} else {
				// A null User, for example when the request returned nothing, is reported as a
				// failed modification.
				owner.showMessage(owner.context.getResources().getString(R.string.modify_failed));
			}
		}
	}
}
