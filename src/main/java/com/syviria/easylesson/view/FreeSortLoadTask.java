/*
 * Makes sure the fragment's book list exists, fills it from the cache and only then calls
 * onLoadSuccess.
 */
package com.syviria.easylesson.view;

import java.util.ArrayList;

class FreeSortLoadTask implements Runnable {
    final FreeSortFragment fragment;
    
    FreeSortLoadTask(FreeSortFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(fragment.books == null) {
            fragment.books = new ArrayList<>();
        }
        fragment.loadBooksFromCache();
        fragment.onLoadSuccess();
    }
}
