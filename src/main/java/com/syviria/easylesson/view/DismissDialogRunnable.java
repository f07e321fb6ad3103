package com.syviria.easylesson.view;

/**
 * @desc Delayed task for dismissing the dialog.
 */
class DismissDialogRunnable implements Runnable {
	final ModifyResultHandler owner;

	DismissDialogRunnable(ModifyResultHandler resultHandler) {
		owner = resultHandler;
	}

	@Override
	public void run() {
		// closeDialog does nothing if the school dialog is already dismissed.
		owner.owner.closeDialog();
	}

}
