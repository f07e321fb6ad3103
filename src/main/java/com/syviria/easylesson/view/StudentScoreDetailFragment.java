/*
 * Shows one student's per-assignment results in a sortable list, with handed-in and not-handed-in
 * counts. onViewCreated reads the ids from the arguments, shows the loading dialog and starts an
 * AsyncTaskRunner request with this fragment as its ExamInfoCallback. onSuccess and onError post a
 * message to ScoreDetailHandler, which calls handleMessage on the main thread to build the
 * adapter, fill the counts and dismiss the dialog. Taps on the score and time headers re-sort the
 * shared scores list in place and refresh the adapter. onDestroyView drops the handler so later
 * callbacks are ignored.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.adapter.StudentScoreDetailAdapter;
import com.syviria.easylesson.model.StudentScoreDetail;
import com.syviria.easylesson.util.AsyncTaskRunner;
import com.syviria.easylesson.util.ExamInfoCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentScoreDetailFragment extends Fragment implements
		View.OnClickListener, ExamInfoCallback {
	private ListView listView;
	private TextView assignmentText;// 某同学的作业明细
	private TextView handInNumText;
	private TextView noHandInNumText;
	private Context context;
	private StudentScoreDetailAdapter adapter;

	/**
	 * Message codes carried from the result callbacks through handler to handleMessage.
	 */
	private final int successCode = 1;
	private final int failureCode = -1;

	private RelativeLayout scoreTitleLayout = null;
	private RelativeLayout timeTitleLayout = null;
	private Button sortScoreButton = null;
	private Button sortTimeButton = null;
	/**
	 * Package-private, so other classes in the package can set it. dismissDialog dismisses it only
	 * when it is non-null and showing.
	 */
	Dialog loadingDialog = null;

	/**
	 * Filled by onSuccess and shared by handleMessage, the adapter and the sort comparators.
	 * Sorting reorders this same list in place.
	 */
	private List<StudentScoreDetail> scores = null;

	private String userId = null;
	private String classId = null;
	private String guid = null;
	private String stuId = null;
	private String stuName = null;

	/**
	 * Field initializers, including scoreSortState and timeSortState declared further down, run
	 * before this body, so these assignments restate the defaults.
	 */
	public StudentScoreDetailFragment() {
		context = null;
		userId = null;
		classId = null;
		guid = null;
		stuId = null;
		stuName = null;
		scoreSortState = 0;
		timeSortState = 0;
		handler = null;
	}

	/**
	 * 新建实例
	 */
	public static StudentScoreDetailFragment newInstance(Bundle bundle) {
		// The bundle must carry userID, classID, guid, stuID and stuName, which onViewCreated
		// reads.
		StudentScoreDetailFragment fragment = new StudentScoreDetailFragment();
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
		// Hands the string resource to ScoreDetailLoadTask on the UI thread. getActivity must
		// return the host here, or this line throws.
		this.getActivity().runOnUiThread(new ScoreDetailLoadTask(this, resid));
	}

	void handleMessage(Message msg) {

		if (msg.what == successCode) {
			// An empty or null result leaves the list and counts unchanged but still dismisses the
			// dialog.
			if (this.scores != null && this.scores.size() > 0) {
				this.adapter = new StudentScoreDetailAdapter(context,
						this.scores);
				listView.setAdapter(adapter);

				if (handInNumText != null && noHandInNumText != null) {
					int noHandInTime = 0;
					for (StudentScoreDetail score : this.scores) {
						// An entry whose hand-in time equals this fixed timestamp literal counts
						// as not handed in.
						if ("1970-01-01 08:00".equals(score
								.getHandInTime())) {
							noHandInTime++;
						}
					}
					// Example: 5 entries with 2 matching the literal give 3 handed in and 2 not.
					// The second count goes through Html.fromHtml, so its format string may carry
					// markup.
					int handInTime = this.scores.size() - noHandInTime;
					handInNumText.setText(String.format(
							getString(R.string.hand_in_num), handInTime));
					noHandInNumText.setText(Html.fromHtml(String.format(
							getString(R.string.no_hand_in_num), noHandInTime)));
				}

			}
			dismissDialog();
		} else if (msg.what == failureCode) {
			// On failure, loading_failed is passed to showError.
			showError(R.string.loading_failed);
		}
	}

	private void initViews(View mView) {
		Button backButton = (Button) mView.findViewById(R.id.btn_back);
		scoreTitleLayout = (RelativeLayout) mView
				.findViewById(R.id.rl_title_score_detail);
		timeTitleLayout = (RelativeLayout) mView
				.findViewById(R.id.rl_title_time_detail);
		sortScoreButton = (Button) mView.findViewById(R.id.btn_sort_score_detail);
		sortTimeButton = (Button) mView.findViewById(R.id.btn_sort_time_detail);

		listView = (ListView) mView.findViewById(R.id.lv_stu_score_detail);
		assignmentText = (TextView) mView.findViewById(R.id.txt_stu_assignment);

		handInNumText = (TextView) mView.findViewById(R.id.txt_hand_in_num);
		noHandInNumText = (TextView) mView.findViewById(R.id.txt_no_hand_in_num);

		backButton.setOnClickListener(this);
		scoreTitleLayout.setOnClickListener(this);
		timeTitleLayout.setOnClickListener(this);

	}

	/**
	 * 显示正在加载的loading对话框
	 */
	private void showLoading(final int resid) {
		// Runs ScoreDetailReloadTask with the string resource on the UI thread.
		this.getActivity().runOnUiThread(
				new ScoreDetailReloadTask(this, resid));
	}

	/**
	 * 0 means the next header tap sorts ascending and 1 means descending. Each applied sort flips
	 * the value.
	 */
	private int scoreSortState = 0;
	private int timeSortState = 0;

	/**
	 * 获取作业成功
	 */
	@Override
	public void onSuccess(ArrayList<StudentScoreDetail> result) {
		// The result is stored before the attached check, so a late result still replaces scores
		// even when no message is sent.
		this.scores = result;
		// handler is null before onCreateView and after onDestroyView, and in either case the
		// message is skipped.
		if (!this.isAdded() || this.handler == null) {
			return;
		}
		this.handler.sendEmptyMessage(this.successCode);
	}

	/**
	 * 获取试卷失败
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
		if (view.getId() == R.id.btn_back) {
			// When this fragment was opened by StudentScoreFragment's row tap, this pops that
			// transaction, which removes this fragment and shows the list again.
			getFragmentManager().popBackStack();
		} else if (view.getId() == R.id.rl_title_score_detail) {
			if (this.scoreSortState == 0) {
				// Nothing happens until handleMessage has built the adapter, and the state flips
				// only when a sort runs. Example: the first tap sorts ascending and sets 1; the
				// next sorts descending and sets 0.
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores, new ScoreAscComparator(this));// 升序
					this.adapter.notifyDataSetChanged();
					this.sortScoreButton
							.setBackgroundResource(R.drawable.icon_sort_up);
					this.scoreSortState = 1;
				}
			} else {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores, new ScoreDescComparator(this));// 降序
					this.adapter.notifyDataSetChanged();
					this.sortScoreButton
							.setBackgroundResource(R.drawable.icon_sort_down);
					this.scoreSortState = 0;
				}
			}
		} else if (view.getId() == R.id.rl_title_time_detail) {
			if (this.timeSortState == 0) {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores, new HandInTimeAscComparator(this));// 升序
					this.adapter.notifyDataSetChanged();
					this.sortTimeButton
							.setBackgroundResource(R.drawable.icon_sort_up);
					this.timeSortState = 1;
				}
			} else {
				if (this.scores != null && this.adapter != null) {
					Collections.sort(this.scores,
							new HandInTimeDescComparator(this));// 降序
					this.adapter.notifyDataSetChanged();
					this.sortTimeButton
							.setBackgroundResource(R.drawable.icon_sort_down);
					this.timeSortState = 0;
				}
			}
		}
	}

	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created on the main thread, so its messages are handled there. It exists before
		// onViewCreated starts the request, so callbacks can find it.
		handler = new ScoreDetailHandler(this);
		View mView = inflater.inflate(R.layout.fragment_stu_score_detail,
				container, false);

		initViews(mView);

		return mView;
	}

	@Override
	public void onDestroyView() {
		this.dismissDialog();
		if (handler != null) {
			// Removes any queued result message and nulls the handler, so onSuccess and onError
			// return early from here on.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	/**
	 * 处理加载结果消息
	 */
	private ScoreDetailHandler handler = null;

	private static class ScoreDetailHandler extends Handler {

		/**
		 * Held weakly so a queued message does not keep the fragment reachable. If the fragment
		 * has been collected, the message is dropped.
		 */
		WeakReference<StudentScoreDetailFragment> weakReference;

		public ScoreDetailHandler(StudentScoreDetailFragment activity) {
			this.weakReference = new WeakReference<StudentScoreDetailFragment>(
					activity);
		}

		public StudentScoreDetailFragment getAchivity() {
			return this.weakReference.get();
		}

		@Override
		public void handleMessage(Message msg) {
			StudentScoreDetailFragment fragment = getAchivity();
			if (fragment != null) {
				fragment.handleMessage(msg);
			}

		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = this.getArguments();
		// getArguments must be set, as newInstance does. A missing key gives a null string, which
		// is passed to the request unchanged.
		this.userId = bundle.getString("userID");
		this.classId = bundle.getString("classID");
		this.guid = bundle.getString("guid");
		this.stuId = bundle.getString("stuID");
		this.stuName = bundle.getString("stuName");

		if (this.stuName != null) {
			this.assignmentText.setText(String.format(this
					.getString(R.string.who_assign_detail), this.stuName));
		}

		// 加载作业显示
		showLoading(R.string.loading_message);
		// Results come back through onSuccess or onError, with this fragment as the callback.
		AsyncTaskRunner.getInstance().runTaskWithExtraAsync(this.userId,
				this.classId, this.guid, this.stuId, this);

		// The counts start at zero. handleMessage runs on the main looper only after this method
		// returns, so it overwrites these values instead of racing them.
		this.handInNumText.setText(String.format(
				getString(R.string.hand_in_num), 0));
		this.noHandInNumText.setText(Html.fromHtml(String.format(
				getString(R.string.no_hand_in_num), 0)));

	}

}
