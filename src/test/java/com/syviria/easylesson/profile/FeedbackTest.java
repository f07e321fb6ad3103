/*
 * Tests the feedback screen reached from settings: text under three characters is refused with a
 * message and nothing reaches the server, while valid text is sent, confirmed and closes the
 * screen. The server's first record is then read back to check the stored text and the user id.
 */
package com.syviria.easylesson.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AboutActivity;
import com.syviria.easylesson.activity.SettingActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Feedback: SettingActivity → AboutActivity sends 3 to 250 characters (messageFeedBack). */
public class FeedbackTest extends AppTestCase {

    @Test
    public void sendsFeedbackAndRefusesShortText() throws Exception {
        String userId = login("13900000001", "123456", false);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.ll_feed_back).performClick();
        AboutActivity feedback = (AboutActivity) next(setting);
        EditText idea = (EditText) feedback.findViewById(R.id.et_idea);
        idea.setText("好");
        ProfileTest.click(feedback, R.id.iv_commit);
        assertTrue(ProfileTest.messages().contains("内容不能少于3个字"));
        // The empty record list shows the refusal happened before any request was made.
        assertTrue(server.records().isEmpty());

        idea.setText("课本很好用\n希望多些习题");
        // The counter includes the newline: 5 + 1 + 6 = 12 characters out of 250.
        assertEquals("12/250", ProfileTest.text(feedback, R.id.tv_text_length));
        ProfileTest.click(feedback, R.id.iv_commit);
        assertTrue(ProfileTest.messages().contains("提交成功，感谢您的反馈"));
        assertTrue(feedback.isFinishing());
        List<?> sent = (List<?>) ((Map<?, ?>) server.records().get(0)).get("para");
        // The newline is sent as "#n", and the user id sits at index 3 of the para list.
        assertEquals("课本很好用#n希望多些习题", sent.get(0));
        assertEquals(userId, sent.get(3));
    }
}
