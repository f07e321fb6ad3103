/*
 * Shows class members with an avatar, a name, an ID line for state S, a selection icon and a jin
 * badge, each read from a TeacherClassMember. The constructor configures the application's image
 * loader and evicts every member's avatar from its memory and disk caches before getView displays
 * them. getView then binds each row through a ClassMemberViewHolder kept on the row's tag.
 */
package com.syviria.easylesson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IItemBtnClickListener;
import com.syviria.easylesson.model.TeacherClassMember;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 班级人员页的ListAdapter
 * */
public class MemberManageAdapter extends BaseAdapter {
	/** 面板按键事件的监听器 */
	private IItemBtnClickListener buttonListener = null;
	/** 上下文句柄 */
	private Context context = null;
	/** 班级成员数据 */
	private ArrayList<TeacherClassMember> members = null;
	/** 加载用的FinalBitmap */
	private FinalBitmap bitmapLoader = null;

	public MemberManageAdapter(Context context,
			ArrayList<TeacherClassMember> members) {
		this.context = context;
		this.members = members;
		// Requires an MXRApplication context. icon_iyike is used both while an avatar loads and
		// when loading fails.
		this.bitmapLoader = ((MXRApplication) this.context
				.getApplicationContext()).getBitmapUtils();
		bitmapLoader.configLoadingImage(R.drawable.icon_iyike);
		bitmapLoader.configLoadfailImage(R.drawable.icon_iyike);
		// members.size() is called here, so the list must be non-null when the adapter is built,
		// even though getCount and getMember accept null.
		for (int index = 0; index < members.size(); index++) {
			bitmapLoader.clearCache(members.get(index).getAvatar());
			bitmapLoader.clearDiskCache(members.get(index).getAvatar());
		}
	}

	/**
	 * 获取班级成员个体数据
	 * 
	 * @param position
	 * @return TeacherClassMember
	 */
	public TeacherClassMember getMember(int position) {
		// Returns null for a null list or a position at or past the end, and getView then skips
		// binding.
		if (members != null && position < members.size()) {
			return members.get(position);
		}
		return null;
	}

	public void setItemBtnClickListener(IItemBtnClickListener listener) {
		this.buttonListener = listener;
	}

	@Override
	public int getCount() {
		return (members != null) ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassMemberViewHolder holder = null;
		// Views are looked up only when a row is inflated; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ClassMemberViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.class_member_list_content, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_userImage);		
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.userId = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_choose);
			holder.jinIcon = (ImageView) convertView.findViewById(R.id.iv_jin);
			holder.userIdLayout = (LinearLayout) convertView.findViewById(R.id.ll_userid);
			convertView.setTag(holder);
		} else {
			holder = (ClassMemberViewHolder) convertView.getTag();
		}

		TeacherClassMember member = this.getMember(position);
		if (member != null) {
			int isChecked = member.getIsChecked();
			// Members in state "CT" show no check icon. Otherwise 1 shows selected and 0 shows
			// select, and any other value leaves the icon unchanged.
			if (!"CT".equals(member.getState())) {
				if (isChecked == 1) {
					holder.checkIcon.setBackgroundResource(R.drawable.selected);
				} else if (isChecked == 0) {
					holder.checkIcon.setBackgroundResource(R.drawable.select);
				}
			} else {
				holder.checkIcon.setBackgroundResource(0);
			}
			
			// The user ID line is shown only for state S and hidden for every other state,
			// including null.
			if (!"S".equals(member.getState())) {
				holder.userIdLayout.setVisibility(View.GONE);
			} else {
				holder.userIdLayout.setVisibility(View.VISIBLE);
			}
			
			// Comment type 0 shows the jin badge and 1 hides it. Any other value leaves the
			// visibility from the row's previous binding.
			int commentType = member.getCommentType();
			if (commentType == 0) {
				holder.jinIcon.setVisibility(View.VISIBLE);
			} else if (commentType == 1) {
				holder.jinIcon.setVisibility(View.GONE);
			}
			
			// The avatar loads through FinalBitmap with the icon_iyike placeholder set in the
			// constructor.
			bitmapLoader.display(holder.avatar, member.getAvatar());
			holder.userName.setText(member.getUserName());
			holder.userId.setText(member.getUserID());
		}
		return convertView;
	}
}
