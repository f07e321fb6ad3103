/*
 * Handles the result of an account bind attempt, which arrives as a User in the message. A
 * positive back code shows the server's error text. On success the user is saved, a timed message
 * shows, and then the page either closes when a book came from outside or opens the store book. An
 * external book not yet in the local database is copied, and the copy is either queued for
 * download or saved with a load state.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.BookShelfFragment;

class BindResultHandler extends Handler {
    final EcnuAccountBindActivity activity;

    BindResultHandler(EcnuAccountBindActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg != null) {
            User user = (User) msg.obj;
            this.activity.dismissLoading();
            this.activity.dismissMessage();
            Book b;
            if (user != null) {
                // Any back code above zero counts as failure; zero or below is success.
                if (user.getUserBackCode() > 0) {
                    this.activity.showMessage(user.getErrorMsg());
                } else if (this.activity.externalBook) {
                    b = ((MXRApplication) this.activity.getApplicationContext()).getCurrentBook();
                    if (b != null) {
                        // A book already in the database is only logged, not copied again.
                        if (!DatabaseHelper.getInstance(this.activity).isBookExists(b.getGUID())) {
                            Book newBook = this.activity.copyBook(b);
                            // When the bookshelf view exists, the copy goes straight to the
                            // download manager; otherwise its record is saved with load state 0 if
                            // unfinished loads exist, else 2.
                            if (BookShelfFragment.viewCreated) {
                                DownloadManager.getInstance(this.activity).download(newBook, false);
                            } else {
                                DownloadManager.getInstance(this.activity).notifyQueueChanged();
                                if (DatabaseHelper.getInstance(this.activity).getUnfinishedLoadingBooks() != null) {
                                    newBook.setLoadState(0);
                                } else {
                                    newBook.setLoadState(2);
                                }
                                DatabaseHelper.getInstance(this.activity).saveBookProgress(newBook);
                            }
                            ((MXRApplication) this.activity.getApplicationContext()).setCurrentBook(null);
                        } else {
                            Log.i("mxr", "已在书架中");
                        }
                        ((MXRApplication) this.activity.getApplicationContext()).setCurrentBook(null);
                        this.activity.showTimedMessage("授权成功,书本已添加到书架中", 3000);
                    } else {
                        this.activity.showTimedMessage("授权成功,但数据获取异常", 3000);
                    }
                    this.activity.saveAuthUser(user);
                    // The page closes after 3000 ms, the same time the message stays up; the
                    // standard bind below waits 2000 ms before opening the store book.
                    this.activity.submitButton.postDelayed(new BindCloseRunnable(this), 3000);
                } else {
                    this.activity.showTimedMessage("授权成功,所有示例图书已解锁", 2000);
                    this.activity.saveAuthUser(user);
                    this.activity.submitButton.postDelayed(new BindSuccessRunnable(this), 2000);
                }
            }
        }
    }
}
