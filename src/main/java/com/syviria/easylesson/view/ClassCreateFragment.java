/*
 * Form screen that validates a class name and an invite password, asks the server to create the
 * class, and then attaches the chosen books in a second request. The books come back through
 * setChosenBooks from a BookBelongFragment pushed on top of this one. When both requests succeed,
 * the class is saved locally, a toast is shown, and MSG_CREATE_DONE is sent one second later.
 * handleMessage then dismisses the loading dialog, notifies the listener and pops this fragment.
 * The fragment is its own click listener and the callback for both ApiClient requests.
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
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.BookChoice;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.ICreateClassListener;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.SimpleCallback;
import com.syviria.easylesson.util.StringCallback;

import java.util.ArrayList;

/**
 * Creates a class for the logged-in teacher: name, invite password and the books chosen on
 * BookBelongFragment. The new class is stored before the listener hears of it, because the
 * listeners read their lists from the database.
 */
public class ClassCreateFragment extends Fragment implements View.OnClickListener,
		StringCallback, SimpleCallback {

	// === constants ===

	/** Sent one second after the class and its books have been saved. */
	private final int MSG_CREATE_DONE = 1;

	// === properties ===

	Activity activity = null;
	/**
	 * dismissLoading accepts this being null or already hidden.
	 */
	Dialog loadingDialog = null;
	private EditText classNameInput = null;
	private EditText pwdInput = null;
	private TextView bookNamesView = null;
	/**
	 * Stays null until setChosenBooks is called. Null and an empty list both give an empty GUID
	 * string.
	 */
	private ArrayList<BookChoice> chosenBooks = null;
	private ICreateClassListener createClassListener = null;
	private String userId = null;
	/**
	 * Comes from the create call's success and is the key for both the book request and the local
	 * insert.
	 */
	private String newClassId = null;
	/** Set when the server reports the name as taken; the generic failure that follows is not shown. */
	private boolean repeated = false;
	private ClassCreateHandler handler = null;
	/**
	 * Time of the last accepted click, used for the 400 ms debounce in onClick.
	 */
	private long lastClickTime = 0;

	// === overrides ===

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new handler is made each time the view is built. onDestroyView clears it and sets the
		// field to null.
		handler = new ClassCreateHandler(this);
		View view = inflater.inflate(R.layout.fragment_class_create, container, false);
		classNameInput = (EditText) view.findViewById(R.id.et_className);
		pwdInput = (EditText) view.findViewById(R.id.et_pwd);
		bookNamesView = (TextView) view.findViewById(R.id.txt_book_name);
		view.findViewById(R.id.btn_create_cls_back).setOnClickListener(this);
		view.findViewById(R.id.btn_create_class).setOnClickListener(this);
		view.findViewById(R.id.btn_choose_book).setOnClickListener(this);
		// The teacher id is read once per view creation and used by every request and by the local
		// insert.
		userId = DatabaseHelper.getInstance(activity).getLoginUserId();
		return view;
	}

	@Override
	public void onDestroyView() {
		dismissLoading();
		if (handler != null) {
			// Dropping queued messages matters because MSG_CREATE_DONE may still be pending, and
			// handling it pops the back stack.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// A click within 400 ms of the last accepted one is ignored. For example, taps at 0 and
		// 250 ms act only once, and the rejected tap does not reset the timer.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.btn_create_cls_back:
			getFragmentManager().popBackStack();
			break;
		case R.id.btn_choose_book:
			Bundle args = new Bundle();
			args.putString("userID", userId);
			BookBelongFragment bookBelong = BookBelongFragment.newInstance(args);
			// Passes the current choice to the picker, even when it is null.
			bookBelong.setPreselectedBooks(chosenBooks);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(R.id.content, bookBelong);
			transaction.addToBackStack(null);
			// This fragment is hidden, not removed, so its inputs and chosen books are kept while
			// the picker is on top.
			transaction.hide(this);
			transaction.commit();
			break;
		case R.id.btn_create_class:
			// Checks run in order: empty fields, then length under 2, then network. For example,
			// name "A" with password "abc" gets the word-limit tip.
			if (TextUtils.isEmpty(classNameInput.getText().toString())
					|| TextUtils.isEmpty(pwdInput.getText().toString())) {
				showMessage(R.string.tip_crreate_cls_not_nil);
			} else if (classNameInput.getText().length() < 2 || pwdInput.getText().length() < 2) {
				showMessage(R.string.tip_word_limit);
			} else if (ServiceClient.getInstance().getActiveNetwork(activity) == null) {
				showMessage(R.string.network_error);
			} else {
				// The flag is cleared for each attempt, so an earlier name clash does not silence
				// the failures of a later attempt.
				repeated = false;
				showLoading(R.string.waiting_message);
				ApiClient.getInstance().createClass(userId, classNameInput.getText().toString(),
						pwdInput.getText().toString(), joinBookGuids(), this);
			}
			break;
		default:
			break;
		}
	}

	/** The class has been created; its books are then saved with it. */
	@Override
	public void onSuccess(String classId) {
		newClassId = classId;
		String guids = joinBookGuids();
		// With no books, the second request is skipped and the local save runs at once.
		if (TextUtils.isEmpty(guids)) {
			onSuccess();
		} else {
			// The second request attaches the books to the new class, and its result comes back
			// through this fragment's callbacks.
			ApiClient.getInstance().modifyClass(userId, classId, 2, guids, this);
		}
	}

	/** The class and its books are on the server. */
	@Override
	public void onSuccess() {
		if (activity == null && !isAdded()) {
			return;
		}
		ClassInfo classInfo = new ClassInfo();
		classInfo.setClassID(newClassId);
		classInfo.setClassName(classNameInput.getText().toString());
		classInfo.setInvitePsw(pwdInput.getText().toString());
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		// The class row is inserted first, and then its books are stored under the same new id.
		dbHelper.insertClass(classInfo, userId);
		if (chosenBooks != null) {
			dbHelper.replaceClassBooks(chosenBooks, newClassId);
		}
		showMessage(R.string.create_cls_completed);
		if (handler != null) {
			// If the view has been destroyed, handler is null and no message is sent.
			handler.sendEmptyMessageDelayed(MSG_CREATE_DONE, 1000);
		}
	}

	@Override
	public void onFailure(String failureReason) {
		if (activity == null) {
			return;
		}
		// A clash reported as "repeated" shows its own message and sets the flag, so a generic
		// failure later in the same attempt shows nothing.
		if ("repeated".equals(failureReason)) {
			repeated = true;
			showMessage(R.string.create_class_repeated);
		} else if (!repeated) {
			showMessage(R.string.request_failed);
		}
	}

	// === methods ===

	public static ClassCreateFragment newInstance(Bundle args) {
		ClassCreateFragment classCreateFragment = new ClassCreateFragment();
		classCreateFragment.setArguments(args);
		return classCreateFragment;
	}

	public void setCreateClassListener(ICreateClassListener listener) {
		createClassListener = listener;
	}

	/** Called by BookBelongFragment with the books chosen there. */
	public void setChosenBooks(ArrayList<BookChoice> books) {
		chosenBooks = books;
		if (bookNamesView != null) {
			bookNamesView.setText(ClassDetailFragment.joinBookNames(books));
		}
	}

	/** GUIDs of the chosen books joined by commas, as BookBelongFragment sends them. */
	private String joinBookGuids() {
		String guid = "";
		if (chosenBooks != null) {
			for (BookChoice book : chosenBooks) {
				// For example, GUIDs a, b and c give "a,b,c", and no books give the empty string.
				guid = TextUtils.isEmpty(guid) ? book.getGUID() : guid + "," + book.getGUID();
			}
		}
		return guid;
	}

	final void handleMessage(Message msg) {
		if (msg.what == MSG_CREATE_DONE) {
			dismissLoading();
			if (createClassListener != null) {
				createClassListener.onCreateClassCompleted();
			}
			// Pops the back stack entry on top, returning to the screen below this fragment.
			getFragmentManager().popBackStack();
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showLoading(int resId) {
		// Posted through runOnUiThread, so the work runs on the UI thread whichever thread calls
		// this.
		activity.runOnUiThread(new ClassCreateAltQueryRunnable(this, resId));
	}

	private void showMessage(int resId) {
		activity.runOnUiThread(new ClassCreateQueryRunnable(this, resId));
	}
}
