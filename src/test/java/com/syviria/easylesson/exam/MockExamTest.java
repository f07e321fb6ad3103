package com.syviria.easylesson.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.BookDetailActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MockExamActivity;
import com.syviria.easylesson.adapter.BookshelfAdapter;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Online exam, certification practice and exam books: MockExamActivity and its page bridges. */
public class MockExamTest extends AppTestCase {

    static String url(Activity exam) {
        return shadowOf((WebView) exam.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void runsEachStartAndItsPage() throws Exception {
        String userId = login("13900000001", "123456", false);
        MenuActivity menu = start(MenuActivity.class, new Intent());
        // online exam: the page hands the message count back to the menu
        menu.findViewById(R.id.btn_online_exam).performClick();
        MockExamActivity exam = (MockExamActivity) next(menu);
        assertEquals("http://mobile.training.example/Training/SelectClass.aspx?userid=" + userId, url(exam));
        callFromPage((WebView) exam.findViewById(R.id.wv_content), "test", "finishActivity", "3");
        assertTrue(exam.isFinishing());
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
        shadowOf(page).getWebViewClient().onPageStarted(page, url(exam), null);
        View close = exam.findViewById(R.id.tv_back);
        assertEquals(View.GONE, close.getVisibility());
        Thread.sleep(10000);
        settle();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(exam.isFinishing());

        // an exam book, downloaded, from the shelf and from its detail page
        Book book = new Book();
        book.setGUID("5F0E7C1A-3B2D-4C8E-9A61-000000001004");
        book.setBookID("1004");
        book.setBookType("2");
        book.setDownloadPercent(100);
        book.setLoadState(3);
        DatabaseHelper.getInstance(menu).insertBook(book);
        BookshelfAdapter shelf = new BookshelfAdapter(menu, DatabaseHelper.getInstance(menu).getCompletedBooks());
        shelf.getView(0, null, null).findViewById(R.id.iv_content).performClick();
        exam = (MockExamActivity) next(menu);
        String bookUrl = "http://app.example/Training/JumpPage.aspx?userid=" + userId + "&bookType=2&BookID=1004";
        assertEquals(bookUrl, url(exam));
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent()
                .putExtra("bookGUID", book.getGUID()).putExtra("bookID", "1004").putExtra("bookType", "2")
                .putExtra("bookPrice", "12.00"));
        settle();
        detail.findViewById(R.id.btn_download_pause).performClick();
        assertEquals(bookUrl, url(next(detail)));

        // paying inside the page: an order number, then Alipay, which answers unpaid
        callFromPage((WebView) exam.findViewById(R.id.wv_content), "PAYMENT", "pay", "1004", "模拟题", "教师资格考试模拟题", "12.00");
        assertEquals("GetOrderNumber", ((Map<?, ?>) server.records().get(0)).get("method"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(bookUrl, url(exam));
    }
}
