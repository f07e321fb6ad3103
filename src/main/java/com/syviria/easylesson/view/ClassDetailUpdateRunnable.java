/*
 * Writes fetched ClassInfo into ClassDetailFragment's views and the local database. Text fields
 * are set first, then the class row, then the class's books.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookChoice;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;

class ClassDetailUpdateRunnable implements Runnable {

	final ClassDetailFragment fragment;
	final ClassInfo info;

	ClassDetailUpdateRunnable(ClassDetailFragment f, ClassInfo i) {
		fragment = f;
		info = i;
	}

	@Override
	public void run() {
		// Returns early if info is null or any target view is unset, leaving both the views and
		// the database untouched.
		if (info == null || fragment.classNameView == null || fragment.bookNamesView == null
				|| fragment.invitePswView == null || fragment.memberNumView == null) {
			return;
		}
		fragment.classNameView.setText(info.getClassName());
		fragment.books = info.getBookList();
		String bookNames = fragment.joinBookNames(fragment.books);
		fragment.bookNamesView.setText(bookNames);
		fragment.invitePswView.setText(info.getInvitePsw());
		// getString needs an attached fragment, so a detached fragment skips only the member
		// count; the database writes below still run.
		if (fragment.isAdded()) {
			fragment.memberNumView.setText(String.format(fragment.getString(R.string.people_num),
					info.getClassMemberNum()));
		}

		DatabaseHelper db = DatabaseHelper.getInstance(fragment.activity);
		// update class info
		if (db.hasClass(fragment.classId, fragment.userId)) {
			db.updateClassInfo(info, fragment.userId);
		} else {
			db.insertClass(info, fragment.userId);
		}
		// update class book
		ArrayList<BookChoice> bookList = new ArrayList<BookChoice>();
		BookChoice bc = null;
		for (Book book : fragment.books) {
			bc = new BookChoice();
			bc.copy(book);
			bookList.add(bc);
		}
		db.replaceClassBooks(bookList, fragment.classId);
	}
}
