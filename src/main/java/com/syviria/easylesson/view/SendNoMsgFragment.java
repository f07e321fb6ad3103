/*
 * Shows the empty sent-box page. Its one button gets a listener built with this fragment, which
 * can reach the host activity stored in onAttach.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.easylesson.R;

/** 教师版发件箱为空时的页面，按钮进入写消息 */
public class SendNoMsgFragment extends Fragment {

	/**宿主Activity，写消息页面的结果返回给它*/
	Activity activity = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored after super.onAttach and kept for the click listener to use.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_send_no_msg, container, false);
		view.findViewById(R.id.btn_send_no_msg).setOnClickListener(new SendNoMsgClickListener(this));
		return view;
	}
}
