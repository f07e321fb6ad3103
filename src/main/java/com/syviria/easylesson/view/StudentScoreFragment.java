/*
 * Lists the students' scores for one chapter and section of a class. The list is sorted by score,
 * descending, once loaded, and header taps toggle score and hand-in time order. onViewCreated
 * reads the arguments, fills the title and area labels, shows the loading dialog and starts
 * AsyncTaskRunner with this fragment as ExamUserInfoCallback. Results reach handleMessage on the
 * main thread through ScoreHandler, which sorts, builds the adapter and dismisses the dialog.
 * Tapping a row hides this fragment and adds StudentScoreDetailFragment for that student on the
 * back stack, passing the shared ids along.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.adapter.StudentScoreAdapter;
import com.syviria.easylesson.model.StudentScore;
import com.syviria.easylesson.util.AsyncTaskRunner;
import com.syviria.easylesson.util.ExamUserInfoCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentScoreFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ExamUserInfoCallback {
	private TextView titleText;
	private TextView classNameText;
	private TextView courseAreaText;
	private ListView listView;

	private Context context;
	private StudentScoreAdapter adapter;
	/**
	 * Message codes carried from onSuccess and onError to handleMessage.
	 */
	private final int successCode = 1;
	private final int failureCode = -1;

	private RelativeLayout scoreTitleLayout = null;
	private RelativeLayout timeTitleLayout = null;
	private Button sortScoreButton = null;
	private Button sortTimeButton = null;
	/**
	 * Package-private, so other classes in the package can set it. dismissDialog closes it only
	 * when it is non-null and showing.
	 */
	Dialog loadingDialog = null;

	/**
	 * Set by onSuccess and read by the adapter, the sorts and onItemClick. Row positions in the
	 * list view index this same list.
	 */
	private List<StudentScore> scores = null;

	private String userId = null;
	private String classId = null;
	private String className = null;
	private String guid = null;
	private String bookName = null;
	private String chapterId = null;
	private String chapterName = null;
	private String sectionId = null;
	private String sectionName = null;

	/**
	 * Field initializers run before this body, including those for the sort states declared below,
	 * so these assignments restate the defaults.
	 */
	public StudentScoreFragment() {
		scores = null;
		context = null;
		userId = null;
		classId = null;
		className = null;
		guid = null;
		bookName = null;
		chapterId = null;
		chapterName = null;
		sectionId = null;
		sectionName = null;
		scoreSortState = 0;
		timeSortState = 0;
		handler = null;
	}

	/**
	 * 新建实例
	 */
	public static StudentScoreFragment newInstance(Bundle bundle) {
		// The arguments must carry the keys read in onViewCreated.
		StudentScoreFragment fragment = new StudentScoreFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 隐藏正在加载的loading对话框
	 */
	final void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showError(final int resid) {
		// Passes the string resource to ScoreLoadTask on the UI thread. It is used both for load
		// failure and for the wrong-collection button.
		this.getActivity().runOnUiThread(new ScoreLoadTask(this, resid));
	}

	void handleMessage(Message msg) {

		if (msg.what == successCode) {
			// The first display is score descending with scoreSortState at 0, so the first score
			// header tap switches to ascending.
			if (this.scores != null && this.scores.size() > 0) {
				Collections.sort(this.scores,
						new StudentScoreDescendingComparator(this));// 降序

				this.adapter = new StudentScoreAdapter(context, this.scores);
				listView.setAdapter(adapter);
			}
			// Dismissed even when the result is empty or null. The failure branch goes to
			// showError instead.
			dismissDialog();
		} else if (msg.what == failureCode) {
			showError(R.string.loading_failed);
		}
	}

	private void initViews(View mView) {

		scoreTitleLayout = (RelativeLayout) mView
				.findViewById(R.id.rl_title_score);
		timeTitleLayout = (RelativeLayout) mView
				.findViewById(R.id.rl_title_time);
		sortScoreButton = (Button) mView.findViewById(R.id.btn_sort_score);
		sortTimeButton = (Button) mView.findViewById(R.id.btn_sort_time);

		// Kept only as a local, because its taps reach onClick through the listener set below.
		Button btnWrongCollection = (Button) mView
				.findViewById(R.id.btn_wrong_collection);

		Button backButton = (Button) mView.findViewById(R.id.btn_back);

		titleText = (TextView) mView.findViewById(R.id.txt_title);
		classNameText = (TextView) mView.findViewById(R.id.txt_cls_name);

		courseAreaText = (TextView) mView.findViewById(R.id.txt_course_area);

		listView = (ListView) mView.findViewById(R.id.lv_stu_grade);

		scoreTitleLayout.setOnClickListener(this);
		timeTitleLayout.setOnClickListener(this);

		btnWrongCollection.setOnClickListener(this);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

	}

	/**
	 * 显示正在加载的loading对话框
	 */
	private void showLoading(final int resid) {
		// Runs ScoreReloadTask with the string resource on the UI thread.
		this.getActivity().runOnUiThread(
				new ScoreReloadTask(this, resid));
	}

	/**
	 * 0 means the next header tap sorts ascending and 1 means descending.
	 */
	private int scoreSortState = 0;
	private int timeSortState = 0;

	/**
	 * 获取考试详细数据成功
	 */
	@Override
	public void onSuccess(ArrayList<StudentScore> result) {

		// This check runs before the assignment, so a result that arrives while detached or after
		// onDestroyView is dropped entirely.
		if (!this.isAdded() || this.handler == null) {
			return;
		}
		this.scores = result;
		this.handler.sendEmptyMessage(this.successCode);

	}

	/**
	 * 获取考试详细数据失败
	 */
	@Override
	public void onError(String error) {

		if (!this.isAdded() || this.handler == null) {
			return;
		}
		this.handler.sendEmptyMessage(this.failureCode);

	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException unless the host is an AssignmentActivity. The stored
		// context is handed to the adapter.
		context = (AssignmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.btn_expediting) {
			// 催促
			return;
		} else if (view.getId() == R.id.btn_back) {
			// Pops the back stack entry that the host's fragment manager holds next.
			getFragmentManager().popBackStack();
		} else if (view.getId() == R.id.rl_title_score) {

			if (this.scoreSortState == 0) {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores,
							new StudentScoreAscendingComparator(this));// 升序
					this.adapter.notifyDataSetChanged();

					this.sortScoreButton
							.setBackgroundResource(R.drawable.icon_sort_up);
					this.scoreSortState = 1;
				}
			} else {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores,
							new StudentScoreDescendingComparator(this));// 降序
					this.adapter.notifyDataSetChanged();

					this.sortScoreButton
							.setBackgroundResource(R.drawable.icon_sort_down);
					this.scoreSortState = 0;
				}
			}

		} else if (view.getId() == R.id.rl_title_time) {
			if (this.timeSortState == 0) {
				// An ascending time sort reorders scores even before an adapter exists, but the
				// icon and the state change only once the adapter is there. The other three sorts
				// need both scores and the adapter.
				if (this.scores != null) {
					Collections.sort(this.scores,
							new HandInTimeAscendingComparator(this));// 升序
					if (this.adapter != null) {
						this.adapter.notifyDataSetChanged();

						this.sortTimeButton
								.setBackgroundResource(R.drawable.icon_sort_up);
						this.timeSortState = 1;
					}

				}
			} else {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores,
							new HandInTimeDescendingComparator(this));// 降序
					this.adapter.notifyDataSetChanged();

					this.sortTimeButton
							.setBackgroundResource(R.drawable.icon_sort_down);
					this.timeSortState = 0;
				}
			}

		} else if (view.getId() == R.id.btn_wrong_collection) {
			// Shows to_be_continue through the same path used for load failures.
			showError(R.string.to_be_continue);
			return;
		}

	}

	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created on the main thread so results are handled there, and before onViewCreated starts
		// the request.
		handler = new ScoreHandler(this);

		View mView = inflater.inflate(R.layout.fragment_stu_score, container,
				false);

		initViews(mView);

		return mView;
	}

	@Override
	public void onDestroyView() {
		this.dismissDialog();
		if (handler != null) {
			// Clears queued result messages and nulls the handler, so any later callback returns
			// early.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	/**
	 * list选择，显示作业详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps at positions past the end of scores are ignored.
		if (this.scores != null && position < this.scores.size()) {
			StudentScore score = this.scores.get(position);
			String stuID = score.getStuID();
			String stuName = score.getStuName();

			FragmentTransaction ftr = getFragmentManager().beginTransaction();
			Bundle bundle = new Bundle();
			// stuID and stuName come from the tapped row, and the other values are passed on from
			// this fragment's own arguments. StudentScoreDetailFragment reads userID, classID,
			// guid, stuID and stuName.
			bundle.putString("userID", this.userId);
			bundle.putString("classID", this.classId);
			bundle.putString("className", this.className);
			bundle.putString("guid", this.guid);
			bundle.putString("bookName", this.bookName);
			bundle.putString("stuID", stuID);
			bundle.putString("stuName", stuName);
			// The detail fragment is added over R.id.content while this one is hidden, not
			// replaced. This fragment's view, list order and sort state therefore stay as they
			// were until the back stack is popped.
			ftr.add(R.id.content, StudentScoreDetailFragment
					.newInstance(bundle),
					"FRAGMENT_TAG_STU_SCORE_DETAIL_FRAGMENT");
			// The back stack entry lets popBackStack in the detail fragment undo both the add and
			// the hide.
			ftr.addToBackStack(null);
			ftr.hide(this);
			ftr.commit();
		}

	}

	/**
	 * 处理加载结果消息
	 */
	private ScoreHandler handler = null;

	private static class ScoreHandler extends Handler {

		/**
		 * Held weakly so a pending message does not keep the fragment reachable. Messages for a
		 * collected fragment are dropped.
		 */
		WeakReference<StudentScoreFragment> weakReference;

		public ScoreHandler(StudentScoreFragment activity) {
			this.weakReference = new WeakReference<StudentScoreFragment>(
					activity);
		}

		public StudentScoreFragment getAchivity() {
			return this.weakReference.get();
		}

		@Override
		public void handleMessage(Message msg) {

			StudentScoreFragment fragment = getAchivity();
			if (fragment != null) {
				fragment.handleMessage(msg);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = this.getArguments();
		this.userId = bundle.getString("userID");
		this.classId = bundle.getString("classID");
		this.className = bundle.getString("className");
		this.guid = bundle.getString("guid");
		this.bookName = bundle.getString("bookName");
		// chapterID and sectionID go to the request, while chapterName and sectionName only feed
		// the labels.
		this.chapterId = bundle.getString("chapterID");
		this.chapterName = bundle.getString("chapterName");

		this.sectionId = bundle.getString("sectionID");
		this.sectionName = bundle.getString("sectionName");

		// 显示属性
		if (!TextUtils.isEmpty(chapterName)) {
			// Example: "Ch1 Intro Part" splits into three tokens and the title becomes
			// "IntroPart", the tokens after the first joined with no separator. A single-token
			// name is used whole.
			String[] strs = chapterName.split(" ");
			StringBuffer sb = new StringBuffer();
			if (strs.length > 1) {
				for (int i = 1; i < strs.length; ++i) {
					sb.append(strs[i]);
				}
			} else {
				sb.append(chapterName);
			}
			String tmp = sb.toString();
			titleText.setText(tmp);

		}

		if (this.className != null) {
			this.classNameText.setText(this.className);
		}
		if (chapterName != null && sectionName != null) {
			// Example: chapterName "Ch1 Intro" with sectionName "Sec2" gives "Ch1/Sec2", while a
			// single-token chapterName gives just the section name. The area needs both names
			// non-null; the title needs only a non-empty chapterName.
			String[] strs = chapterName.split(" ");
			String area = sectionName;
			if (strs.length > 1) {
				area = strs[0] + "/" + sectionName;
			}
			this.courseAreaText.setText(area);
		}

		// 加载作业显示
		this.showLoading(R.string.loading_message);

		// Loads by chapter and section, while the detail fragment loads by guid and stuID. guid
		// and bookName are only passed on in onItemClick.
		AsyncTaskRunner.getInstance().runTaskWithResultAsync(this.userId,
				this.classId, this.chapterId, this.sectionId, this);
	}

}
