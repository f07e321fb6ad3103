/*
 * Shows a list of image paths as rows with a picture and a checkbox. It keeps one inflated view
 * per position and ignores the convertView passed in. Images are requested through Util.imgExcute,
 * and PickImageCallback caches each result in bitmaps. Each row click goes to
 * PicItemClickListener, which hands the position and checkbox to the OnPicClickListener supplied
 * at construction.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one view per position in views, indexed by position. Positions may be first requested
 * in any order.
 */
public class ImagePickAdapter extends BaseAdapter
{
	private Context context;
	OnPicClickListener listener;
	/**
	 * Package-visible so PicItemClickListener can check it for null.
	 */
	List<String> paths;
	/**
	 * Cache filled by PickImageCallback, with one slot per path as counted at construction.
	 */
	Bitmap[] bitmaps;
	private Util util;
	private List<View> views;

	public ImagePickAdapter(Context context, List<String> paths,
			OnPicClickListener listener)
	{
		this.context = context;
		this.paths = paths;
		this.listener = listener;
		// The array length is fixed here, so paths must not grow beyond this size while the
		// adapter is in use.
		bitmaps = new Bitmap[paths.size()];
		util = new Util(this.context);
		views = new ArrayList<View>();
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return paths.get(position);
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
		PicItemHolder holder = null;
		if (position >= views.size() || views.get(position) == null)
		{
			// Views are stored at their position; skipped positions stay null until requested.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sendmsg_imgs_item, null);
			holder = new PicItemHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_pic_content);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_chose_send_pic);
			convertView.setTag(holder);
			// Pads the list until index position exists. For example, with 2 stored views and
			// position 5 requested, nulls go in at indices 2 to 4 and the new view is set at 5.
			while (views.size() <= position)
			{
				views.add(null);
			}
			views.set(position, convertView);
		}
		else
		{
			holder = (PicItemHolder) views.get(position).getTag();
			convertView = views.get(position);
		}
		// Only an empty slot triggers a load. Once PickImageCallback has filled it, the bitmap is
		// set directly.
		if (bitmaps[position] == null)
		{
			util.imgExcute(holder.imageView, new PickImageCallback(this,
					position), paths.get(position));
		}
		else
		{
			holder.imageView.setImageBitmap(bitmaps[position]);
		}
		// A new listener is attached on each call, bound to this position and this row's checkbox.
		convertView
				.setOnClickListener(new PicItemClickListener(this, position,
						holder.checkBox));
		return convertView;
	}

}
