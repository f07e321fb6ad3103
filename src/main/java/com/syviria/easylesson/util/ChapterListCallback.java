package com.syviria.easylesson.util;

import com.syviria.easylesson.model.BookChapter;

import java.util.ArrayList;

/**
 * Callback interface for chapter listing operations.
 */
public interface ChapterListCallback {
    /**
     * Called when chapter list is loaded successfully.
     *
     * @param chapters the list of chapters
     */
    void onSuccess(ArrayList<BookChapter> chapters);

    /**
     * Called when chapter list loading fails.
     *
     * @param error the error message
     */
    void onError(String error);
}
