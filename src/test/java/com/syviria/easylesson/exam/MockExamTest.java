/*
 * Tests the web-based exam screen from its three entry points: the menu's online exam button, its
 * certification practice button, and an exam book unlocked with an invitation code in the store.
 * url reads the address last loaded into the screen's WebView, which is how the entries are told
 * apart. callFromPage invokes the page-side bridges, so the test can check the count handed back
 * to the menu and the payment call. The single test runs in order, because later sections reuse
 * the logged-in user and the same menu screen.
 */
package com.syviria.easylesson.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MockExamActivity;
import com.syviria.easylesson.adapter.BookshelfAdapter;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online exam, certification practice and exam books: MockExamActivity and its page bridges. */
public class MockExamTest extends AppTestCase {

    /**
     * Relies on the Robolectric WebView shadow, which records each load instead of fetching the
     * page.
     */
    static String url(Activity exam) {
        return shadowOf((WebView) exam.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void runsEachStartAndItsPage() throws Exception {
        // The code is obtained for another account before this test's own log-in, and is used
        // later to unlock the priced book.
        String code = invitationCode("13900000002", "123456");
        String userId = login("13900000001", "123456", false);
        MenuActivity menu = start(MenuActivity.class, new Intent());
        // online exam: the page hands the message count back to the menu
        menu.findViewById(R.id.btn_online_exam).performClick();
        MockExamActivity exam = (MockExamActivity) next(menu);
        // The logged-in user's id is appended to the address, so the same id must appear in every
        // page URL checked below.
        assertEquals("http://mobile.training.example/Training/SelectClass.aspx?userid=" + userId, url(exam));
        callFromPage((WebView) exam.findViewById(R.id.wv_content), "test", "finishActivity", "3");
        assertTrue(exam.isFinishing());
        // The menu started the exam for a result, so the result is delivered to it by hand;
        // without this the menu would never see the count of 3.
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(started.intent, shadowOf(exam).getResultCode(), shadowOf(exam).getResultIntent());
        TextView count = (TextView) menu.findViewById(R.id.tv_project_msg_count);
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());

        // certification practice: a page that doesn't finish loading shows the close bar after 10 s
        menu.findViewById(R.id.btn_certification_exam).performClick();
        exam = (MockExamActivity) next(menu);
        assertEquals("http://mobile.training.example/Training/ItemBankList.aspx?userid=" + userId, url(exam));
        WebView page = (WebView) exam.findViewById(R.id.wv_content);
        // Only onPageStarted is fired and never onPageFinished, which stands for a page that never
        // finishes loading.
        shadowOf(page).getWebViewClient().onPageStarted(page, url(exam), null);
        View close = exam.findViewById(R.id.tv_back);
        assertEquals(View.GONE, close.getVisibility());
        // The wait is in real time; settle() afterwards runs whatever the screen scheduled, after
        // which the close bar must be visible.
        Thread.sleep(10000);
        settle();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(exam.isFinishing());

        // the priced exam book, unlocked with an invitation code on its detail page, opens there and from the shelf
        Activity detail = openFromStore(1, "教师资格考试模拟题");
        Button button = (Button) detail.findViewById(R.id.btn_download_pause);
        button.performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.et_invite_code)).setText(code);
        pay.findViewById(R.id.btn_unlock).performClick();
        settle();
        // Once the book is unlocked, the same button opens the exam screen instead of the pay
        // dialog.
        button.performClick();
        exam = (MockExamActivity) next(detail);
        // The shelf entry for the book must open exactly this address, with bookType=2 and the
        // book's id 1004.
        String bookUrl = "http://app.example/Training/JumpPage.aspx?userid=" + userId + "&bookType=2&BookID=1004";
        assertEquals(bookUrl, url(exam));
        // A fresh adapter over the completed books rebuilds the shelf, whose first row is expected
        // to be this book.
        BookshelfAdapter shelf = new BookshelfAdapter(menu, DatabaseHelper.getInstance(menu).getCompletedBooks());
        shelf.getView(0, null, null).findViewById(R.id.iv_content).performClick();
        assertEquals(bookUrl, url(next(menu)));

        // paying inside the page: an order number, then Alipay, which answers unpaid
        callFromPage((WebView) exam.findViewById(R.id.wv_content), "PAYMENT", "pay", "1004", "模拟题", "教师资格考试模拟题", "12.00");
        // The first call the server records is the order-number request; the payment that follows
        // fails, shows a toast and leaves the page at the same address.
        assertEquals("GetOrderNumber", ((Map<?, ?>) server.records().get(0)).get("method"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(bookUrl, url(exam));
    }
}
