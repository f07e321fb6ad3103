package com.syviria.easylesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.syviria.easylesson.activity.LaunchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric against the replacement server. It builds the
 * launcher, follows each screen that one starts as Android would, and prints the screen that
 * ends in front with the texts of its visible views. Run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0).useAsProxy();
        try {
            Activity front = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            for (Intent next = settle(front); next != null; next = settle(front)) {
                front = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            StringBuilder out = new StringBuilder("Screen in front: " + front.getClass().getSimpleName() + "\n");
            texts(front.getWindow().getDecorView(), out);
            System.out.print(out);
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's delayed messages and background work run; returns the screen it starts. */
    static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
