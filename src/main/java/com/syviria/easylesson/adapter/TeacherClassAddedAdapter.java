/*
 * Lists classes with their names and member counts and marks the ones the logged-in user created.
 * The constructor reads the login user ID once from DatabaseHelper. getView inflates each row once
 * and keeps its three text views in a TeacherClassAddedHolder tag. On every bind it sets the
 * creator mark by comparing that ID with the class's creator ID.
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

public class TeacherClassAddedAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context = null;
	private List<TeacherClass> classes = null;
	private String currentUserId = null;

	public TeacherClassAddedAdapter(Context context, List<TeacherClass> classes) {
		this.context = context;

		this.classes = classes;
		inflater = LayoutInflater.from(this.context);

		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

		// Read once at construction, so a login change after this adapter is built is not picked
		// up. It must not be null, because getView calls equals on it.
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
		TeacherClassAddedHolder holder = null;

		if (convertView == null) {
			View view = inflater.inflate(R.layout.teacher_class_added_item,
					null);
			TextView tv_className = (TextView) view.findViewById(R.id.tv_className);
			TextView tv_classMemberNum = (TextView) view.findViewById(R.id.tv_classMemberNum);
			TextView tv_show_Icreated = (TextView) view.findViewById(R.id.show_Icreated);
			
			
			holder = new TeacherClassAddedHolder(this);
			holder.nameView = tv_className;
			holder.memberCountView = tv_classMemberNum;
			holder.createdIndicator = tv_show_Icreated;
			
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (TeacherClassAddedHolder) convertView.getTag();
		}

		TeacherClass tc = classes.get(position);
		// A match shows the mark; otherwise INVISIBLE hides it but keeps its space, so the row
		// layout stays the same. Setting it on both branches keeps a recycled row from showing
		// another class's mark.
		if(currentUserId.equals(tc.getCreatedID())) {
			holder.createdIndicator.setVisibility(View.VISIBLE);
			holder.nameView.setText(tc.getClassName());
			holder.memberCountView.setText(String.valueOf(tc.getClassMemberNum()));
		} else {
			holder.createdIndicator.setVisibility(View.INVISIBLE);
		}
		// The name and count are set for every row, whichever branch ran.
		holder.nameView.setText(tc.getClassName());
		holder.memberCountView.setText(String.valueOf(tc.getClassMemberNum()));
		return convertView;
	}
}
