/*
 * Shows a list of plain names, one per row, with each row inflated from one layout and recycled
 * through an ImageTextHolder stored in the view's tag. The showIcon flag is fixed at construction
 * and decides, for every row alike, whether the arrow image is shown.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;

import java.util.List;

/**
 * 文字列表的BaseAdapter（省份、城市、学校、学历、专业、班级）<br>
 * Each row shows one name; the icon at its end is shown only when showIcon is true.
 */
public class NameListAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> names = null;
	private boolean showIcon = false;

	public NameListAdapter(Context context, List<String> names, boolean showIcon) {
		this.context = context;
		this.names = names;
		this.showIcon = showIcon;
	}

	@Override
	public int getCount() {
		return (names != null) ? names.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null here instead of throwing. A position past the end still throws
		// from List.get.
		return (names != null) ? names.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.class_list_item2, null);
			holder = new ImageTextHolder(this);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		// Visibility is set on every bind, so a recycled row always matches the adapter's flag.
		holder.arrowView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		holder.nameView.setText(names.get(position));
		return convertView;
	}
}
