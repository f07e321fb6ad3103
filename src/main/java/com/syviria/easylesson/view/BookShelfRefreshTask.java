/*
 * Runnable that calls the bookshelf fragment's resetAndLoad(false), so the reload can be run
 * later.
 */
package com.syviria.easylesson.view;

class BookShelfRefreshTask implements Runnable {
    final BookShelfFragment fragment;

    BookShelfRefreshTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.resetAndLoad(false);
    }
}
