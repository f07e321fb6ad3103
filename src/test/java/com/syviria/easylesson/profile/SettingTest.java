/*
 * Tests the settings screen's version check, update download and log-out. The first test holds the
 * profile screen in a hand-driven controller, stops it while settings is open and restarts it
 * after log-out, so the profile's reaction to the logged-out state can be seen. It also fetches
 * the update URL itself and compares the bytes with the file the update service wrote. The second
 * test serves a copy of the backend data that reports no newer version, and its finally block
 * restores the shared server afterwards.
 */
package com.syviria.easylesson.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.service.UpdateService;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.AppUpdateDialog;
import com.syviria.easylesson.view.LogoutDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings: AccountEditActivity → SettingActivity: new version, update download, log out. */
public class SettingTest extends AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void updatesTheAppAndLogsOut() throws Exception {
        login("13900000001", "123456", false);
        // Built with a controller rather than start() so that its lifecycle can be driven by hand
        // below.
        ActivityController<AccountEditActivity> profile = Robolectric.buildActivity(AccountEditActivity.class).setup();
        settle();
        profile.get().findViewById(R.id.btn_teacher_setting).performClick();
        SettingActivity setting = (SettingActivity) next(profile.get());
        // Pausing and stopping puts the profile into the background behind settings, as a real
        // launch would.
        profile.pause().stop();
        settle();
        // the server has a newer version: the update dialog offers it, and its download runs
        assertEquals("有新版本", ProfileTest.text(setting, R.id.tv_new_version));
        ProfileTest.dialog(AppUpdateDialog.class).findViewById(R.id.btn_confirm).performClick();
        Intent update = shadowOf(setting).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The service is created and given the started intent by hand, because Robolectric only
        // records the start request.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        settle();
        String url = update.getStringExtra("url");
        byte[] apk;
        // The same URL is fetched here so its bytes can be compared with the file written under
        // ROOT_PATH.
        try (InputStream in = new URL(url).openStream()) {
            apk = in.readAllBytes();
        }
        assertArrayEquals(apk, Files.readAllBytes(new File(MXRConstant.ROOT_PATH + "Iyike.apk").toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install screen is started through the application context with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // log out: the profile, shown again, hands over to the log-in screen
        setting.findViewById(R.id.btn_edit_account_logout).performClick();
        ProfileTest.dialog(LogoutDialog.class).findViewById(R.id.btn_confirm).performClick();
        assertTrue(setting.isFinishing());
        // Restarting the profile after log-out is what makes it open the log-in screen.
        profile.restart().resume();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile.get()).getNextStartedActivity().getComponent().getClassName());
        // Log-out resets the stored login user id to "0".
        assertEquals("0", DatabaseHelper.getInstance(setting).getLoginUserId());
    }

    @Test
    public void saysLatestVersionWhenNoneIsNewer() throws Exception {
        File data = new File("stubs/backend-data/data.json");
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        // Only the version field is changed, and only in a copy inside the rule's temporary
        // folder, so the stub data file itself is left untouched.
        Files.write(folder.getRoot().toPath().resolve("data.json"),
                text.replace("\"current\": \"1.2.0\"", "\"current\": \"1.1.100\"").getBytes(StandardCharsets.UTF_8));
        // useAsProxy routes the app's requests to this second server while the test runs.
        BackendServer current = BackendServer.start(0, folder.getRoot()).useAsProxy();
        try {
            SettingActivity setting = start(SettingActivity.class, new Intent());
            settle();
            assertEquals("已是最新版本", ProfileTest.text(setting, R.id.tv_new_version));
            // No update dialog was shown at all.
            assertNull(ProfileTest.dialog(AppUpdateDialog.class));
        } finally {
            current.stop();
            // Runs even when an assertion fails, so later tests go back to the shared server and
            // its usual data.
            server.useAsProxy();
        }
    }
}
