/*
 * Lists the books of a class and the chapters and sections of the selected book, and opens a
 * student-score screen when a section is tapped. newInstance arguments supply userID, classID and
 * className; initViews shows a loading dialog and asks ApiClient for the class's books. Each
 * network callback stores its result and posts a message code to a ChapterSectionHandler, which
 * passes it to handleMessage. A books message selects the first book, and selectBook starts the
 * chapter request through AsyncTaskRunner; a chapters message fills the expandable list and closes
 * the dialog. The handler lives from onCreateView to onDestroyView, and callbacks outside that
 * span post nothing.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.BookChapterAdapter;
import com.syviria.easylesson.adapter.BookGridAdapter;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookChapter;
import com.syviria.easylesson.model.BookSection;
import com.syviria.easylesson.model.IItemBtnClickListener;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.AsyncTaskRunner;
import com.syviria.easylesson.util.BookListCallback;
import com.syviria.easylesson.util.ChapterListCallback;

import java.util.ArrayList;

public class ChapterSectionFragment extends Fragment implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ChapterListCallback, BookListCallback,
		IItemBtnClickListener {
	/** 消息关键字--书籍列表加载*/
	private final int MSG_BOOKS = 1;
	/** 消息关键字--书籍列表加载失败 */
	private final int MSG_BOOKS_FAILED = -1;
	/** 消息关键字--加载班级目录 */
	private final int MSG_CHAPTERS = 2;
	/** 消息关键字--加载班级目录失败 */
	private final int MSG_CHAPTERS_FAILED = -2;
	/** 章节列表项 */
	private ArrayList<BookChapter> chapters = null;
	/** 章节及小节列表显示控件 */
	private ExpandableListView chapterList = null;
	/** 章节列表适配器 */
	private BookChapterAdapter chapterAdapter = null;
	/** 选择书籍按钮 */
	private Button chooseBookButton = null;
	/** 书籍名文本 */
	private TextView bookNameView = null;
	/** 书籍选择面板 */
	private RelativeLayout bookListPanel = null;
	/** 书籍列表选项 */
	private ListView bookListView = null;

	/**
	 * Rebuilt on each books message over the newly loaded list.
	 */
	private BookGridAdapter bookAdapter = null;
	/** 显示加载数据对话框 */
	Dialog loadingDialog = null;
	/**
	 * userId, classId and className come from the arguments and are forwarded to the score screen.
	 */
	private String userId = null;
	private String classId = null;
	private String className = null;
	/**
	 * Set by selectBook; its GUID and name are added to the score screen's arguments only when it
	 * is non-null.
	 */
	private Book selectedBook = null;
	/**
	 * Replaced wholesale by onBooksLoaded; selectBook indexes into it.
	 */
	private ArrayList<Book> books = null;
	Activity activity = null;
	/**
	 * Null before onCreateView and after onDestroyView; every callback checks it before posting.
	 */
	private ChapterSectionHandler handler = null;
	/**
	 * initViews reads the Bundle with getString directly, so args must not be null.
	 */
	public static ChapterSectionFragment newInstance(Bundle args) {
		ChapterSectionFragment fragment = new ChapterSectionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Dispatches on the four message codes; for example MSG_BOOKS with two books shows the chooser
	 * button, selects book 0 and builds the book adapter.
	 */
	void handleMessage(Message msg) {
		if (msg.what == MSG_BOOKS) {
			if (books != null && books.size() > 0) {
				// With exactly one book there is nothing to choose, so the button keeps its layout
				// visibility.
				if(books.size() > 1) {
					chooseBookButton.setVisibility(View.VISIBLE);
				}
				// Selecting book 0 starts the chapter request before the adapter is built; the
				// adapter needs only the books list.
				selectBook(0);
				bookAdapter = new BookGridAdapter(activity, books);
				bookAdapter.setItemBtnClickListener(this);
				if (bookListView != null) {
					bookListView.setAdapter(bookAdapter);
				}
			}
		} else if (msg.what == MSG_CHAPTERS) {
			if (chapters != null && chapters.size() > 0) {
				chapterAdapter = new BookChapterAdapter(activity, chapters);
				if (chapterList != null) {
					chapterList.setAdapter(chapterAdapter);
				}
			}
			// The dialog is dismissed on a chapters message whether or not the list was empty.
			dismissLoading();
		} else if(msg.what == MSG_BOOKS_FAILED) {
			showLoadFailedToast(R.string.loading_failed);
		} else if (msg.what == MSG_CHAPTERS_FAILED){
			showLoadFailedToast(R.string.loading_failed);
		}
	}

	/**
	 * Views are looked up and listeners set before the request is sent, so the fields are in place
	 * when callbacks arrive.
	 */
	private void initViews(View view) {
		bookListPanel = (RelativeLayout) view.findViewById(R.id.rl_book_list);
		Button backButton = (Button) view
				.findViewById(R.id.btn_chapter_section_back);
		chooseBookButton = (Button) view.findViewById(R.id.btn_choose_book);
		bookNameView = (TextView) view.findViewById(R.id.txt_book_name);
		bookListView = (ListView) view.findViewById(R.id.list_book);

		chapterList = (ExpandableListView) view
				.findViewById(R.id.elv_chapter_section);
		backButton.setOnClickListener(this);
		chooseBookButton.setOnClickListener(this);

		chapterList.setOnChildClickListener(this);
		Bundle args = getArguments();
		userId = args.getString("userID");
		classId = args.getString("classID");
		className = args.getString("className");
		showLoadingMessage(R.string.loading_message);
		// This fragment is passed as the BookListCallback, so the result comes back through
		// onBooksLoaded or onFailure.
		ApiClient.getInstance().getClassBooks(classId, userId, this);
	}

	/**
	 * Alternates the book panel between visible and gone; nothing happens before the panel is
	 * found.
	 */
	private void toggleBookList() {
		if (bookListPanel != null
				&& bookListPanel.getVisibility() == View.VISIBLE) {
			bookListPanel.setVisibility(View.GONE);
		} else if (bookListPanel != null) {
			bookListPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示加载失败
	 * 
	 * @param resId
	 *            字符资源号
	 */
	private void showLoadFailedToast(final int resId) {
		// The toast is posted through runOnUiThread and skipped when there is no activity or the
		// fragment is detached.
		if (activity != null && !isDetached()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AppUtils.getInstance().showCustomToast(activity, activity.getString(resId),
							Toast.LENGTH_SHORT);
				}
			});
		}
	}

	/**
	 * 显示正在加载对话框
	 * 
	 * @param resId
	 *            字符资源号
	 */
	private void showLoadingMessage(final int resId) {
		// runOnUiThread runs at once when already on the UI thread; the dialog is kept so
		// dismissLoading can close it.
		if (activity != null && !isDetached()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					loadingDialog = AppUtils.getInstance().showDialog(activity,
							activity.getString(resId));
				}
			});
		}
	}

	/**
	 * position must be below books.size(); the book's GUID and this fragment as
	 * ChapterListCallback go to the async runner, whose result returns through onSuccess or
	 * onError.
	 */
	public void selectBook(int position) {
		if (bookNameView != null && books != null && books.size() > 0) {
			selectedBook = books.get(position);
			bookNameView.setText(selectedBook.getBookName());
			String bookGUID= books.get(position).getGUID();
			AsyncTaskRunner.getInstance().runTaskAsync(userId, classId,
					bookGUID, this);
		}
	}

	/**
	 * A failed chapter load posts MSG_CHAPTERS_FAILED, which leads to a toast.
	 */
	@Override
	public void onError(String msg) {
		if (activity != null && isAdded()) {
			if(handler != null) {
				handler.sendEmptyMessage(MSG_CHAPTERS_FAILED);
			}
		}
	}

	/**
	 * The chapters are stored before the message is posted, so handleMessage reads the new list.
	 */
	@Override
	public void onSuccess(ArrayList<BookChapter> chapters) {
		if (activity != null || isAdded()) {
			this.chapters = chapters;
			if(handler != null) {
				handler.sendEmptyMessage(MSG_CHAPTERS);
			}
		}
	}

	/**
	 * A failed book load posts MSG_BOOKS_FAILED, which leads to a toast.
	 */
	@Override
	public void onFailure(String msg) {
		if (activity != null && isAdded()) {
			if(handler != null) {
				handler.sendEmptyMessage(MSG_BOOKS_FAILED);
			}
		}
	}

	/**
	 * The books are stored before the message is posted, so handleMessage reads the new list.
	 */
	@Override
	public void onBooksLoaded(ArrayList<Book> books) {
		if (activity != null || isAdded()) {
			this.books = books;
			if(handler != null) {
				handler.sendEmptyMessage(MSG_BOOKS);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * For groupPosition 2 with three chapters, chapter 2's id and name are sent; section keys are
	 * added only when childPosition falls inside that chapter's section list.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		if (chapters != null && groupPosition < chapters.size()) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			Bundle args = new Bundle();
			// 用户ID
			args.putString("userID", userId);
			// 班级ID
			args.putString("classID", classId);
			// 班级名称
			args.putString("className", className);
			if(selectedBook != null) {
				args.putString("guid", selectedBook.getGUID());
				args.putString("bookName", selectedBook.getBookName());
			}
			// 章节ID
			args.putString("chapterID", chapters.get(groupPosition)
					.getChapterID());
			// 章节名称
			args.putString("chapterName", chapters.get(groupPosition)
					.getChapterName());
			ArrayList<BookSection> sections = chapters.get(groupPosition)
					.getSectionList();
			if (sections != null && childPosition < sections.size()) {
				// 小节ID
				args.putString("sectionID", sections.get(childPosition)
						.getSectionID());
				// 小节名称
				args.putString("sectionName", sections.get(childPosition)
						.getSectionName());
			}
			// The score screen is added over R.id.content and this fragment is hidden, not
			// removed; the back-stack entry lets a pop bring it back.
			ft.add(R.id.content,
					StudentScoreFragment.newInstance(args),
					"FRAGMENT_TAG_STU_GRADE_FRAGMENT");
			ft.addToBackStack(null);
			ft.hide(this);
			ft.commit();
		}
		// Returning false reports the click as unhandled to the list view.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_chapter_section_back) {// 返回按钮
			// Back pops the fragment back stack rather than finishing the activity.
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.btn_choose_book) {// 选择按钮
			toggleBookList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The handler is created before initViews, which sends the first request whose callback
		// posts to it.
		handler = new ChapterSectionHandler(this);
		View view = inflater.inflate(R.layout.fragment_chapter_section, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		if(handler != null) {
			// Passing null removes every pending message, so no queued result touches the
			// destroyed views.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemBtnClickListener(View btn, int position) {
		// Both name buttons of an adapter row select the same position.
		if (btn.getId() == R.id.btn_book_name1) {
			selectBook(position);
		} else if (btn.getId() == R.id.btn_book_name2) {
			selectBook(position);
		}
	}
}
