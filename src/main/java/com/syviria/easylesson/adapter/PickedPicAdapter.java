/*
 * Shows the chosen pictures in a grid. The last path in the list stands for the trailing slot
 * rather than a picture. Pictures load through the application's shared FinalBitmap loader. The
 * trailing slot becomes an add button, handled by SendMessageClickListener, or is hidden at
 * position 9. Every call first clears the row's image, background, listener and visibility, so
 * state from a reused row cannot leak into another position.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 用于显示已经选择的图片列表
 */
public class PickedPicAdapter extends BaseAdapter
{
	Context context = null;
	private FinalBitmap imageLoader = null;
	private List<String> paths = null;

	public PickedPicAdapter(Context context, List<String> paths)
	{
		this.context = context;
		this.paths = paths;
		this.imageLoader = ((MXRApplication) this.context.getApplicationContext()).getBitmapUtils();
	}

	@Override
	public int getCount()
	{
		return paths != null ? paths.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PickedPicHolder viewHolder = null;
		// A row is inflated once; its content is reset and set again on every call.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.picked_pic_gridview_item, null);
			viewHolder = new PickedPicHolder(this);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_picked_pic_item);
			viewHolder.addHintView = (TextView) convertView.findViewById(R.id.tv_add_pic_ad);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (PickedPicHolder) convertView.getTag();
		}
		// Each reset here undoes one thing that a branch below may have set on this recycled row.
		viewHolder.imageView.setVisibility(View.VISIBLE);
		viewHolder.imageView.setImageDrawable(null);
		viewHolder.imageView.setBackgroundResource(0);
		viewHolder.imageView.setOnClickListener(null);
		// setOnClickListener makes the view clickable even when passed null, so clickability is
		// turned off explicitly.
		viewHolder.imageView.setClickable(false);
		viewHolder.addHintView.setVisibility(View.GONE);
		// With exactly one entry, the grid shows only the add button and its hint text. The
		// entry's path is not displayed, and no click listener is attached.
		if (paths.size() == 1)
		{
			viewHolder.imageView.setBackgroundResource(R.drawable.btn_addpic);
			viewHolder.addHintView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Every position except the last shows its picture. For example, with 4 paths,
			// positions 0 to 2 load images and position 3 is the trailing slot.
			if (position != paths.size() - 1)
			{
				imageLoader.display(viewHolder.imageView, paths.get(position));
			}
			else
			{
				// When the trailing slot falls on position 9, it is hidden and gets an empty
				// listener. With 10 paths, only positions 0 to 8 show pictures.
				if (position == 9)
				{
					viewHolder.imageView.setVisibility(View.GONE);
					viewHolder.imageView.setOnClickListener(new PickedPicNoopClickListener(this));
				}
				else
				{
					// Otherwise the trailing slot shows the add button, and a click opens the
					// picture panel.
					viewHolder.imageView.setBackgroundResource(R.drawable.btn_addpic);
					viewHolder.imageView.setOnClickListener(new SendMessageClickListener(this));
				}
			}
		}
		return convertView;
	}

}
