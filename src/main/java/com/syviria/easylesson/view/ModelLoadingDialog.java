/*
 * A transparent loading dialog: the constructor sets the style, the window animations and no title
 * bar, and onCreate sets the layout and starts the rotating animation on iv_loading.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syviria.easylesson.R;

public class ModelLoadingDialog extends Dialog {
	private Context context = null;

	/**
	 * Back cancels this dialog, but outside touches do not.
	 */
	public ModelLoadingDialog(Context context) {
		super(context, R.style.Model_Dialog_Transparent);
		Window window = getWindow();
		window.setWindowAnimations(R.style.Model_Dialog_Transparent);
		// Window features must be requested before content is set, which happens later, in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		// Kept for loading the animation in startLoadingAnimation.
		this.context = context;
	}
	
	private void startLoadingAnimation() {
		// This must run after setContentView in onCreate, or iv_loading is not found.
		ImageView loadigImage = (ImageView) findViewById(R.id.iv_loading);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotateloading);
		loadigImage.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_model_loading_layout);
		startLoadingAnimation();
	}
}
