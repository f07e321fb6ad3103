/*
 * Lists the logged-in user's classes, using DatabaseHelper as a cache and ApiClient to refresh it.
 * initViews shows cached classes at once; when the cache is empty it shows a loading prompt and
 * fetches. Pull-to-refresh also fetches. The ApiClient callbacks write the cache and send
 * successWhat or failWhat through AssignmentMainHandler, and handleMessage then rereads the
 * database, swaps the adapter and resets the pull header. The handler exists only between
 * onCreateView and onDestroyView. Callbacks outside that window send nothing. Tapping a class, or
 * the create button, adds another fragment over this one on the back stack.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MyClassListAdapter;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.ICreateClassListener;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.ClassListCallback;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;

public class AssignmentMainFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ClassListCallback, ICreateClassListener, PullToRefreshCallback {
	// view
	private View noClassView = null;
	/**
	 * Wraps the class list; it is shown when noClassView is hidden, and hidden when noClassView is
	 * shown.
	 */
	private PullToRefreshView refreshView = null;
	private ArrayList<ClassInfo> classList = null;
	private ListView classListView = null;
	private MyClassListAdapter classAdapter = null;
	private String userId = null;
	/**
	 * Set in onAttach; used for database access and as the guard for late network callbacks.
	 */
	private Activity activity = null;
	/**
	 * Message codes that the network callbacks send to the handler, telling handleMessage which
	 * branch to run.
	 */
	private final int successWhat = 1;
	private final int failWhat = -1;
	Dialog loadingDialog = null;
	private AssignmentMainHandler handler = null;

	public static AssignmentMainFragment newInstance(Bundle arguments) {
		AssignmentMainFragment fragment = new AssignmentMainFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * To dismiss the loading progress dialog
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * @param msgId
	 *            To show a message with string id in R.string
	 */
	private void showMessage(int msgId) {
		// Posts AssignmentLoadTask with the string id to the UI thread, so it can be called from
		// any thread.
		getActivity().runOnUiThread(new AssignmentLoadTask(this, msgId));
	}

	/**
	 * The success branch rereads the classes from the database instead of using the callback's
	 * list, so the screen matches what was stored. An empty result shows the no-class view.
	 */
	void handleMessage(Message message) {
		if (message.what == successWhat) {
			DatabaseHelper dbHelper = DatabaseHelper
					.getInstance(getActivity());
			classList = dbHelper.getClassesByUser(userId);
			if (classList == null || classList.size() == 0) {
				setNoClassVisible(View.VISIBLE);
				setListVisible(View.GONE);
			} else {
				setListVisible(View.VISIBLE);
				setNoClassVisible(View.GONE);
				classAdapter = new MyClassListAdapter(getActivity(), classList);
				classListView.setAdapter(classAdapter);
			}
			dismissLoadingDialog();
		} else if (message.what == failWhat) {
			dismissLoadingDialog();
		}
		// The header is reset on success and on failure, so the pull-to-refresh indicator stops
		// either way.
		if (refreshView != null) {
			refreshView.resetHeader();
		}
	}

	/**
	 * Init views in mainFragment
	 */
	private void initViews(View rootView) {
		noClassView = rootView.findViewById(R.id.view_assignment_no_cls);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.view_assignment_cls);

		Button createClassBtn = (Button) rootView
				.findViewById(R.id.btn_assignment_create_cls);
		Button backBtn = (Button) rootView
				.findViewById(R.id.btn_assignment_main_back);

		classListView = (ListView) rootView.findViewById(R.id.list_cls);

		createClassBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		classListView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		// Both the initial load and every refresh use the login user id read here.
		userId = DatabaseHelper.getInstance(activity).getLoginUserId();

		DatabaseHelper dbhelper = DatabaseHelper.getInstance(activity);
		classList = dbhelper.getClassesByUser(userId);

		// The network is only queried at startup when nothing is cached; otherwise fresh data
		// comes only from a pull-to-refresh.
		if (classList == null || classList.size() == 0) {
			showMessage(R.string.loading_message);
			ApiClient.getInstance().getClasses(userId, this);
		} else {
			setListVisible(View.VISIBLE);
			setNoClassVisible(View.GONE);
			classAdapter = new MyClassListAdapter(activity, classList);
			classListView.setAdapter(classAdapter);
		}
	}

	/**
	 * @param visibility
	 *            to set the visibility of noClassView
	 */
	private void setNoClassVisible(int visibility) {
		if (noClassView != null) {
			noClassView.setVisibility(visibility);
		}
	}

	/**
	 * @param visibility
	 *            To set the visibility of refreshView
	 */
	private void setListVisible(int visibility) {
		if (refreshView != null) {
			refreshView.setVisibility(visibility);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		ApiClient.getInstance().getClasses(userId, this);
	}

	@Override
	public void onFailure(String msg) {
		// isAdded and the handler check drop results that arrive after the fragment has left the
		// screen.
		if (activity != null && this.isAdded()) {
			if (handler != null) {
				handler.sendEmptyMessage(failWhat);
			}
		}
	}

	@Override
	public void onClassListLoaded(ArrayList<ClassInfo> classList) {
		if (activity != null && this.isAdded()) {
			this.classList = classList;
			// A null or empty server list leaves the cached rows untouched, so handleMessage still
			// shows any classes already stored.
			if (this.classList != null && this.classList.size() > 0) {
				DatabaseHelper dbHelper = DatabaseHelper
						.getInstance(getActivity());
				// Delete-then-insert replaces this user's cached classes wholesale, so classes
				// removed on the server disappear locally.
				dbHelper.deleteClassByUser(userId);
				for (ClassInfo cls : this.classList) {
					dbHelper.insertClass(cls, userId);
				}
			}
			if (handler != null) {
				// The database work above runs on the callback's thread; the view update is
				// deferred to the handler.
				handler.sendEmptyMessage(successWhat);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_assignment_create_cls:
			// The create page is added into R.id.content and this fragment is hidden, all on the
			// back stack, so back re-shows this list. BookBelongFragment finds the page by the tag
			// "FRAGMENT_TAG_CLS_CREATE".
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ClassCreateFragment classCreate = ClassCreateFragment
					.newInstance(new Bundle());
			// Registers this fragment so onCreateClassCompleted runs when the new class is saved.
			classCreate.setCreateClassListener(AssignmentMainFragment.this);
			ft.add(R.id.content, classCreate, "FRAGMENT_TAG_CLS_CREATE");
			ft.addToBackStack(null);
			ft.hide(AssignmentMainFragment.this);
			ft.commit();
			break;
		case R.id.btn_assignment_main_back:
			// The back button closes the whole host activity, not just this fragment.
			activity.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreateClassCompleted() {
		// After a class is created, the list is rebuilt from the database without a network
		// request. userId is re-read if it is still empty.
		if (activity != null) {
			setListVisible(View.VISIBLE);
			setNoClassVisible(View.GONE);
			if (TextUtils.isEmpty(userId)) {
				userId = DatabaseHelper.getInstance(activity).getLoginUserId();
			}

			DatabaseHelper dbhelper = DatabaseHelper.getInstance(activity);
			classList = dbhelper.getClassesByUser(userId);

			if (classList != null) {
				classAdapter = new MyClassListAdapter(activity, classList);
				classListView.setAdapter(classAdapter);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		handler = new AssignmentMainHandler(this);

		View rootView = inflater.inflate(R.layout.fragment_assignment_main,
				container, false);
		initViews(rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			// Dropping queued messages stops handleMessage from touching destroyed views, and the
			// null handler turns later callbacks into no-ops.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		dismissLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This guards against taps that land past the current list, such as while it is being
		// replaced.
		if (classList == null || position >= classList.size()) {
			return;
		}

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Bundle argument = new Bundle();
		// ChapterSectionFragment receives these keys: userID, classID and className.
		argument.putString("userID", userId);
		argument.putString("classID", classList.get(position).getClassID());
		argument.putString("className", classList.get(position).getClassName());
		ft.add(R.id.content,
				ChapterSectionFragment.newInstance(argument),
				"FRAGMENT_TAG_CHAPTER_SECTION");
		ft.addToBackStack(null);
		// Hiding rather than replacing keeps this fragment's views and list state for when the
		// back stack pops.
		ft.hide(this);
		ft.commit();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
