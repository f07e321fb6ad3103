package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.StudentScoreDetail;

import java.util.List;

/**
 * StudentScoreDetailAdapter: The adapter to show the details of all the exams of a student.
 * There is only one view to show out the exam information, which is defined in the
 * item layout: item_stu_score_detail.xml
 */

public class StudentScoreDetailAdapter extends BaseAdapter {
	
	/**
	 * The exam details of the student, including section name, score and handing-in time.
	 */
	private List<StudentScoreDetail> details = null;
	
	/**
	 * Save the context of current activity here.
	 */
	private Context context = null;

	/**
	 * StudentScoreDetailAdapter: The constructor of the adapter, to prepare for adapter.
	 * @param context			Context - The context of the current activity.
	 * @param details			List<StudentScoreDetail> - Details information of the exams.
	 */
	public StudentScoreDetailAdapter(Context context,
			List<StudentScoreDetail> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details != null ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null, and every id is 0, so rows cannot be fetched through these calls.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

        /**
         * Inflating with a null parent drops the item root's layout params. The annotation only
         * silences the lint warning about it.
         */
        @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentScoreDetailHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stu_score_detail, null);
			holder = new StudentScoreDetailHolder(this);

			holder.chapterView = (TextView) convertView
					.findViewById(R.id.txt_chapter_section_name);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.txt_stu_score);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txt_time);

			convertView.setTag(holder);
		} else {
			holder = (StudentScoreDetailHolder) convertView.getTag();
		}
		final StudentScoreDetail detail = details.get(position);
		holder.chapterView.setText(detail.getSectionName());
		// Concatenation yields a String. An int passed to setText would be taken as a resource id.
		holder.scoreView.setText(detail.getScore() + "");
		// Scores below 60 are red and others black. Setting a colour in both branches keeps a
		// recycled row from showing a stale one.
		if (detail.getScore() < 60) {
			holder.scoreView.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.scoreView.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		// If the exam was not handed in, this student has no score for it
		if (detail.getHandInTime().equals("1970-01-01 08:00")) {
			holder.timeView.setText(R.string.no_hand_in);
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.red));
			// This overrides the score text set above, so it must come after that line.
			holder.scoreView.setText("/");
		} else {
			// Date and time are split onto two lines at the space.
			String time = detail.getHandInTime().replace(" ", "\n");
			holder.timeView.setText(time);
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.gray));
			holder.scoreView.setText(detail.getScore() + "");
		}
		return convertView;
	}
}
