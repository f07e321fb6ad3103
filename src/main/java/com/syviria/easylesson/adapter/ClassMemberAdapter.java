/*
 * Fills list rows with class members, showing each member's avatar, name and user ID, a selection
 * icon and a second icon driven by the comment type. The constructor gets the image loader from
 * the application, sets its placeholder images and clears cached avatars before any row is drawn.
 * getView inflates a row once, keeps its views in a ClassMemberHolder tag, and sets the
 * state-dependent views again on each bind, since a recycled row still shows what the previous
 * member set.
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
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.model.TeacherClassMember;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ClassMemberAdapter extends BaseAdapter {
	
	private Context context = null;
	
	private LayoutInflater inflater = null;
	
	private ArrayList<TeacherClassMember> members = null;
	
	private FinalBitmap imageLoader = null;
	
	private String currentUserId = null;

	public ClassMemberAdapter(Context context, ArrayList<TeacherClassMember> members) {
		this.context = context;
		this.members = members;
		
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(this.context);
		currentUserId = dbHelper.getLoginUserId();

		inflater = LayoutInflater.from(this.context);
		// The application context must be an MXRApplication for this cast to succeed.
		imageLoader = ((MXRApplication)this.context.getApplicationContext())
				.getBitmapUtils();
		imageLoader.configLoadingImage(R.drawable.icon_iyike);
		imageLoader.configLoadfailImage(R.drawable.icon_iyike);
		// Drops the memory and disk cache entries for each member's avatar URL, so later displays
		// load them again. The members list must not be null here, even though getCount treats
		// null as empty.
		for( int i = 0; i < members.size(); i++) {
			imageLoader.clearCache(members.get(i).getAvatar());
			imageLoader.clearDiskCache(members.get(i).getAvatar());
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members != null ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return members != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassMemberHolder holder = null;
		
		if(convertView == null) {
			holder = new ClassMemberHolder(this);
			View view = inflater.inflate(R.layout.class_member_list_content, null);
			
			holder.avatarView = (ImageView)view.findViewById(R.id.iv_userImage);
			holder.nameView = (TextView)view.findViewById(R.id.tv_user_name);
			holder.userIdView = (TextView)view.findViewById(R.id.tv_userid);
			holder.checkView = (ImageView)view.findViewById(R.id.iv_choose);
			holder.commentTypeIcon = (ImageView)view.findViewById(R.id.iv_jin);
			holder.userIdLayout = (LinearLayout)view.findViewById(R.id.ll_userid);
			
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ClassMemberHolder) convertView.getTag();
		}
		TeacherClassMember member = members.get(position);
		//只有学生成员才显示是否选中  CT和T都不显示选中
		int isChecked = member.getIsChecked();
		// Members in state "CT" or "T" get no selection icon, because background resource 0 clears
		// it. Every other state shows the selected image for isChecked 1 and the unselected image
		// for 0.
		if(!"CT".equals(member.getState()) && !"T".equals(member.getState())) {
			if(isChecked == 1) {
				holder.checkView.setBackgroundResource(R.drawable.selected);
			} else if (isChecked == 0 ) {
				holder.checkView.setBackgroundResource(R.drawable.select);
			}
		} else {
			holder.checkView.setBackgroundResource(0);
		}
		
		//只有学生才显示userid
		if(!"S".equals(member.getState())) {
			holder.userIdLayout.setVisibility(View.GONE);
		} else {
			holder.userIdLayout.setVisibility(View.VISIBLE);
		}
		//是否禁言
		 int commentType = member.getCommentType();
		 // A commentType of 0 shows the icon and 1 hides it.
		 if(commentType == 0) {
			 holder.commentTypeIcon.setVisibility(View.VISIBLE);
		 } else if(commentType ==1) {
			 holder.commentTypeIcon.setVisibility(View.GONE);
		 }
		 
		// The loader shows the placeholder configured in the constructor while the avatar loads
		// and if loading fails.
		imageLoader.display(holder.avatarView, member.getAvatar());
		holder.nameView.setText(member.getUserName());
		holder.userIdView.setText(member.getUserID());
		return convertView;
	}
}
