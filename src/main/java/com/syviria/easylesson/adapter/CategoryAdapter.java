/*
 * Lists Category names and highlights one selected row in blue. The selection is an index kept in
 * the adapter and compared against each position in getView.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Category;

import java.util.List;

/**
 * 分类列表的BaseAdapter
 * */
public class CategoryAdapter extends BaseAdapter{
	private Context context = null;
	private List<Category> categories = null;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectedPosition = -1;
	
	public CategoryAdapter(Context context, List<Category> categories){
		this.context = context;
		this.categories = categories;
	}
	
	/**
	 * Only stores the index; the highlight moves when the rows are bound again.
	 */
	public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
	
	@Override
	public int getCount() {
		return (categories != null) ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder = null;
        if (convertView == null) {
        	// A row is inflated only when no recycled view exists. Its name view is then kept in a
        	// CategoryViewHolder on the row's tag.
        	convertView = LayoutInflater.from(context).inflate(R.layout.press_listview_item, null);
        	viewHolder = new CategoryViewHolder(this);
        	viewHolder.categoryName = (TextView) convertView.findViewById(R.id.press_each_item);
        	convertView.setTag(viewHolder);
         } else {
        	 viewHolder = (CategoryViewHolder) convertView.getTag();
         }
        
         // Both branches set a background, so a recycled row that was highlighted for another
         // position goes back to transparent.
         if (position == selectedPosition) {
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.blue));
         } else {
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
         }
         viewHolder.categoryName.setText(categories.get(position).getCategoryName());
         return convertView;
	}

}
