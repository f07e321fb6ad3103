/*
 * Tests the AR book reader. Opening a book shows the Unity view, starts the AR camera and sends
 * the book marker to Unity, while the licence check unlocks nothing. The page index then switches
 * to the offline PDF page and back. The nested shadow replaces UnityPlayer.UnitySendMessage and
 * records each call as method(arg) in a static list, which the test clears first because the list
 * outlives a single test. unityView finds the player view anywhere under a root so that its
 * visibility can be checked.
 */
package com.syviria.easylesson.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.mal.AccessControl;
import com.syviria.mcl.mclCamera;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = ArModeTest.UnityMessages.class)
public class ArModeTest extends ReaderTestCase {

    /** Keeps what the app sends to the Unity engine's stand-in. */
    @Implements(UnityPlayer.class)
    public static class UnityMessages extends ShadowViewGroup {
        /**
         * Static because UnitySendMessage is static; entries are removed only by the clear at the
         * start of the test.
         */
        static final List<String> sent = new ArrayList<String>();

        @Implementation
        protected static void UnitySendMessage(String gameObject, String method, String arg) {
            // The game object name is dropped, so assertions match on method and argument alone,
            // as in "LoadBookMarker(" + GUID + ")".
            sent.add(method + "(" + arg + ")");
        }
    }

    @Test
    public void unityScansTheBooksMarkersAndThePageIndexGoesOffline() throws Exception {
        UnityMessages.sent.clear();
        MXRARActivity reader = openBook();
        assertTrue(unityView(reader.findViewById(R.id.content)).isShown());
        // the engine starts the AR camera as its player resumes
        assertTrue(mclCamera.isCameraWorking());
        // The camera is read from mclCamera's static mCamera field by reflection so its preview
        // state can be checked.
        Camera camera = ReflectionHelpers.getStaticField(mclCamera.class, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(UnityMessages.sent.contains("LoadBookMarker(" + GUID + ")"));
        // the licence server's stand-in refuses: nothing is unlocked or kept
        assertFalse(AccessControl.removeWatermark());
        // No mxr.dat is written to the app's files directory.
        assertFalse(new File(reader.getFilesDir(), "mxr.dat").exists());

        // the page index lists the scanned pages; page 2 opens offline
        reader.findViewById(R.id.iv_show_page).performClick();
        PopupWindow index = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(index.isShowing());
        GridView pages = (GridView) index.getContentView().findViewById(R.id.gv_content);
        // populateItems creates the grid's item views so that child 1 can be read and clicked.
        shadowOf(pages).populateItems();
        // Child 1 is the second item, labelled page 2.
        assertEquals("2", ((TextView) pages.getChildAt(1).findViewById(R.id.tv_page_index)).getText().toString());
        pages.performItemClick(pages.getChildAt(1), 1, 1);
        settle();
        assertFalse(index.isShowing());
        assertFalse(unityView(reader.findViewById(R.id.content)).isShown());
        assertTrue(reader.findViewById(R.id.pdfview).isShown());
        assertEquals("2", ((TextView) reader.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(2, ((ViewGroup) reader.findViewById(R.id.fl_default_parent)).getChildCount());
        assertTrue(UnityMessages.sent.contains("WhenSwitchOnLineToOffline()"));

        // the paused player stops the camera; back to AR, Unity resumes and the AR camera starts again
        assertFalse(shadowOf(camera).isPreviewing());
        reader.findViewById(R.id.iv_online_read).performClick();
        settle();
        assertTrue(unityView(reader.findViewById(R.id.content)).isShown());
        assertTrue(UnityMessages.sent.contains("WhenSwitchOfflineToOnLine()"));
        // The field is read again rather than reusing the earlier camera, so the check holds even
        // if returning to AR sets a new camera object.
        assertTrue(shadowOf((Camera) ReflectionHelpers.getStaticField(mclCamera.class, "mCamera")).isPreviewing());
    }

    /**
     * Depth-first search that returns the first UnityPlayer under the view, or null if there is
     * none.
     */
    private static View unityView(View view) {
        if (view instanceof UnityPlayer) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = unityView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
