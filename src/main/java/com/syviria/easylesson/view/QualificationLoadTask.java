/*
 * Worker-thread task that fetches qualifications and copies each name into the dialog's itemNames
 * in list order. It then posts that list to the dialog's handler, so only the handler side touches
 * the UI.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.Qualification;
import com.syviria.easylesson.util.ServiceClient;

/**
 * @desc Task for loading qualifications from the network.
 *
 */
class QualificationLoadTask implements Runnable {
	final QualificationDialog owner;

	QualificationLoadTask(QualificationDialog qualificationDialog) {
		owner = qualificationDialog;
	}

	@Override
	public void run() {
		owner.qualifications = ServiceClient.getInstance().getDegreeAndMajor(
				owner.context);
		// On a null result nothing is added and an empty list is posted, which the handler treats
		// as a network error.
		if (owner.qualifications != null)
			for (Qualification qualification : owner.qualifications)
				owner.itemNames.add(qualification.getQualificationName());
		Message msg = Message.obtain();
		msg.obj = owner.itemNames;
		owner.handler.sendMessage(msg);
	}

}
