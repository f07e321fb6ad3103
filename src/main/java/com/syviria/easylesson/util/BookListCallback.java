/*
 * Delivers a loaded list of books, or an error text on failure.
 */
package com.syviria.easylesson.util;

import com.syviria.easylesson.model.Book;

import java.util.ArrayList;

public interface BookListCallback {
	void onBooksLoaded(ArrayList<Book> bookList);

	void onFailure(String error);
}
