/*
 * Feeds an expandable list in which each group is a course from a CourseTeachePair and each child
 * is one of that course's teacher entries. Group rows show the course's book name and an expand or
 * shrink indicator. Child rows show the teacher's name, fan count, member count, avatar and a
 * follow button whose look follows the teacher's follow type. Clicks go through
 * AttentionClickListener and JoinClassClickListener to groupItemBtnListener with the group and
 * child indices. Images come from the application's shared FinalBitmap.
 */
package com.syviria.easylesson.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.FamousTeacherListActivity;
import com.syviria.easylesson.model.Course;
import com.syviria.easylesson.model.CourseTeachePair;
import com.syviria.easylesson.model.IGroupItemBtnClickListener;
import com.syviria.easylesson.model.IJoinClassListener;
import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.view.RoundAngleImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FamousTeacherExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-private so the click listener classes in this package can read it; while it is null,
	 * button clicks are ignored.
	 */
	IGroupItemBtnClickListener groupItemBtnListener = null;

	// 加入班级的监听
	private IJoinClassListener joinClassListener = null;

	private FamousTeacherListActivity activity = null;

	private List<CourseTeachePair> courseTeachers = null;

	private LayoutInflater inflater;

	// 图片加载器
	private FinalBitmap imageLoader;

	/**
	 * Needs a non-null list, since the loop calls size() on it. Avatars of all listed teachers are
	 * cleared from memory and disk cache so they load anew. The loading and failure images are set
	 * on the shared loader, so they also apply to every other user of getBitmapUtils().
	 */
	public FamousTeacherExpandableAdapter(FamousTeacherListActivity activity, List<CourseTeachePair> courseTeachers) {
		this.activity = activity;
		this.courseTeachers = courseTeachers;
		inflater = LayoutInflater.from(activity);

		// 初始化图片加载器
		imageLoader = ((MXRApplication) this.activity.getApplicationContext()).getBitmapUtils();

		// Runs once per construction over every teacher of every course, so its cost grows with
		// the total teacher count.
		for (int i = 0; i < courseTeachers.size(); i++) {
			for (int j = 0; j < courseTeachers.get(i).getTeacherDetailSize(); j++) {
				// 清除头像缓存
				imageLoader.clearCache(courseTeachers.get(i).getTeacherDetail(j).getAvatar());
				imageLoader.clearDiskCache(courseTeachers.get(i).getTeacherDetail(j).getAvatar());
			}
		}

		imageLoader.configLoadingImage(R.drawable.head);// 加载的时候显示的图片
		imageLoader.configLoadfailImage(R.drawable.head);// 加载失败的时候显示的图片

	}

	/** 显示取消关注状态 */
	public void showCancelAttention(Button btn) {

		// Only restyles the button; the teacher's follow type and flag are left alone, and
		// getChildView sets the style again from the data on each bind.
		btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.select_btn_cancel_attention));
		btn.setText("取消关注");

		btn.setTextColor(activity.getResources().getColor(R.color.gray));
	}

	/** 设置按钮点击监听器 */
	public void setGroupItemBtnClickListener(IGroupItemBtnClickListener listener) {
		groupItemBtnListener = listener;
	}

	/**
	 * 设置加入班级监听
	 */
	public void setJoinClassListener(IJoinClassListener listener) {

		joinClassListener = listener;
	}

	/** 显示关注状态 */
	public void showAttention(Button btn) {
		btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.select_btn_attention));
		btn.setText("关注");
		btn.setTextColor(activity.getResources().getColor(R.color.blue));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// No range check; the ExpandableListView asks only for indices within getGroupCount and
		// getChildrenCount.
		return this.courseTeachers.get(groupPosition).getTeacherDetail(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		TeacherViewHolder holder = null;

		if (convertView == null) {
			holder = new TeacherViewHolder(this);
			convertView = inflater.inflate(R.layout.rec_fam_teacher_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_teacher_name);
			holder.headImage = (RoundAngleImageView) convertView.findViewById(R.id.img_teacher_head);
			holder.levelText = (TextView) convertView.findViewById(R.id.tv_tea_lv);
			holder.studentNumText = (TextView) convertView.findViewById(R.id.tv_stu_num_content);
			holder.cancelAttentionButton = (Button) convertView.findViewById(R.id.btn_cancel_attention);
			holder.joinClassButton = (Button) convertView.findViewById(R.id.btn_join_class);
			holder.classMemberNumText = (TextView) convertView.findViewById(R.id.tv_tea_lv);
			convertView.setTag(holder);
		} else {
			holder = (TeacherViewHolder) convertView.getTag();
		}

		// The type check guards the cast; a child of another type leaves the recycled row showing
		// whatever it showed before.
		if (getChild(groupPosition, childPosition) instanceof TeacherDetail) {

			TeacherDetail teacher = (TeacherDetail) getChild(groupPosition, childPosition);

			holder.nameText.setText(teacher.getRealName());

			holder.studentNumText.setText(teacher.getFansNum());

			holder.classMemberNumText.setText(teacher.getmClassMemberNum());

			// Both the encoded URL and the raw avatar must be present; otherwise the bundled head
			// drawable is set so a recycled row does not keep an earlier avatar.
			if (AppUtils.getInstance().encodeUrl(teacher.getAvatar()) != null && !TextUtils.isEmpty(teacher.getAvatar())) {
				// 加载头像
				imageLoader.display(holder.headImage, AppUtils.getInstance().encodeUrl(teacher.getAvatar()));
			} else {
				holder.headImage.setImageResource(R.drawable.head);
			}

			// One button carries both the follow and the cancel-follow look, switched by
			// showAttention and showCancelAttention.
			Button followButton = holder.cancelAttentionButton;

			// getFollowType() must not be null or equals throws. "0" shows the follow look with
			// both buttons visible and sets the flag false. "1" shows cancel-follow and sets the
			// flag true. Any other value makes the join button invisible while keeping its space
			// and shows cancel-follow.
			if (teacher.getFollowType().equals("0")) {

				// 未关注
				holder.joinClassButton.setVisibility(View.VISIBLE);
				holder.cancelAttentionButton.setVisibility(View.VISIBLE);
				showAttention(followButton);
				teacher.setFlag(false);
			} else if (teacher.getFollowType().equals("1")) {
				// 已关注
				holder.joinClassButton.setVisibility(View.VISIBLE);
				teacher.setFlag(true);
				showCancelAttention(followButton);
			} else {
				holder.joinClassButton.setVisibility(View.INVISIBLE);
				showCancelAttention(followButton);
			}

			// New listeners on each bind capture the current indices, so a recycled row reports
			// its current position rather than an earlier one.
			holder.cancelAttentionButton.setOnClickListener(new AttentionClickListener(this, groupPosition, childPosition));

			holder.joinClassButton.setOnClickListener(new JoinClassClickListener(this, groupPosition, childPosition));
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts children from the same pair that getChild reads, so counts and items come from
		// one source.
		return this.courseTeachers.get(groupPosition).getTeacherDetailSize();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return this.courseTeachers.get(groupPosition).getCourse();
	}

	@Override
	public int getGroupCount() {

		return courseTeachers.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ItemHolder holder = null;

		if (convertView == null) {
			holder = new ItemHolder(this);

			convertView = LayoutInflater.from(activity).inflate(R.layout.rec_fam_teacher_parent_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_fam_tea_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_famous_indicator);

			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// A group that is not a Course keeps the recycled row's title; the indicator below is
		// updated on every bind.
		if (getGroup(groupPosition) instanceof Course) {

			Course grade = (Course) getGroup(groupPosition);

			holder.titleView.setText(grade.getBookName());
		}

		// Follows the expanded flag that the list passes on each bind.
		if (isExpanded) {
			holder.iconView.setBackgroundResource(R.drawable.btn_expand);
		} else {
			holder.iconView.setBackgroundResource(R.drawable.btn_shrink);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
}
