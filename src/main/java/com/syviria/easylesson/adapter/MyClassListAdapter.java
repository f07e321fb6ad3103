/*
 * Lists classes by name and also serves as the list's item click listener. A click reads the
 * ClassInfo at that position and opens ClassManageDetailActivity with its ID, name, invite
 * password, member count and position as intent extras.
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
import com.syviria.easylesson.activity.ClassManageDetailActivity;
import com.syviria.easylesson.model.ClassInfo;

import java.util.ArrayList;

/**
 * 我的课堂BaseAdapter
 * 
 */
public class MyClassListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	/** 上下文句柄 */
	private Context context = null;
	/** 班级数据集合 */
	private ArrayList<ClassInfo> classes = null;
	private LayoutInflater	inflater;
	/**
	 * Holds the name view of the most recently inflated row. Each row's own view is kept in its
	 * ClassViewHolder, which is what getView reads.
	 */
	private TextView classNameView;

	/**
	 * @param context
	 *            上下文句柄
	 * @param classes
	 *            班级数据集合
	 */
	public MyClassListAdapter(Context context, ArrayList<ClassInfo> classes) {
		this.context = context;
		this.classes = classes;
		// The inflater is created once from the context and reused for every row.
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取班级数据
	 * 
	 * @param position
	 * @return ClassInfo
	 * */
	public ClassInfo getClassInfo(int position) {
		// Returns null for a null list or a position at or past the end.
		if (classes != null && position < classes.size()) {
			return classes.get(position);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return (classes != null) ? classes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getClassInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_class_list_item, null);
			// Inflation and lookup happen only for new rows; recycled rows get their name view
			// back from the holder on their tag.
			classNameView = (TextView) convertView.findViewById(R.id.tv_className);
			
			viewHolder = new ClassViewHolder(this);
			viewHolder.classNameText = classNameView;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ClassViewHolder)convertView.getTag();
		}
		ClassInfo classInfo = this.getClassInfo(position);
		if (classInfo != null) {
			viewHolder.classNameText.setText(classInfo.getClassName());
		}
		return convertView;
	}

	/**
	 * 
	 * 点击进入班级详情页
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position comes from the list's click, so it indexes the same classes list that
		// getView displays.
		ClassInfo classInfo = this.getClassInfo(position);
		String classID = classInfo.getClassID();
		String className = classInfo.getClassName();
		String classPwd = classInfo.getInvitePsw();
		int classStuNum = classInfo.getClassMemberNum();
		
		// ClassManageDetailActivity receives the class under these extra keys, so renaming a key
		// changes what it reads.
		Intent intent = new Intent(context, ClassManageDetailActivity.class);
		intent.putExtra("classID", classID);
		intent.putExtra("className", className);
		intent.putExtra("classPwd", classPwd);
		intent.putExtra("classMemberNum", classStuNum);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
}
