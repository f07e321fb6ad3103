/*
 * Checks binding an external account for a book opened from a link. Each test sets that book as
 * the application's current book, starts the bind screen with externalBook set, types the account
 * and password, and submits. After the background work settles, it checks the shown message, the
 * AuthUser rows, the bookshelf and whether the screen finished.
 */
package com.syviria.easylesson.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.EcnuAccountBindActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Bind an external account to add the book opened from a link. */
public class AccountBindTest extends AccountTestCase {

    /**
     * Identifies the book both for the current-book record and for the shelf check after binding.
     */
    private static final String GUID = "5F0E7C1A-3B2D-4C8E-9A61-000000001003";

    private static EcnuAccountBindActivity bind(String account, String password) {
        // the book record a link opened, as LaunchBookTask keeps it
        ((MXRApplication) RuntimeEnvironment.getApplication())
                .setCurrentBook(ServiceClient.getInstance().fetchLoadObject(GUID, false));
        EcnuAccountBindActivity bind = start(EcnuAccountBindActivity.class,
                new Intent().putExtra("externalBook", true));
        ((EditText) bind.findViewById(R.id.et_auth_account)).setText(account);
        ((EditText) bind.findViewById(R.id.et_auth_psw)).setText(password);
        bind.findViewById(R.id.btn_auth_submit).performClick();
        // Lets the submit's background request and the dialogs it causes finish before the caller
        // asserts.
        settle();
        return bind;
    }

    private static Cursor authorised(EcnuAccountBindActivity bind) {
        // Queries the whole AuthUser table with columns in the order account, name, isAuthorized,
        // which the assertions read as indexes 0, 1 and 2.
        return DatabaseHelper.getInstance(bind).getReadableDatabase()
                .rawQuery("SELECT account, name, isAuthorized FROM AuthUser", null);
    }

    @Test
    public void boundAccountIsSavedAndTheBookAdded() {
        EcnuAccountBindActivity bind = bind("13900000002", "123456");
        assertEquals("授权成功,书本已添加到书架中", shownMessage());
        Cursor saved = authorised(bind);
        assertTrue(saved.moveToFirst());
        assertEquals("13900000002", saved.getString(0));
        assertEquals("李老师", saved.getString(1));
        assertEquals(1, saved.getInt(2));
        assertTrue(DatabaseHelper.getInstance(bind).isBookExists(GUID));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingSaved() {
        EcnuAccountBindActivity bind = bind("13900000002", "000000");
        assertEquals("密码错误", shownMessage());
        // A count of 0 means no row at all, not a row with isAuthorized set to 0.
        assertEquals(0, authorised(bind).getCount());
        assertFalse(DatabaseHelper.getInstance(bind).isBookExists(GUID));
        // On refusal the bind screen stays open.
        assertFalse(bind.isFinishing());
    }
}
