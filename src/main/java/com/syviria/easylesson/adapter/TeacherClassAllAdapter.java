/*
 * Lists classes with their name and creator name and marks the ones the logged-in user has joined
 * but did not create. The login user ID comes from DatabaseHelper once, at construction. getView
 * reuses rows tagged with a holder and decides the mark from the class's join flag and creator ID
 * on every bind.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.model.TeacherClass;

import java.util.List;

public class TeacherClassAllAdapter extends BaseAdapter {
	
	private String currentUserId = null;

	private Context context = null;

	private LayoutInflater inflater = null;

	private List<TeacherClass> classes = null;

	public TeacherClassAllAdapter(Context context, List<TeacherClass> classes) {
		this.context = context;

		this.classes = classes;
		inflater = LayoutInflater.from(this.context);
		
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		
		// It must not be null, because getView calls equals on it for every row.
		currentUserId = dbHelper.getLoginUserId();
	}

	@Override
	public int getCount() {
		return classes != null ? classes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return classes != null ? classes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return classes != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherClassAllHolder holder = null;

		if (convertView == null) {
			View view = inflater.inflate(R.layout.teacher_class_all_item,
					null);
			TextView tv_className = (TextView) view.findViewById(R.id.tv_className);
			TextView tv_createdName = (TextView) view.findViewById(R.id.tv_createdName);
			TextView tv_show_added = (TextView) view.findViewById(R.id.tv_show_added);
			
			holder = new TeacherClassAllHolder(this);
			holder.nameView = tv_className;
			holder.createdNameView = tv_createdName;
			holder.addedIndicator = tv_show_added;
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (TeacherClassAllHolder) convertView.getTag();
		}

		TeacherClass tc = classes.get(position);
		// The mark shows only when getIsJoin is exactly "1" and the creator ID differs from the
		// user's. A joined class that the user created, or a null or "0" flag, stays hidden, and
		// INVISIBLE keeps the mark's space.
		if("1".equals(tc.getIsJoin()) && !currentUserId.equals(tc.getCreatedID())) {
			holder.addedIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.addedIndicator.setVisibility(View.INVISIBLE);
		}
		// Both texts are set for every row, whatever the mark's state.
		holder.nameView.setText(tc.getClassName());
		holder.createdNameView.setText(tc.getCreatedName());
		return convertView;
	}
}
