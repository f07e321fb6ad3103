package com.syviria.easylesson.view;

import android.content.Context;

/**
 * 旧版图书提示框<br>
 * Shown instead of opening a book whose package has no lessons in its config; one button closes
 * it.
 */
public class OldBookDialog extends SingleButtonDialog {

	public OldBookDialog(Context context) {
		super(context, "该书为旧版本，请下载最新版本后阅读");
	}
}
