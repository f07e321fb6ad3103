/*
 * Binds a list of classes to check boxes and records the chosen ones in two parallel lists, IDs
 * and names, which ClassCheckListener updates on every check change. getSelectedIds hands the IDs
 * to the caller.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectAdapter extends BaseAdapter {

	Context context = null;

	List<ClassInfo> classes = new ArrayList<ClassInfo>();

	List<String> selectedIds = new ArrayList<String>();
	List<String> selectedNames = new ArrayList<String>();

	public ClassSelectAdapter(Context context, List<ClassInfo> classes) {
		this.context = context;
		this.classes = classes;
	}

	public List<String> getSelectedIds() {
		// Returns the adapter's own list rather than a copy, so check changes made later show
		// through to the caller.
		return selectedIds != null ? selectedIds : null;
	}

	@Override
	public int getCount() {
		return classes != null ? classes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; selections are read through getSelectedIds instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

         @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassCheckHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_gridview_item, null);
			holder = new ClassCheckHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_class);
			
			convertView.setTag(holder);
		} else {
			holder = (ClassCheckHolder) convertView.getTag();
		}
		holder.checkBox.setText(classes.get(position).getClassName());
		// The listener is cleared before setChecked so that rebinding a recycled box does not fire
		// the previous row's listener, which would add or remove the wrong class.
		holder.checkBox.setOnCheckedChangeListener(null);
		// The checked state is looked up by class name in selectedNames, so it is restored
		// correctly after row recycling.
		holder.checkBox.setChecked(selectedNames.contains(classes.get(position).getClassName()));
		holder.checkBox.setOnCheckedChangeListener(new ClassCheckListener(this, position));
		return convertView;
	}
}
