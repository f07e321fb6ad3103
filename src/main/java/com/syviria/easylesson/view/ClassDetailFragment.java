/*
 * initViews fills the views from the local database and then asks ApiClient for the server copy,
 * which comes back through onClassInfoLoaded or onClassInfoFailed and is applied on the UI thread.
 * Clicks open other screens through showOnTop, each given the user and class ids by newArguments.
 * ClassInfoModifyFragment reports a saved change back through updateClassInfo. The removal result
 * arrives at onSuccess or onFailure. One second after success, a handler message tells the class
 * list screen and pops this one.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookChoice;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.ClassInfoListener;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.StatusCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one class of the logged-in teacher: name, books, invite password and member count. The
 * stored copy shows first and the server's copy replaces it when it arrives. Books, name, invite
 * password and members are changed on screens added on top of this one; the class can also be
 * removed.
 */
public class ClassDetailFragment extends Fragment implements View.OnClickListener,
		ClassInfoListener, StatusCallback {

	// === constants ===

	/** Sent one second after a successful removal. */
	private final int MSG_REMOVE_DONE = 1;

	// === properties ===

	Activity activity = null;
	/**
	 * Read from the login record in initViews; together with classId it keys the stored class, the
	 * server request and the arguments of every screen opened from here.
	 */
	String userId = null;
	String classId = null;
	/**
	 * Books as last shown, read by chosenBooks; null when nothing stored was loaded, in which case
	 * chosenBooks gives an empty list.
	 */
	List<Book> books = null;
	/**
	 * Package-private like the fields around it, so other classes in this package can reach it;
	 * dismissLoading acts only when it is set and showing.
	 */
	Dialog loadingDialog = null;
	TextView classNameView = null;
	TextView bookNamesView = null;
	TextView invitePswView = null;
	TextView memberNumView = null;
	private ClassDetailHandler handler = null;
	/**
	 * Time of the last accepted click, for the 400 ms guard in onClick.
	 */
	private long lastClickTime = 0;

	// === overrides ===

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for database access, runOnUiThread and dialogs; onAttach runs before onCreateView,
		// so initViews can already use it.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new handler for each view; onDestroyView clears and drops it.
		handler = new ClassDetailHandler(this);
		View view = inflater.inflate(R.layout.fragment_class_detail, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		dismissLoading();
		if (handler != null) {
			// Dropping a pending MSG_REMOVE_DONE keeps handleMessage from popping the back stack
			// after the view is gone; onSuccess checks for null for the same reason.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Clicks within 400 ms of the last accepted one are dropped: after one accepted at 1000
		// ms, a click at 1300 is ignored and one at 1450 is taken. Dropped clicks do not move the
		// window.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.btn_cls_detail_back:
			getFragmentManager().popBackStack();
			break;
		case R.id.btn_choose_book:
			Bundle bookArgs = newArguments();
			// Type 2 marks the books field, the same number updateClassInfo uses for books.
			bookArgs.putInt("type", 2);
			BookBelongFragment bookBelong = BookBelongFragment.newInstance(bookArgs);
			// The current books go in already marked chosen, so that screen starts from them.
			bookBelong.setPreselectedBooks(chosenBooks());
			showOnTop(bookBelong);
			break;
		case R.id.ll_classname:
			// The shown text becomes the starting value, so finishing without a change just closes
			// that screen.
			openModify(1, classNameView.getText().toString());
			break;
		case R.id.ll_pwd:
			openModify(3, invitePswView.getText().toString());
			break;
		case R.id.ll_member:
			showOnTop(ClassMemberFragment.newInstance(newArguments()));
			break;
		case R.id.btn_dismiss:
			ConfirmDialog confirmDialog = new ConfirmDialog(activity);
			confirmDialog.show();
			confirmDialog.setTip(R.string.tip_remove_class);
			// The confirm path goes through ClassRemoveListener holding this fragment; its result
			// arrives at onSuccess or onFailure.
			confirmDialog.setListener(new ClassRemoveListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClassInfoLoaded(ClassInfo classInfo) {
		// The ApiClient callback need not be on the UI thread, so the view update is posted there.
		activity.runOnUiThread(new ClassDetailUpdateRunnable(this, classInfo));
	}

	@Override
	public void onClassInfoFailed(String failureReason) {
		activity.runOnUiThread(new ClassDetailFailRunnable(this));
	}

	/** The class has been removed on the server. */
	@Override
	public void onSuccess() {
		if (activity == null && !isAdded()) {
			return;
		}
		showMessage(R.string.remove_cls_completed);
		// Local member and book rows for this class go as soon as the server confirms, before the
		// screen closes.
		DatabaseHelper.getInstance(activity).deleteClassMemberAndBooks(userId, classId);
		if (handler != null) {
			// Closing waits one second; if the view is destroyed in that time the message is
			// removed and nothing is popped.
			handler.sendEmptyMessageDelayed(MSG_REMOVE_DONE, 1000);
		}
	}

	/** Removing the class failed. */
	@Override
	public void onFailure(String failureReason) {
		if (activity == null) {
			return;
		}
		showMessage(R.string.remove_failed);
	}

	// === methods ===

	public static ClassDetailFragment newInstance(Bundle args) {
		ClassDetailFragment classDetailFragment = new ClassDetailFragment();
		classDetailFragment.setArguments(args);
		return classDetailFragment;
	}

	private void initViews(View view) {
		classNameView = (TextView) view.findViewById(R.id.tv_className);
		bookNamesView = (TextView) view.findViewById(R.id.txt_book_name);
		invitePswView = (TextView) view.findViewById(R.id.tv_pwd);
		memberNumView = (TextView) view.findViewById(R.id.tv_member);
		view.findViewById(R.id.btn_cls_detail_back).setOnClickListener(this);
		view.findViewById(R.id.btn_choose_book).setOnClickListener(this);
		view.findViewById(R.id.ll_classname).setOnClickListener(this);
		view.findViewById(R.id.ll_pwd).setOnClickListener(this);
		view.findViewById(R.id.ll_member).setOnClickListener(this);
		view.findViewById(R.id.btn_dismiss).setOnClickListener(this);

		// classID must be in the arguments given to newInstance; userId comes from the login
		// record instead.
		classId = getArguments().getString("classID");
		userId = DatabaseHelper.getInstance(activity).getLoginUserId();
		// The stored copy fills the views at once; with nothing stored they stay as laid out until
		// the server answers.
		ClassInfo stored = DatabaseHelper.getInstance(activity).getClassInfo(userId, classId);
		if (stored != null) {
			classNameView.setText(stored.getClassName());
			invitePswView.setText(stored.getInvitePsw());
			memberNumView.setText(String.format(getString(R.string.people_num),
					stored.getClassMemberNum()));
			books = stored.getBookList();
			bookNamesView.setText(joinBookNames(books));
		}
		ApiClient.getInstance().getClassInfo(userId, classId, this);
	}

	/** Arguments for the screens opened from here, which read "userID" and "classID". */
	private Bundle newArguments() {
		Bundle args = new Bundle();
		args.putString("userID", userId);
		args.putString("classID", classId);
		return args;
	}

	/** The class's books, all marked as chosen, for the book choice screen. */
	private ArrayList<BookChoice> chosenBooks() {
		// Each Book is copied into a fresh BookChoice marked chosen; null books give an empty
		// list, not null.
		ArrayList<BookChoice> chosen = new ArrayList<BookChoice>();
		if (books != null) {
			for (Book book : books) {
				BookChoice bc = new BookChoice();
				bc.copy(book);
				bc.setChoosed(true);
				chosen.add(bc);
			}
		}
		return chosen;
	}

	private void openModify(int type, String value) {
		Bundle args = newArguments();
		// Type 1 edits the name and 3 the invite password; value seeds the edit field.
		args.putInt("type", type);
		args.putString("value", value);
		showOnTop(ClassInfoModifyFragment.newInstance(args));
	}

	/** Adds the fragment over this one; back shows this one again. */
	private void showOnTop(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Unlike replace, add plus hide keeps this fragment's view and fields intact underneath,
		// and popping the back stack undoes both steps.
		transaction.add(R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.hide(this);
		transaction.commit();
	}

	/** 书名以顿号连接，没有书时为空 */
	static String joinBookNames(List<? extends Book> bookList) {
		// Books named A, B and C give A、B、C; the separator goes only before the second and later
		// names.
		StringBuilder names = new StringBuilder();
		if (bookList != null) {
			for (Book book : bookList) {
				if (names.length() > 0) {
					names.append("、");
				}
				names.append(book.getBookName());
			}
		}
		return names.toString();
	}

	/**
	 * Shows a change made on another screen. Type 1 is the name, 2 the books, 3 the invite
	 * password, as in DatabaseHelper.updateClassInfoByType, which has already stored it.
	 */
	public void updateClassInfo(int type, ClassInfo classInfo) {
		// A null change leaves both the views and the class list untouched.
		if (classInfo == null) {
			return;
		}
		// Only the field for the given type changes; any other type goes straight to notifying the
		// class list.
		if (type == 1) {
			classNameView.setText(classInfo.getClassName());
		} else if (type == 2) {
			books = classInfo.getBookList();
			bookNamesView.setText(joinBookNames(books));
		} else if (type == 3) {
			invitePswView.setText(classInfo.getInvitePsw());
		}
		// The class list screen is found by tag and told of the change whatever the type; when no
		// fragment has that tag the call is skipped.
		MyClassMainFragment myClassMainFragment = (MyClassMainFragment) getFragmentManager()
				.findFragmentByTag("FRAGMENT_TAG_MY_CLS_MAIN");
		if (myClassMainFragment != null) {
			myClassMainFragment.onClassChanged(0, classInfo);
		}
	}

	public void updateMemberCount(String classId, int memberCount) {
		// Counts for another class are ignored; TextUtils.equals also matches two nulls.
		if (!TextUtils.equals(this.classId, classId)) {
			return;
		}
		memberNumView.setText(String.format(getString(R.string.people_num), memberCount));
	}

	final void handleMessage(Message msg) {
		if (msg.what == MSG_REMOVE_DONE) {
			// Closes any loading dialog, has the class list handle the removal of classId, then
			// leaves this screen.
			dismissLoading();
			MyClassMainFragment myClassMainFragment = (MyClassMainFragment) getFragmentManager()
					.findFragmentByTag("FRAGMENT_TAG_MY_CLS_MAIN");
			if (myClassMainFragment != null) {
				myClassMainFragment.onClassOperationSucceeded(classId, 0);
			}
			getFragmentManager().popBackStack();
		}
	}

	final void dismissLoading() {
		// Does nothing when no dialog is set or it is already hidden, so onDestroyView can call it
		// unconditionally.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void showLoading(int resId) {
		activity.runOnUiThread(new ClassDetailAltQueryRunnable(this, resId));
	}

	private void showMessage(int resId) {
		activity.runOnUiThread(new ClassDetailQueryRunnable(this, resId));
	}
}
