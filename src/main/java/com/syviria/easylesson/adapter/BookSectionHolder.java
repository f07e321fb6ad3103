package com.syviria.easylesson.adapter;

import android.widget.TextView;

// Holder of BookChapterAdapter to hold the view of the section, including the section 
// name and number of students who have finished this section.
class BookSectionHolder {
	public TextView sectionNameView = null;
	public TextView handInNumView = null;
	
	/**
	 * Filled in by getChildView after construction and stored as the child view's tag.
	 */
	final BookChapterAdapter adapter;
	
	BookSectionHolder(BookChapterAdapter adapter) {
		this.adapter = adapter;
		sectionNameView = null;
		handInNumView = null;
	}
}
