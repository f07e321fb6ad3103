/*
 * Opens the paid exam book from the store and checks its 12.00元 price in the pay dialog.
 * Confirming payment requests an order number but leaves the dialog open and stores no book. A
 * wrong invitation code is refused with a message, while a code obtained from a second account
 * unlocks the book and downloads it. message() reads the text of the latest dialog.
 */
package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends BookTestCase {

    static final String EXAM = "5F0E7C1A-3B2D-4C8E-9A61-000000001004";

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_toastcontent)).getText().toString();
    }

    @Test
    public void examBookStaysLockedUnpaidAndAnInvitationCodeUnlocksIt() throws Exception {
        // The code comes from another account and is obtained before the teacher logs in.
        String code = invitationCode("13900000002", "123456");
        login(TEACHER, "123456");
        Activity detail = openFromStore(1, "教师资格考试模拟题");
        settle();
        Button button = (Button) detail.findViewById(R.id.btn_download_pause);
        button.performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("12.00元", ((TextView) pay.findViewById(R.id.tv_book_price)).getText().toString());

        pay.findViewById(R.id.btn_confirm_pay).performClick();
        settle();
        assertTrue(pay.isShowing());
        // There is no row for EXAM yet: confirming payment alone does not add the book.
        assertNull(DatabaseHelper.getInstance(detail).getBookByGuid(EXAM));
        assertTrue(server.records().toString().contains("GetOrderNumber"));

        EditText input = (EditText) pay.findViewById(R.id.et_invite_code);
        input.setText("000000");
        pay.findViewById(R.id.btn_unlock).performClick();
        settle();
        // 000000 is refused with 邀请码无效.
        assertEquals("邀请码无效", message());

        input.setText(code);
        pay.findViewById(R.id.btn_unlock).performClick();
        settle();
        assertFalse(pay.isShowing());
        assertEquals("打开", button.getText().toString());
        // The unlocked book ends at load state 3, like a finished download.
        assertEquals(3, DatabaseHelper.getInstance(detail).getBookByGuid(EXAM).getLoadState());
    }
}
