/*
 * Lets the user tick books for a class. initViews merges the press books stored locally with
 * preselectedBooks into bookChoices, which backs the list, and tapping a row toggles its choice.
 * Finish takes one of two paths. For type 2 it sends the chosen GUIDs to ApiClient.modifyClass; on
 * success it saves the books locally and, one second later, updates the class detail page and pops
 * back. For any other type it passes the chosen books to the class creation page found by tag,
 * then pops back.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ChooseBookAdapter;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookChoice;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.SimpleCallback;

import java.util.ArrayList;

public class BookBelongFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, SimpleCallback {
	private Button finishButton = null;
	private ListView bookListView = null;
	private ChooseBookAdapter bookAdapter = null;
	/**
	 * bookChoices is the adapter's list; preselectedBooks stays null unless setPreselectedBooks
	 * ran first.
	 */
	private ArrayList<BookChoice> bookChoices = null, preselectedBooks = null;
	Dialog loadingDialog = null;
	private String userId = null, classId = null;
	// 2 modifies an existing class, otherwise the books go to the class being created
	private int operationType = -1;
	/**
	 * The only message code; onSuccess sends it to trigger the return to the detail page.
	 */
	private final int modifyWhat = 1;
	/**
	 * Built in onSuccess with only the book list filled, then saved and passed to the detail page.
	 */
	private ClassInfo classInfo = null;
	Activity activity = null;
	private FragmentWeakHandler handler = null;

	public static BookBelongFragment newInstance(Bundle arguments) {
		BookBelongFragment fragment = new BookBelongFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Posts BookBelongLoadTask to the UI thread with the given string id.
	 */
	private void showLoading(int msgId) {
		activity.runOnUiThread(new BookBelongLoadTask(this, msgId));
	}

	/**
	 * Reached one second after onSuccess; it expects a fragment tagged "FRAGMENT_TAG_CLASS_DETAIL"
	 * on the back stack.
	 */
	void handleMessage(Message message) {
		if (message.what == modifyWhat) {
			dismissLoadingDialog();
			// Hand the new class info to the detail page and go back
			ClassDetailFragment f = (ClassDetailFragment) getFragmentManager()
					.findFragmentByTag("FRAGMENT_TAG_CLASS_DETAIL");
			// operationType tells the detail page which part of the class changed.
			f.updateClassInfo(operationType, classInfo);
			getFragmentManager().popBackStack();
		}
	}

	private void initViews(View rootView) {
		Button back = (Button) rootView.findViewById(R.id.btn_choose_book_back);
		finishButton = (Button) rootView
				.findViewById(R.id.btn_choose_book_finish);
		bookListView = (ListView) rootView.findViewById(R.id.list_book);

		back.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		bookListView.setOnItemClickListener(this);

		// Arguments must supply userID, classID and type. A missing type reads as 0, which leads
		// to the create path.
		Bundle arguments = getArguments();
		userId = arguments.getString("userID");
		classId = arguments.getString("classID");
		operationType = arguments.getInt("type");
		bookChoices = new ArrayList<BookChoice>();

		DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
		ArrayList<Book> books = (ArrayList<Book>) dbHelper
				.getCompletedPressBooks();

		// There are four cases. With neither list, bookChoices stays empty. With only preselected
		// books, that same list object is used. With only stored books, each is copied into a new
		// BookChoice. With both, the preselected books are kept and stored books not matched by
		// GUID are added in front.
		if (books == null && preselectedBooks != null) {
			// Just choose books from preselectedBooks
			bookChoices = preselectedBooks;
		} else if (books != null && preselectedBooks == null) {
			for (int i = 0; i < books.size(); i++) {
				Book book = books.get(i);
				BookChoice bc = new BookChoice();
				bc.copy(book);
				bookChoices.add(bc);
			}
		} else if (books != null && preselectedBooks != null) {
			bookChoices.addAll(preselectedBooks);
			for (int i = 0; i < books.size(); i++) {
				Book book = books.get(i);
				BookChoice bc = new BookChoice();
				bc.copy(book);

				boolean isAdded = true;
				for (int j = 0; j < preselectedBooks.size(); j++) {
					// The match is by GUID. For example, stored A, B, C with preselected B gives
					// [B], then A at the front [A, B], then C at the front [C, A, B].
					if (bc.getGUID().equals(preselectedBooks.get(j).getGUID())) {
						isAdded = false;
					}
				}

				if (isAdded) {
					bookChoices.add(0, bc);
				}
			}
		}

		bookAdapter = new ChooseBookAdapter(activity, bookChoices);
		bookListView.setAdapter(bookAdapter);
		bookListView.setOnItemClickListener(this);
	}

	/**
	 * To dismiss the loading progress dialog
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showMessage(int msgId) {
		// Posts BookBelongShowTask to the UI thread with the given string id.
		activity.runOnUiThread(new BookBelongShowTask(this, msgId));
	}

	@Override
	public void onSuccess() {
		// The chosen rows are collected again here, as they are when the server replies, and
		// stored as the class's book list through updateClassInfoByType.
		if (activity != null && this.isAdded()) {
			showMessage(R.string.modify_completed);
			classInfo = new ClassInfo();
			ArrayList<Book> books = new ArrayList<Book>();
			if (bookChoices != null && bookChoices.size() > 0) {
				for (BookChoice bc : bookChoices) {
					if (bc.isChoosed()) {
						books.add(bc);
					}
				}
			}
			classInfo.setBookList(books);
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
			dbHelper.updateClassInfoByType(userId, classId, operationType,
					classInfo);
			if (handler != null) {
				// The return is delayed by one second, after the completed message posted above.
				handler.sendEmptyMessageDelayed(modifyWhat, 1000);
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		if (activity != null) {
			showMessage(R.string.modify_failed);
		}
	}

	/**
	 * Must be called before onCreateView, because initViews reads the list only once.
	 */
	public void setPreselectedBooks(ArrayList<BookChoice> books) {
		this.preselectedBooks = books;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_choose_book_back) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.btn_choose_book_finish) {
			// Type 2 edits an existing class on the server; every other type only gathers books
			// for the class being created.
			if (operationType == 2) {
				String guid = "";
				if (bookChoices != null && bookChoices.size() > 0) {
					for (int i = 0; i < bookChoices.size(); i++) {
						if (bookChoices.get(i).isChoosed()) {
							if (!TextUtils.isEmpty(guid)) {
								// Chosen GUIDs are comma-joined in list order; for example,
								// choosing B and D sends "B,D".
								guid = guid + "," + bookChoices.get(i).getGUID();
							} else {
								guid = bookChoices.get(i).getGUID();
							}
						}
					}
				}

				// With nothing chosen, no request is sent and the user is prompted instead.
				if (TextUtils.isEmpty(guid)) {
					showMessage(R.string.please_choose_one_book);
				} else {
					showLoading(R.string.loading_modify);
					ApiClient.getInstance().modifyClass(userId, classId,
							operationType, guid, this);
				}
			} else {
				ArrayList<BookChoice> books = new ArrayList<BookChoice>();
				if (bookChoices != null && bookChoices.size() > 0) {
					for (BookChoice bc : bookChoices) {
						if (bc.isChoosed()) {
							books.add(bc);
						}
					}
				}
				if (books != null && books.size() > 0) {
					// The creation page receives the BookChoice objects themselves, found by the
					// tag set in AssignmentMainFragment.
					ClassCreateFragment f = (ClassCreateFragment) getFragmentManager()
							.findFragmentByTag("FRAGMENT_TAG_CLS_CREATE");
					f.setChosenBooks(books);
					getFragmentManager().popBackStack();
				} else {
					showMessage(R.string.please_choose_one_book);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new FragmentWeakHandler(this);
		View rootView = inflater.inflate(R.layout.fragment_book_belong,
				container, false);

		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The handler's pending return is removed so it cannot reach the detail page after this
		// view is gone.
		dismissLoadingDialog();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (bookChoices == null || position >= bookChoices.size()) {
			return;
		}
		BookChoice bc = bookChoices.get(position);
		// Each tap flips the choice, and the adapter redraws to show the new tick state.
		bc.setChoosed(!bc.isChoosed());

		if (bookAdapter != null) {
			bookAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
