/*
 * Keeps the category name view of one row, set by CategoryAdapter.getView.
 */
package com.syviria.easylesson.adapter;

import android.widget.TextView;

class CategoryViewHolder {
	/** Adapter的引用 */
	final CategoryAdapter adapter;
	
	public TextView categoryName;
	
	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
