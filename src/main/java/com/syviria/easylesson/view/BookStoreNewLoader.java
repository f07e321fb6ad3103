/*
 * Fetches the tag list for the selected grade and passes it to the fragment's handler, which then
 * builds one tab per tag. A grade id captured at the start keeps results for an earlier grade from
 * being shown.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.BookStoreTag;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.JsonBuilder;
import com.syviria.easylesson.util.ServiceClient;

import java.util.List;

class BookStoreNewLoader implements Runnable {
    final BookStoreNewFragment fragment;

    BookStoreNewLoader(BookStoreNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only the server request depends on the network. The tag list is read from JsonBuilder
        // either way.
        final String gradeId = String.valueOf(this.fragment.selectedGradeId);
        if (AppUtils.getInstance().isNetworkConnected(this.fragment.mainActivity)) {
            ServiceClient.getInstance().getClassifications(String.valueOf(this.fragment.selectedGradeId), this.fragment);
            // The state becomes SUCCESS as soon as the call returns; its result is not checked
            // here.
            this.fragment.setHttpState(MXRConstant.HTTP_STATE_TYPE.SUCCESS);
        }

        final List<BookStoreTag> tags = JsonBuilder.getInstance().getBookStoreTags();
        if ((tags != null) && (tags.size() > 0)) {
            // The tags are added on the handler's thread, the same thread where message 1 then
            // reads them.
            this.fragment.messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This drops stale results: if gradeId "3" was captured and selectedGradeId is
                    // now 4, nothing is added.
                    if (gradeId.equals(String.valueOf(fragment.selectedGradeId))) {
                        fragment.tags.addAll(tags);
                        fragment.messageHandler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            this.fragment.messageHandler.sendEmptyMessage(2);
        }
    }
}
