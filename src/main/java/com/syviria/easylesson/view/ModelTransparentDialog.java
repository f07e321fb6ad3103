/*
 * Plain dialog with the transparent model style and its window animations and no title; neither
 * outside touches nor the back key cancel it.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.syviria.easylesson.R;

public class ModelTransparentDialog extends Dialog {
	public ModelTransparentDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
}
