/*
 * Keeps a ClassSelectAdapter's selected class IDs and names in step with one check box. It adds
 * both values when the box is checked and removes them when it is unchecked, then passes the name
 * list to the hosting SendMessageActivity to show.
 */
package com.syviria.easylesson.adapter;

import android.widget.CompoundButton;

import com.syviria.easylesson.activity.SendMessageActivity;
import com.syviria.easylesson.model.ClassInfo;

class ClassCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ClassSelectAdapter adapter;
	final int position;
	
	ClassCheckListener(ClassSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.selectedIds.add(adapter.classes.get(position).getClassID());
			adapter.selectedNames.add(adapter.classes.get(position).getClassName());
			((SendMessageActivity) adapter.context).showSelectedClasses(adapter.selectedNames);
		}else {
			// remove(Object) drops only the first equal entry, so a value that was added twice
			// keeps one copy.
			adapter.selectedIds.remove(adapter.classes.get(position).getClassID());
			adapter.selectedNames.remove(adapter.classes.get(position)
					.getClassName());
			((SendMessageActivity) adapter.context).showSelectedClasses(adapter.selectedNames);
		}
	}
}
