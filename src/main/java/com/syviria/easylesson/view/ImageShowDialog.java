/*
 * Full-screen dialog that shows either a bitmap decoded from a local path or one passed in
 * directly. With the path constructor, initViews loads the image and rotates it by the angle
 * AppHelper reports for that path; with the bitmap constructor, it shows the given image as is.
 * Tapping the root view closes the dialog, and when the host is an MXRARActivity it also calls
 * resetState and resumeUnity. The rotation icon toggles the whole view between the normal layout
 * and a layout turned 90 degrees.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.util.AppHelper;

/**
 * 显示本地路径的图片或传入的图片
 */
public class ImageShowDialog extends Dialog implements View.OnClickListener {
	private ImageView contentImage = null;
	private View rootView = null;
	
	private String imagePath = null;
	private Context context = null;
	private Bitmap bitmap = null;
	
	/**
	 * Screen size is read once in the constructor and reused to size the root view in both
	 * orientations.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	/**
	 * True while the view is turned 90 degrees; each tap on the rotation icon flips it.
	 */
	private boolean rotated = false;
	
	public ImageShowDialog(Context context, String imagePath) {
		super(context, R.style.Dialog_Transparent);
		this.context = context;
		this.imagePath = imagePath;
		
		Window window = getWindow();
		screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();

		window.setWindowAnimations(R.style.Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	public ImageShowDialog(Context context, Bitmap bitmap) {
		super(context, R.style.Dialog_Transparent);
		this.context = context;
		this.bitmap = bitmap;
		
		Window window = getWindow();
		screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();

		window.setWindowAnimations(R.style.Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		contentImage = (ImageView) findViewById(R.id.iv_content);
		
		rootView = findViewById(R.id.ll_rootview);
		rootView.setOnClickListener(this);
		
		findViewById(R.id.iv_rotation).setOnClickListener(this);
        
		if (!TextUtils.isEmpty(imagePath)) {
			bitmap = AppHelper.getInstance().loadBitmap(imagePath);
			if (bitmap != null) {
				int rotationDegree = AppHelper.getInstance().getImageRotation(imagePath);
				// Only 90, 180 and 270 rotate the bitmap; any other value, including 0, shows it
				// as decoded.
				switch (rotationDegree) {
				case 90:
					bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 90);
					break;
				case 180:
					bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 180);
					break;
				case 270:
					bitmap = AppHelper.getInstance().rotateBitmap(bitmap, 270);
					break;
				default:break;
				}
				contentImage.setImageBitmap(bitmap);
			}
		} else {
			if (bitmap != null) {
				contentImage.setImageBitmap(bitmap);
			}
		}
        
	}
	
	private void closeDialog() {
		// A bitmap decoded from imagePath belongs to this dialog and is recycled, while a bitmap
		// supplied by the caller is only cleared from the field, never recycled.
		if (!TextUtils.isEmpty(imagePath)) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		} else {
			bitmap = null;
		}
		
		if (context instanceof MXRARActivity) {
			((MXRARActivity) context).resetState();
			((MXRARActivity) context).resumeUnity();
		}
		
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.ll_rootview:
			closeDialog();
			break;
		case R.id.iv_rotation:
			if (rotated) {//逆时针
				rotated = false;
				
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
				rootView.setLayoutParams(lp);
				rootView.setTranslationX(0);
				rootView.setTranslationY(0);
				rootView.setRotation(0);
			} else {
				rotated = true;
				
				// Swapping width and height makes the root view as wide as the screen is tall.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenHeight, screenWidth);
				rootView.setLayoutParams(lp);
				// Centers the turned view. On a 1080x1920 screen the view becomes 1920x1080 and is
				// shifted by -420 on x and +420 on y, then rotated 90 degrees around its center.
				rootView.setTranslationX(-(screenHeight - screenWidth) / 2);
				rootView.setTranslationY((screenHeight - screenWidth) / 2);
				
				if (context instanceof MXRARActivity) {
					rootView.setRotation(90);
				} else {
					rootView.setRotation(90);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_show_layout);
		initViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
