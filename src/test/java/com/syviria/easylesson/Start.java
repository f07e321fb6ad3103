package com.syviria.easylesson;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.syviria.easylesson.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
            Activity front = AppTestCase.start(LaunchActivity.class, new Intent());
            for (Activity next = AppTestCase.next(front); next != null; next = AppTestCase.next(front)) {
                front = next;
            }
            StringBuilder out = new StringBuilder("Screen in front: " + front.getClass().getSimpleName() + "\n");
            texts(front.getWindow().getDecorView(), out);
            System.out.print(out);
        } finally {
            server.stop();
        }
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
