/*
 * Loads question counts for SquaresActivity. It builds the request from the logged-in user id and
 * the activity's role, book id and page index, stores the ServiceClient result in moduleContents,
 * and signals the handler with a message whose code equals the role. A null or empty result
 * instead posts SquaresLoadErrorCallback to the UI thread.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class SquaresLoadTask implements Runnable {
    final SquaresActivity activity;

    SquaresLoadTask(SquaresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userId = DatabaseHelper.getInstance(activity).getLoginUserId();
        // The four entries go to getQuestionCount in this order: user, role, book, page.
        String[] mParams = new String[4];
        mParams[0] = userId;
        mParams[1] = String.valueOf(activity.userRole);
        mParams[2] = activity.bookId;
        mParams[3] = String.valueOf(activity.pageIndex);
        activity.moduleContents = ServiceClient.getInstance()
                .getQuestionCount(mParams);
        if (activity.moduleContents != null && activity.moduleContents.size() > 0) {
            // Roles other than 1 and 2 get no message even when content was loaded.
            switch (activity.userRole) {
                case 1:
                    activity.handler.sendEmptyMessage(1);
                    break;
                case 2:
                    activity.handler.sendEmptyMessage(2);
                    break;
            }
        } else {
            activity.runOnUiThread(new SquaresLoadErrorCallback(this));
        }

    }
}
