/*
 * Shares page 1 of the offline reader twice, once for each share target, and then opens page 1's
 * question areas. Each share goes through the popup that the share button opens. The test checks
 * that the popup closes on the tap, that the success message shows, and that the page-index popup
 * then shows its page grid. The areas screen's nine counters are read into a string, with "-" for
 * each hidden counter, and compared with the server's counts. Area 6's question list is then
 * opened, and closed again by a call from its web page.
 */
package com.syviria.easylesson.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.activity.SquaresActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.QuestionDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SharePageTest extends ReaderTestCase {

    @Test
    public void pageIsSharedToWechatAndMomentsAndItsAreasAskedAbout() throws Exception {
        MXRARActivity reader = openOffline();
        for (int target : new int[] {R.id.ll_share_wechat, R.id.ll_share_qmoments}) {
            reader.findViewById(R.id.iv_share).performClick();
            // The popup is the latest one the application's shadow recorded.
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(share.isShowing());
            settle();
            share.getContentView().findViewById(target).performClick();
            assertFalse(share.isShowing());
            settle();
            // shownMessage reads txt_toastcontent from the newest dialog, so the success dialog
            // must be the last one shown.
            assertEquals("分享成功", shownMessage());
            // the page index shows its pages after a share, and the next share its list again
            reader.findViewById(R.id.iv_show_page).performClick();
            PopupWindow index = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(index.isShowing());
            assertNotNull(index.getContentView().findViewById(R.id.gv_content));
            // The index popup is dismissed by hand, so that the next round's share popup is the
            // latest one.
            index.dismiss();
            settle();
        }

        // page 1's question areas: the server counts questions in areas 1, 3, 6 and 9
        reader.findViewById(R.id.iv_add_open_close).performClick();
        settle();
        reader.findViewById(R.id.iv_ask_question).performClick();
        Activity squares = next(reader);
        assertTrue(squares instanceof SquaresActivity);
        settle();
        int[] areas = {R.id.tv_module1, R.id.tv_module2, R.id.tv_module3, R.id.tv_module4, R.id.tv_module5,
                R.id.tv_module6, R.id.tv_module7, R.id.tv_module8, R.id.tv_module9};
        StringBuilder shown = new StringBuilder();
        for (int area : areas) {
            TextView count = (TextView) squares.findViewById(area);
            // Each area adds its count when it is visible and "-" when it is not. Counts 2, 1, 3
            // and 1 in areas 1, 3, 6 and 9 give 2-1--3--1.
            shown.append(count.getVisibility() == View.VISIBLE ? count.getText() : "-");
        }
        assertEquals("2-1--3--1", shown.toString());

        squares.findViewById(R.id.fl_module6).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        QuestionDialog questions = (QuestionDialog) ShadowDialog.getLatestDialog();
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_content);
        String userId = DatabaseHelper.getInstance(reader).getLoginUserId();
        // The URL carries the logged-in user's id, book 1001, page 1 and area 6, the area that was
        // clicked.
        assertEquals("http://questions.example/UGCNotebook/QList.aspx?userid=" + userId + "&bookid=1001&bookpage=1&area=6",
                shadowOf(page).getLastLoadedUrl());

        // the page's test.finishActivity() closes the questions and the areas' counts are read again
        TextView six = (TextView) squares.findViewById(R.id.tv_module6);
        // tv_module6 is blanked, so a 3 after the call can only come from the counts being read
        // again.
        six.setText("");
        callFromPage(page, "test", "finishActivity");
        assertFalse(questions.isShowing());
        assertEquals("3", six.getText().toString());
    }
}
