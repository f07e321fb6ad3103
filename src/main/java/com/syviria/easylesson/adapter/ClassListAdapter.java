/*
 * Shows each ClassInfoForStudent as a row with its class name and teacher name, and also serves as
 * the list's item-click listener. getView inflates a row once, stores a ClassItemHolder in the
 * row's tag, and afterwards only rebinds text. onItemClick reads the same list by position and
 * starts JudgePwdActivity with the class ID, class name and teacher ID as string extras.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JudgePwdActivity;
import com.syviria.easylesson.model.ClassInfoForStudent;

import java.util.List;

public class ClassListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	private Context context;

	private LayoutInflater inflater;

	/**
	 * May be null. Count and item lookups then behave as an empty list.
	 */
	private List<ClassInfoForStudent> classes = null;

	public ClassListAdapter(Context context, List<ClassInfoForStudent> _classes)
	{
		this.context = context;
		this.classes = _classes;

		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount()
	{
		return classes != null ? classes.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return classes != null ? classes.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// The ID is simply the position. It is 0 when there is no list.
		return classes != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView classNameView = null;
		TextView teacherNameView = null;

		ClassItemHolder classHolder = null;

		// A null convertView means no row is available to reuse, so the layout is inflated and its
		// views are cached in the holder. Otherwise the holder saved in the tag is reused.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.class_list_item, null);

			classNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
			teacherNameView = (TextView) convertView.findViewById(R.id.tv_teacher_name);

			classHolder = new ClassItemHolder(this);
			classHolder.classNameView = classNameView;
			classHolder.teacherNameView = teacherNameView;

			convertView.setTag(classHolder);
		}
		else
		{
			classHolder = (ClassItemHolder) convertView.getTag();
		}
		
		// Bound on every call, because a reused row still shows the previous item's names.
		ClassInfoForStudent classInfo = classes.get(position);
		
		classHolder.classNameView.setText(classInfo.getClassName());
		classHolder.teacherNameView.setText(classInfo.getTeacherName());

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position indexes the same list the adapter displays. A null list is not checked here.
		ClassInfoForStudent classInfo = classes.get(position);
		String classID = classInfo.getClassID();
		String className = classInfo.getClassName();
		String teacherID = classInfo.getTeacherID();

		// The extras are keyed by the literal strings classID, className and teacherID.
		Intent intent = new Intent(context, JudgePwdActivity.class);
		intent.putExtra("classID", classID);
		intent.putExtra("className", className);
		intent.putExtra("teacherID", teacherID);
		context.startActivity(intent);
	}
}
