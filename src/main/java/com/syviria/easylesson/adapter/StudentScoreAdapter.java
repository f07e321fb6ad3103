/*
 * Lists students' scores and hand-in times. getView reuses rows tagged with a holder and chooses
 * each row's text and colours from the score and the hand-in string. A score below 60 is shown in
 * red, and the fixed time "1970-01-01 08:00" means nothing was handed in, shown as a red notice
 * with "/" for the score.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.StudentScore;

import java.util.List;

public class StudentScoreAdapter extends BaseAdapter {

	private List<StudentScore> scores = null;
	private Context context = null;

	public StudentScoreAdapter(Context context, List<StudentScore> scores) {
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores != null ? scores.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentScoreHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_score, null);
			holder = new StudentScoreHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_stu_name);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.txt_stu_score);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txt_time);

			convertView.setTag(holder);
		} else {
			holder = (StudentScoreHolder) convertView.getTag();
		}
		final StudentScore ss = scores.get(position);
		holder.nameView.setText(ss.getStuName());
		holder.scoreView.setText(ss.getScore() + "");
		// A score of 59 is shown in red and 60 in black. The colour is set on both branches, so a
		// recycled row never keeps the previous colour.
		if (ss.getScore() < 60) {
			holder.scoreView.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.scoreView.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		// The match is on exact text, so any other format of the same moment counts as a real
		// hand-in time; getHandInTime must not be null.
		if (ss.getHandInTime().equals("1970-01-01 08:00")) {
			holder.timeView.setText(R.string.no_hand_in);
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.red));

			// 没有交作业时显示分数为/
			holder.scoreView.setText("/");
		} else {
			// Every space becomes a line break, so a date and a time separated by one space show
			// on two lines.
			String time=ss.getHandInTime().replace(" ", "\n");
			holder.timeView.setText(time);
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.gray));
			holder.scoreView.setText(ss.getScore() + "");
		}
		return convertView;
	}
}
