package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// Holder of BookChapterAdapter to hold the view of the chapter, including the arrow whether
// it is expanded and the chapter name and number of students who have finished this chapter.
class BookChapterHolder {
	public ImageView arrowView; 
	public TextView chapterNameView;
	public TextView handInNumView;
	
	/**
	 * Its views are set by getGroupView right after construction. The holder lives in the group
	 * view's tag.
	 */
	final BookChapterAdapter adapter;

	BookChapterHolder(BookChapterAdapter adapter) {
		this.adapter = adapter;
		arrowView = null;
		chapterNameView = null;
		handInNumView = null;
	}
}
