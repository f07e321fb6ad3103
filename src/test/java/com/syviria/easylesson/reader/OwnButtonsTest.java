/*
 * Adds one button of each kind to page 1 of the offline reader: a photo, a video, a recording and
 * a website link. Each is added through the screen or dialog the app opens for it. The test then
 * drags the link, drops the photo on the bin, and turns away and back to see which buttons page 1
 * keeps, and where. A back camera and a 480p camcorder profile are registered with Robolectric's
 * shadows before the reader opens, for the capture screens to use. returnResult delivers each
 * finished capture screen's result to the reader, and button finds an added view by the Button3D
 * tag on it.
 */
package com.syviria.easylesson.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.constant.MXRConstant.ACTION_TYPE;
import com.syviria.easylesson.model.Button3D;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class OwnButtonsTest extends ReaderTestCase {

    @Test
    public void photoVideoAudioAndLinkAreAddedMovedDeletedAndKept() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The profile is stored for camera 0 and QUALITY_480P, the same id as the camera info
        // above, so a lookup for that camera and quality finds it.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        MXRARActivity reader = openOffline();
        ViewGroup own = (ViewGroup) reader.findViewById(R.id.fl_custom_parent);
        reader.findViewById(R.id.iv_add_open_close).performClick();
        settle();

        reader.findViewById(R.id.iv_add_picture).performClick();
        reader.findViewById(R.id.btn_image_actual).performClick();
        // next(reader) gives the capture screen that btn_image_actual started. It takes the
        // picture and completes, and the result then goes back through returnResult.
        Activity photo = next(reader);
        photo.findViewById(R.id.iv_camera_take).performClick();
        settle();
        photo.findViewById(R.id.btn_camera_complete).performClick();
        returnResult(reader, photo);

        reader.findViewById(R.id.iv_add_video).performClick();
        reader.findViewById(R.id.btn_video_actual).performClick();
        Activity video = next(reader);
        video.findViewById(R.id.iv_camera_shoot).performClick();
        // the screen takes one tap every 3 s
        Thread.sleep(3000);
        video.findViewById(R.id.iv_camera_shoot).performClick();
        // Robolectric's recorder writes no file: the clip the camera would have recorded
        assertTrue(new File((String) ReflectionHelpers.getField(video, "outputPath")).createNewFile());
        // The second 3 s wait comes before completing, for the same one-tap-per-3-s limit.
        Thread.sleep(3000);
        video.findViewById(R.id.btn_camera_complete).performClick();
        returnResult(reader, video);

        reader.findViewById(R.id.iv_add_record).performClick();
        // The recorder is a dialog, not an activity, so it is read from ShadowDialog. Its
        // btn_start_stop is clicked twice, with a settle after each click.
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.btn_start_stop).performClick();
        settle();
        recorder.findViewById(R.id.btn_start_stop).performClick();
        settle();

        reader.findViewById(R.id.iv_add_link).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.et_add_website)).setText("www.example/notes.html");
        link.findViewById(R.id.btn_confirm).performClick();
        settle();
        // Four children, one for each kind added: photo, video, recording and link.
        assertEquals(4, own.getChildCount());

        // the link is dragged 40 px left, the photo onto the rubbish bin in the page's lower left corner
        View linkButton = button(own, ACTION_TYPE.DE_ACTION_WEBSITE);
        // left is where the link's left edge should end up: its current left minus the 40 px of
        // the drag.
        int left = linkButton.getLeft() - 40;
        // The finger goes down 30 px inside the button and moves by (-40, 0). touch settles
        // between the move and the up, so the drop sees the new layout.
        touch(linkButton, 30, 30, -40, 0);
        settle();
        // A move of (-1000, 1000) carries the photo far down and to the left, onto the bin, which
        // removes it.
        touch(button(own, ACTION_TYPE.DE_ACTION_2D_IMAGE), 30, 30, -1000, 1000);
        settle();
        assertEquals(3, own.getChildCount());
        assertNull(button(own, ACTION_TYPE.DE_ACTION_2D_IMAGE));

        // the page's own buttons are kept: page 2 has none, page 1 has them again, moved
        View pdf = reader.findViewById(R.id.pdfview);
        touch(pdf, pdf.getWidth() - 5, pdf.getHeight() / 2, 0, 0);
        settle();
        // Page 2 shows none of page 1's buttons.
        assertEquals(0, own.getChildCount());
        touch(pdf, 5, pdf.getHeight() / 2, 0, 0);
        settle();
        assertEquals(3, own.getChildCount());
        assertTrue(button(own, ACTION_TYPE.DE_ACTION_2D_VIDEO) != null && button(own, ACTION_TYPE.DE_ACTION_AUDIO) != null);
        // After the round trip, the link's left edge must be within 1 px of left, so the moved
        // place is the one restored, not the original.
        assertTrue(Math.abs(button(own, ACTION_TYPE.DE_ACTION_WEBSITE).getLeft() - left) <= 1);
    }

    /** Hands the capture screen's result back to the reader, as Android does when it finishes. */
    private static void returnResult(MXRARActivity reader, Activity capture) {
        // The capture screen must already be finishing. receiveResult passes the intent it was
        // started with, its result code and its result intent to the reader's onActivityResult.
        assertTrue(capture.isFinishing());
        shadowOf(reader).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        settle();
    }

    private static View button(ViewGroup own, ACTION_TYPE type) {
        for (int i = 0; i < own.getChildCount(); i++) {
            // Returns the first child whose Button3D tag has the given action type, or null when
            // none has. A null result is how the tests show that a button was deleted.
            if (((Button3D) own.getChildAt(i).getTag()).getActionType() == type) {
                return own.getChildAt(i);
            }
        }
        return null;
    }
}
