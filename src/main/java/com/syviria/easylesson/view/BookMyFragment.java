/*
 * Shows the personal "mine" page. Its clicks open other activities or call into the host activity,
 * for example clearing the new-message flag before opening messages, or showing the avatar panel.
 * The fragment must be attached to MainManageActivity, because onAttach casts the host and the
 * click handlers use it.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AboutActivity;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.activity.VolumeGetActivity;

/**
 * 我的页面，显示个人信息
 */
public class BookMyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set by the cast in onAttach; attaching to any other activity throws a ClassCastException.
	 */
	private MainManageActivity mainActivity = null;

	/** 头像显示的位图 **/
	private Bitmap avatarBitmap = null;
	/** 头像显示的控件 **/
	private ImageView avatarView = null;

	/**
	 * Kept as a field; its text is set from a resource in initViews.
	 */
	private Button editInfoButton = null;

	/**
	 * @function 用于加载控件
	 */
	private void initViews(View rootView) {
		avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
		TextView getvolumeView = (TextView) rootView
				.findViewById(R.id.tv_how_to_get_volume);
		View aboutView = rootView.findViewById(R.id.iv_about);
		View messageCenter = rootView.findViewById(R.id.iv_message_center);

		getvolumeView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		messageCenter.setOnClickListener(this);

		editInfoButton = (Button) rootView.findViewById(R.id.btn_edit_info);
		editInfoButton.setOnClickListener(this);

		editInfoButton.setText(getString(R.string.edit_info_message));
		avatarView.setOnClickListener(this);

	}

	@Override
	public void onAttach(Activity activity) {
		// The host is stored before super.onAttach, so it is available from the earliest lifecycle
		// step.
		mainActivity = (MainManageActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		Intent intent = null;
		switch (v.getId()) {
		// 如何获得码币
		case R.id.tv_how_to_get_volume:
			intent = new Intent();
			intent.setClass(mainActivity, VolumeGetActivity.class);
			startActivity(intent);
			break;
		// 关于我们
		case R.id.iv_about:
			// 跳到关于我们
			intent = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_message_center:
			intent = new Intent();
			intent.setClass(mainActivity, MessagePushActivity.class);
			// The new-message flag is cleared before the message page opens.
			mainActivity.clearNewMsgFlag();
			startActivity(intent);
			break;
		case R.id.iv_avatar:
			// The avatar tap is handled by the host activity instead of a new page.
			mainActivity.showAvatarPanel();
			break;
		case R.id.btn_edit_info:
			intent = new Intent();
			intent.setClass(mainActivity, AccountEditActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// With no parent container, such as when the fragment is not placed in a layout, no view
		// is built and initViews is skipped.
		if (container == null) {
			return null;
		}

		rootView = inflater.inflate(R.layout.fragment_bookmine, container,
				false);
		initViews(rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		super.onDestroyView();
	}

}
