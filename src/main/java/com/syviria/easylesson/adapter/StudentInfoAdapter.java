/*
 * Fills list rows with each student's name and avatar from a list of StudentBaseInfo. The
 * constructor takes the image loader from the application, sets its placeholder images and clears
 * the cached avatar of every student. getView inflates a row once, keeps its name and avatar views
 * in a StudentInfoHolder tag, and binds both again on each call.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.StudentBaseInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class StudentInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private FinalBitmap imageLoader = null;
	private Context context = null;
	private ArrayList<StudentBaseInfo> students = null;

	public StudentInfoAdapter(Context context,
			ArrayList<StudentBaseInfo> students) {
		this.context = context;
		this.students = students;
		inflater = LayoutInflater.from(this.context);
		// The application context must be an MXRApplication for this cast to succeed.
		imageLoader = ((MXRApplication) this.context.getApplicationContext())
				.getBitmapUtils();

		imageLoader.configLoadingImage(R.drawable.icon_iyike);
		imageLoader.configLoadfailImage(R.drawable.icon_iyike);

		// Clears the memory and disk cache entries for each avatar URL, so displays load them
		// again. A null students list fails here, although getCount returns 0 for it.
		for (int i = 0; i < students.size(); i++) {
			imageLoader.clearCache(students.get(i).getmStuImageUrl());
			imageLoader.clearDiskCache(students.get(i).getmStuImageUrl());
		}
	}

	@Override
	public int getCount() {
		return students != null ? students.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return students != null ? students.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return students != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StudentBaseInfo student = null;
		StudentInfoHolder holder = null;
		if (convertView == null) {
			View view = inflater.inflate(R.layout.my_class_content, null);
			// student name
			TextView tv_user_name = (TextView) view
					.findViewById(R.id.tv_user_name);
			// student image
			ImageView iv_user_image = (ImageView) view
					.findViewById(R.id.iv_user_image);
			// student id (not used)
			TextView tv_userid = (TextView) view.findViewById(R.id.tv_userid);

			holder = new StudentInfoHolder(this);
			holder.nameView = tv_user_name;
			holder.avatarView = iv_user_image;

			view.setTag(holder);
			convertView = view;
		} else {
			holder = (StudentInfoHolder) convertView.getTag();
		}
		// The position must lie between 0 and getCount() - 1, or get throws.
		student = students.get(position);

		// name
		holder.nameView.setText(student.getmStuName());
		// avatar
		String avatarPath = student.getmStuImageUrl();
		// TextUtils.isEmpty is true for both null and "", so a student without an avatar URL gets
		// the default icon directly instead of going through the loader.
		if (!TextUtils.isEmpty(avatarPath)) {
			imageLoader.display(holder.avatarView, avatarPath);
		} else {
			holder.avatarView.setImageResource(R.drawable.icon_iyike);
		}

		imageLoader.display(holder.avatarView, student.getmStuImageUrl());

		return convertView;
	}
}
