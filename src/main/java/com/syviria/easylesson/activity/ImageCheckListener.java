/*
 * Toggles a picture's selection in SendMsgImgsActivity's folder grid and keeps three pieces of
 * activity state in step: the thumbnail views in selectedLayout, the position-to-view map
 * selectedViews and the path list selectedPaths. It then refreshes the count label. The running
 * total is pickLimit plus the number of thumbnails shown, and new picks are refused once it
 * exceeds eight.
 */
package com.syviria.easylesson.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.syviria.easylesson.adapter.OnPicClickListener;

import java.io.FileNotFoundException;

class ImageCheckListener implements OnPicClickListener {
	
	final SendMsgImgsActivity activity;
	
	ImageCheckListener(SendMsgImgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicClick(View view, int position, CheckBox checkBox) {
		// A total of at most 8 means one more picture still fits; for example, pickLimit 3 with 5
		// thumbnails gives 8, so a ninth can still be added.
		if(activity.pickLimit + activity.selectedLayout.getChildCount()<=8){
			String path = activity.folder.filecontent.get(position);//获取点击图片的地址
			
			if (checkBox.isChecked()) {
				
				checkBox.setChecked(false);
				// The view is looked up by grid position, which must match the key used when the
				// view was put into selectedViews below.
				activity.selectedLayout.removeView(activity.selectedViews.get(position));

				activity.selectedPaths.remove(path);
				
				activity.countButton.setText("共选择("+(activity.pickLimit + activity.selectedLayout.getChildCount())+")张");
			} else {//选中这张图
				
				try {
						checkBox.setChecked(true);
						Log.i("img", "img choise position->"+position);
						// createImageView may throw FileNotFoundException or return null; on null,
						// nothing is recorded in the map, the path list or the layout.
						ImageView imageView = activity.createImageView(path,position,checkBox);
						if(imageView!=null){
							activity.selectedViews.put(position, imageView);
							activity.selectedPaths.add(path);
							activity.selectedLayout.addView(imageView);
							
							activity.countButton.setText("共选择("+(activity.pickLimit + activity.selectedLayout.getChildCount())+")张");
						}
				} catch (FileNotFoundException e) {
					// Unchecks the box again so it never shows a picture that was not added.
					checkBox.setChecked(false);
					e.printStackTrace();
				}
				
			}
		} else if(activity.pickLimit + activity.selectedLayout.getChildCount()>8){
			if (!checkBox.isChecked()) {
				Toast.makeText(activity, "你最多只能选择"+9+"张", 1000).show();
			} else {
				String path = activity.folder.filecontent.get(position);//获取点击图片的地址
				checkBox.setChecked(false);
				activity.selectedLayout.removeView(activity.selectedViews.get(position));

				activity.selectedPaths.remove(path);
				
				activity.countButton.setText("共选择("+(activity.pickLimit + activity.selectedLayout.getChildCount())+")张");
			}
		}
	}
}
