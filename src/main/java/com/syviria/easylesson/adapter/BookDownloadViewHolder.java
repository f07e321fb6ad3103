/*
 * Caches the name, info and action views of one book download row between getView calls.
 */
package com.syviria.easylesson.adapter;

import android.widget.Button;
import android.widget.TextView;

class BookDownloadViewHolder {

	TextView nameText;

	TextView infoText;

	Button actionButton;

	final BookDownloadAdapter adapter;

	BookDownloadViewHolder(BookDownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
