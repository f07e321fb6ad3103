/*
 * Loads a book by key off the main thread, then lets the launch activity continue. doInBackground
 * fetches the object through the service client and stores a non-null result as the application's
 * current book. onPostExecute shows a request-failed dialog when nothing came back.
 */
package com.syviria.easylesson.activity;

import android.os.AsyncTask;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.LoadObject;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

class LaunchBookTask extends AsyncTask<String, Void, Book> {

    LaunchBookTask(LaunchActivity activity) {
        this.activity = activity;
    }

    protected Book loadBook(final String... strings) {
        LoadObject book = null;
        String bookKey = strings[0];
        // A null key skips the service call, so null is returned and the failure dialog appears.
        if (bookKey != null) {
            book = ServiceClient.getInstance().fetchLoadObject(bookKey, false);
        }
        if (book != null) {
            ((MXRApplication) activity.getApplicationContext()).setCurrentBook(book);
        }
        return book;
    }

    protected void showBook(final Book book) {
        super.onPostExecute(book);
        if (book == null) {
            activity.progressDialog =
                    AppUtils.getInstance().showDialog(activity,
                            activity.getString(R.string.request_failed));
        }
        // Navigation is scheduled on every path, including after a failed load.
        activity.scheduleNavigation();
    }

    @Override
    protected Book doInBackground(String[] strings) {
        return loadBook(strings);
    }

    @Override
    protected void onPostExecute(Book book) {
        showBook(book);
    }

    private final LaunchActivity activity;
}
