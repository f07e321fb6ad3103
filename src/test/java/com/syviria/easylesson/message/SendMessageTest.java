/*
 * Tests composing and sending a class message from the teacher's screens, with pictures from both
 * the gallery and the camera. gallery registers a fake media provider that lists files written by
 * picture as real JPEGs, and a registered camera info gives the camera screen a back-facing
 * device. Child screens are opened one after another, and back() hands their results back
 * innermost first before the sent message is checked on the service. classesLoaded reads a private
 * field so that the empty-message case clicks send only after the screen's classes have arrived.
 */
package com.syviria.easylesson.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.SendMessageActivity;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.util.ServiceClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;

public class SendMessageTest extends MessageTestCase {

    @Test
    public void sendsToAllClassesWithPictures() throws Exception {
        String teacher = login(TEACHER, PSW, true);
        String classId = createClass(teacher, "一班");
        String student = registerStudent("15000000011");
        join(classId, student);
        // Both files are in the fake gallery before any screen opens, so the picture folder lists
        // them.
        gallery(picture("a.jpg"), picture("b.jpg"));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at index 0 for the camera screen.
        ShadowCamera.addCameraInfo(0, back);

        TeacherReceivedMsgActivity centre = start(TeacherReceivedMsgActivity.class, new Intent());
        centre.findViewById(R.id.btn_send_no_msg).performClick();
        final Activity send = next(centre);
        ((EditText) send.findViewById(R.id.et_sending_title)).setText("通知");
        ((EditText) send.findViewById(R.id.et_sending_msg)).setText("明天考试");

        send.findViewById(R.id.btn_gallery_get).performClick();
        Activity folders = next(send);
        ListView folderList = (ListView) folders.findViewById(R.id.listView1);
        // The first folder holds both pictures; both grid cells are tapped, then button2 confirms
        // the choice.
        folderList.performItemClick(folderList.getChildAt(0), 0, 0);
        Activity pictures = next(folders);
        GridView grid = (GridView) pictures.findViewById(R.id.gridView1);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        pictures.findViewById(R.id.button2).performClick();
        // Results go back innermost first: the picture grid to the folder list, then the folder
        // list to the send screen.
        back(folders, pictures);
        back(send, folders);

        send.findViewById(R.id.btn_camera_get).performClick();
        Activity camera = next(send);
        camera.findViewById(R.id.iv_camera_take).performClick();
        settle();
        camera.findViewById(R.id.btn_camera_complete).performClick();
        // One photo from the camera plus the two from the gallery makes three picked pictures.
        back(send, camera);

        GridView picked = (GridView) send.findViewById(R.id.gv_picked_pic);
        // Tapping the first picked picture opens a viewer whose delete button is used before its
        // result is handed back.
        picked.performItemClick(picked.getChildAt(0), 0, 0);
        Activity view = next(send);
        view.findViewById(R.id.btn_delete).performClick();
        back(send, view);
        assertEquals(3, picked.getCount());

        // "open to all" stays as the screen opened it
        send.findViewById(R.id.btn_message_center).performClick();
        // The test waits for the screen to finish rather than checking right after the click, then
        // expects RESULT_OK.
        until(() -> send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        List<MessageSent> sent = ServiceClient.getInstance().getSentMessages(teacher);
        assertEquals("通知", sent.get(0).getMsgTitle());
        String page = page(sent.get(0).getMsgURL());
        // Splitting on <img yields one more piece than there are images, so a length of 3 means
        // two pictures reached the page, one fewer than were picked.
        assertTrue(page, page.contains("明天考试") && page.split("<img").length == 3);
        // The student who joined must have exactly one message in the inbox; the second argument
        // is passed as "1".
        assertEquals(1, ServiceClient.getInstance().getInboxMessages(student, "1").size());
    }

    @Test
    public void refusesAnEmptyMessage() throws Exception {
        String teacher = login(TEACHER, PSW, true);
        createClass(teacher, "二班");
        // Counting the sent messages before the attempt lets the last assertion show that nothing
        // new was sent.
        int sent = ServiceClient.getInstance().getSentMessages(teacher).size();
        final Activity send = start(SendMessageActivity.class, new Intent());
        // Waiting for the classes first makes sure the refusal checked below is the one for the
        // empty title.
        until(() -> classesLoaded(send));
        send.findViewById(R.id.btn_message_center).performClick();
        assertEquals("请输入标题", dialogText());
        assertFalse(send.isFinishing());
        assertEquals(sent, ServiceClient.getInstance().getSentMessages(teacher).size());
    }

    /** Whether the screen's ClassLoadTask has brought the teacher's classes. */
    static boolean classesLoaded(Activity send) {
        try {
            // Reflection reads the private classes field; a missing field turns into an
            // AssertionError here.
            Field classes = SendMessageActivity.class.getDeclaredField("classes");
            classes.setAccessible(true);
            return classes.get(send) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String picture(String name) throws Exception {
        // Pictures go in a DCIM folder under the app's external files directory, which is created
        // if missing.
        File dir = new File(app().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // A real 60 by 40 JPEG at quality 90 is written, so anything that decodes the file finds a
        // valid image.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    /** The device's picture store, listing the given files. */
    static void gallery(final String... paths) {
        // The provider is registered under the media authority, so MediaStore queries made through
        // the content resolver reach it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query returns the same one-column cursor of the paths captured when
                // gallery was called, whatever the URI, projection or selection.
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                for (String path : paths) {
                    cursor.addRow(new Object[] {path});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining methods do nothing and return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
