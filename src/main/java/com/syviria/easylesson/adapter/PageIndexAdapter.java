/*
 * Shows a list of page numbers, one text row per entry, reusing rows through PageIndexViewHolder.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;

import java.util.List;

/**
 * 页码列表适配器
 */
public class PageIndexAdapter extends BaseAdapter {

	private Context context = null;

	private List<Integer> pages = null;

    public PageIndexAdapter(Context c, List<Integer> pages) {

        context = c;

        this.pages = pages;
    }

    public Integer getPage(int position) {

        // Returns null past the end instead of throwing; a negative position or a null list still
        // throws.
        return position >= pages.size() ? null : pages.get(position);
    }

    @Override
    public int getCount() {
        // Throws if the list given to the constructor was null.
        return pages.size();
    }

    @Override
    public Object getItem(int position) {

        return getPage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		PageIndexViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.page_show_view_item, null);

			holder = new PageIndexViewHolder(this);

			holder.indexText = (TextView) convertView.findViewById(R.id.tv_page_index);

			convertView.setTag(holder);

		} else {
			holder = (PageIndexViewHolder) convertView.getTag();
		}

		// 页码
		if (pages != null && pages.size() > position) {
			// String.valueOf turns the Integer into text, e.g. 12 becomes "12"; passing the
			// Integer straight to setText would unbox it and treat it as a resource id.
			holder.indexText.setText(String.valueOf(pages.get(position)));
		}

		return convertView;
    }
}
