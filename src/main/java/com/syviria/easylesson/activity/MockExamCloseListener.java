/*
 * Close button listener that finishes the mock exam screen.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class MockExamCloseListener implements View.OnClickListener {

    MockExamCloseListener(MockExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set before finishing, unlike the message close buttons.
        activity.finish();
    }

    final MockExamActivity activity;
}
