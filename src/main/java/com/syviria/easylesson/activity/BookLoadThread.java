/*
 * Parses the book's others/config.xml on its own thread and copies the parsed events, page
 * indexes, selected pages and markers into fields of the activity. With at least one marker it
 * also takes the resource paths, the last selected page and the template type, then calls
 * loadPhotos. With no markers it posts DOWNLOAD_ERROR, which ARActivityHandler answers by closing
 * the screen.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.Environment;
import com.syviria.easylesson.util.LessonParser;

class BookLoadThread extends Thread {
    final MXRARActivity activity;

    BookLoadThread(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        LessonParser.getInstance().load(activity.mBook.getGUID(), activity.mBookPath, activity.mBookPath + "/others/config.xml");
        activity.mEvents = LessonParser.getInstance().getEvents();
        activity.mScanPageIndexs = LessonParser.getInstance().getPageIndexes();
        activity.mElectPageIndexs = LessonParser.getInstance().getSelectedPages();
        activity.mMarkers = LessonParser.getInstance().getMarkers();
        if(activity.mMarkers != null && activity.mMarkers.size() != 0) {
            activity.mResources = LessonParser.getInstance().getResourcePaths();
            if(activity.mElectPageIndexs != null && activity.mElectPageIndexs.size() > 0) {
                // The last entry is taken as the highest page, so selected pages [1, 5, 12] give
                // 12.
                activity.mMaxPageIndex = activity.mElectPageIndexs.get(activity.mElectPageIndexs.size() - 1).intValue();
            }

            Environment environment = LessonParser.getInstance().getEnvironment();
            if(environment != null) {
                activity.mTemplateType = environment.getTemplateType();
            }

            activity.loadPhotos();
        } else {
            activity.sendMessage(MXRARActivity.DOWNLOAD_ERROR);
        }
    }
}
