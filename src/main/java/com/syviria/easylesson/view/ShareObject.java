package com.syviria.easylesson.view;

public class ShareObject {
	final AboutDialog dialog;

	public ShareObject(AboutDialog dialog) {
		this.dialog = dialog;
	}

	public void share() {
		dialog.onShareRequested();
	}
}
