package com.syviria.easylesson.account;

import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Base of the account jobs' tests. */
public abstract class AccountTestCase extends AppTestCase {

    /** The text of the last message dialog the app showed. */
    static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_toastcontent)).getText().toString();
    }

    /** The code the SMS stand-in sent last, as the user reads it in the SMS. */
    static String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String text = sms.get(sms.size() - 1).msg;
        return text.substring(text.length() - 4);
    }
}
