/*
 * Shows rows built from string maps: an image loaded from a path, a file name and a count. getView
 * keeps every row it inflates in views and binds the texts on each call. It requests an image
 * through Util.imgExcute only while that position's slot in bitmaps is empty. FileImageCallback
 * fills that slot, so the image is loaded once and reused afterwards.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageFileAdapter extends BaseAdapter
{
	private Context context;
	private List<HashMap<String, String>> fileList;
	/**
	 * Map keys read from each fileList entry: image path, display name and count text.
	 */
	private String imgPathKey = "imgpath", fileNameKey = "filename", fileCountKey = "filecount";
	/**
	 * One cached bitmap per position. It is package-visible so FileImageCallback can write into
	 * it.
	 */
	Bitmap[] bitmaps;
	private Util util;
	private int lastCreatedPosition = -1;
	/**
	 * Every row view created so far, appended in creation order.
	 */
	private List<View> views;

	public ImageFileAdapter(Context context,
			List<HashMap<String, String>> fileList)
	{
		super();
		this.context = context;
		this.fileList = fileList;
		// Sized from fileList at construction, so positions are bounded by the size the list had
		// at that time.
		bitmaps = new Bitmap[fileList.size()];
		util = new Util(this.context);
		views = new ArrayList<View>();
	}

	@Override
	public int getCount()
	{
		return fileList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FileItemHolder holder = null;
		if (position != lastCreatedPosition && position > lastCreatedPosition)
		{
			holder = new FileItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sendmsg_img_fileadapter_layout, null);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.filephoto_imgview);
			holder.countView = (TextView) convertView
					.findViewById(R.id.filecount_textview);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.filename_textview);
			convertView.setTag(holder);
			views.add(convertView);
		}
		else
		{
			holder = (FileItemHolder) views.get(position).getTag();
			convertView = views.get(position);
		}
		// Texts are set on every call, for new rows and for stored rows alike.
		holder.nameView.setText(fileList.get(position).get(fileNameKey));
		holder.countView.setText(fileList.get(position).get(fileCountKey));
		// An empty slot starts a load with a callback bound to this position. A filled slot shows
		// the cached bitmap at once.
		if (bitmaps[position] == null)
		{
			util.imgExcute(holder.photoView, new FileImageCallback(this,
					position), fileList.get(position).get(imgPathKey));
		}
		else
		{
			holder.photoView.setImageBitmap(bitmaps[position]);
		}
		return convertView;
	}

}
