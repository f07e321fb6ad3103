/*
 * Shows every image of one folder in a grid and collects a selection to return. The folder arrives
 * as a parcel under "data" and feeds ImagePickAdapter, whose clicks go to selectCallback.
 * createImageView builds each thumbnail for the selection bar, loading the image through Util with
 * imageCallback. sendfiles returns selectedPaths under "files" with RESULT_OK, and
 * SendMsgImgFileListActivity passes that result on to its caller.
 */
package com.syviria.easylesson.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ImagePickAdapter;
import com.syviria.easylesson.adapter.OnPicClickListener;
import com.syviria.easylesson.model.FileTraversal;
import com.syviria.easylesson.model.ImgCallBack;
import com.syviria.easylesson.model.Util;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class SendMsgImgsActivity extends Activity {

	private GridView photoGrid;
	private Bundle extras;
	FileTraversal folder;
	private ImagePickAdapter photoAdapter;
	LinearLayout selectedLayout;
	private Button confirmButton;
	private Util util;
	private RelativeLayout selectedContainer;
	Button countButton;
	int pickLimit;
	/**
	 * Package-private, so listener classes constructed with this activity can read and change
	 * them; selectedPaths is what sendfiles returns.
	 */
	HashMap<Integer, ImageView> selectedViews;
	ArrayList<String> selectedPaths;
	OnPicClickListener selectCallback = new ImageCheckListener(this);
	private ImgCallBack imageCallback = new ImageLoadCallback(this);

	/**
	 * Builds a square thumbnail 10 px smaller than the selection bar's measured height, so 110
	 * gives 100×100; the bar must already be laid out. A click on the thumbnail runs
	 * ImageRemoveClickListener with the path and the grid's checkbox.
	 */
	@SuppressLint("NewApi")
	public ImageView createImageView(final String path, int position, CheckBox selectableButton) throws FileNotFoundException {
		int containerHeight = selectedContainer.getMeasuredHeight();
		LayoutParams slectedImgParams = new LayoutParams(containerHeight - 10, containerHeight - 10);
		ImageView selectedImage = new ImageView(SendMsgImgsActivity.this);
		selectedImage.setLayoutParams(slectedImgParams);
		selectedImage.setAlpha(255);
		util.imgExcute(selectedImage, imageCallback, path);
		selectedImage.setOnClickListener(new ImageRemoveClickListener(this, path, selectableButton));
		return selectedImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmsg_photogrally);
		photoGrid = (GridView) findViewById(R.id.gridView1);
		extras = getIntent().getExtras();
		// Expects the folder parcel under "data", as SendMsgImgFileListActivity sends it.
		folder = (FileTraversal) extras.getParcelable("data");
		photoAdapter = new ImagePickAdapter(this, folder.filecontent, selectCallback);
		photoGrid.setAdapter(photoAdapter);
		selectedLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		selectedContainer = (RelativeLayout) findViewById(R.id.relativeLayout2);
		countButton = (Button) findViewById(R.id.button3);
		selectedViews = new HashMap<Integer, ImageView>();
		selectedPaths = new ArrayList<String>();
		util = new Util(this);
		confirmButton = (Button) findViewById(R.id.button2);
		Intent lastIntent = getIntent();
		if (lastIntent != null) {
			// Count from the caller, defaulting to 0, shown as text on countButton.
			pickLimit = lastIntent.getIntExtra("num", 0);
		}
		countButton.setText(String.valueOf(pickLimit));
		confirmButton.setOnClickListener(new ImageConfirmClickListener(this));
	}

	/**
	 * Returns selectedPaths under "files" with RESULT_OK and closes; its single View parameter
	 * matches what an android:onClick layout attribute needs. SendMessageActivity reads "files"
	 * when handling PICK_PHOTOS.
	 */
	public void sendfiles(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("files", selectedPaths);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Closes without setting a result, so the caller sees RESULT_CANCELED and the folder list
	 * stays open.
	 */
	public void tobreak(View v) {
		finish();
	}
}
