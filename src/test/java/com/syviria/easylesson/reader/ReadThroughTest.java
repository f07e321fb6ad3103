/*
 * Starts the read-aloud screen and the two scroll screens directly, with the extras they read, and
 * checks what they show. The read-aloud tests tell Robolectric's media player that the file lasts
 * 10 s, so the seek bar's progress is the percentage played: 2.5 s shows as 25. played advances
 * the main looper's clock, sleeps 300 ms in real time, and idles again, so that whatever the bar's
 * timer posted during the sleep is run before the check.
 */
package com.syviria.easylesson.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.ReadThroughActivity;
import com.syviria.easylesson.activity.VolumeGetActivity;
import com.syviria.easylesson.activity.VolumeShowActivity;
import com.syviria.easylesson.util.AppHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The two screens that nothing in the app starts, started with their extras. */
public class ReadThroughTest extends ReaderTestCase {

    @Test
    public void readAloudFilePlaysAndSeeksWithItsBar() throws Exception {
        // download() puts the book's files on disk, sound.wav among them. The file must exist
        // before the screen is given its path.
        download();
        File sound = new File(AppHelper.getInstance().getAppPath(GUID), "audios/sound.wav");
        assertTrue(sound.exists());
        // Robolectric's player is told the file lasts 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ReadThroughActivity read = start(ReadThroughActivity.class,
                new Intent().putExtra("path", sound.getPath()).putExtra("read_name", "第一章 游戏概述"));
        assertEquals("第一章 游戏概述", ((TextView) read.findViewById(R.id.tv_className)).getText().toString());
        SeekBar bar = (SeekBar) read.findViewById(R.id.skb_read_through);

        read.findViewById(R.id.iv_play_pause).performClick();
        played(2500);
        // 2.5 s of a 10 s file is 25%.
        assertEquals(25, bar.getProgress());

        // a tap at three quarters of the bar plays on from 7.5 s
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // paddingLeft plus three quarters of track puts the tap at 75%, that is 7.5 s of the 10 s.
        touch(bar, bar.getPaddingLeft() + track * 3 / 4, bar.getHeight() / 2, 0, 0);
        played(1000);
        // 7.5 s plus 1 s played is 8.5 s, which is 85%.
        assertEquals(85, bar.getProgress());

        read.findViewById(R.id.iv_play_pause).performClick();
        played(1000);
        // The second click pauses, so another second leaves the progress at 85.
        assertEquals(85, bar.getProgress());
    }

    @Test
    public void playWithoutAFileDoesNotTurnToPause() throws Exception {
        // There is no path extra, so the screen has no file to play.
        ReadThroughActivity read = start(ReadThroughActivity.class, new Intent().putExtra("read_name", "第一章 游戏概述"));
        View button = read.findViewById(R.id.iv_play_pause);
        button.performClick();
        played(1000);
        // A null background after the click shows the button did not switch to its pause look.
        assertNull(button.getBackground());
    }

    @Test
    public void scrollsAreExplainedAndShownThenPutAway() throws Exception {
        VolumeGetActivity how = start(VolumeGetActivity.class, new Intent());
        // tv_volume4's text is a Spanned. Its first ForegroundColorSpan must cover exactly 奖励1卷.
        Spanned daily = (Spanned) ((TextView) how.findViewById(R.id.tv_volume4)).getText();
        ForegroundColorSpan[] marked = daily.getSpans(0, daily.length(), ForegroundColorSpan.class);
        assertEquals("奖励1卷", daily.subSequence(daily.getSpanStart(marked[0]), daily.getSpanEnd(marked[0])).toString());

        // scroll_num 3 must show as 3卷.
        VolumeShowActivity show = start(VolumeShowActivity.class, new Intent().putExtra("scroll_num", 3));
        assertEquals("3卷", ((TextView) show.findViewById(R.id.tv_num)).getText().toString());
        // The screen is still open right after start and is finishing once settle() has run, so it
        // closes itself.
        assertFalse(show.isFinishing());
        settle();
        assertTrue(show.isFinishing());
    }

    /** Lets the player run for the given time, while the bar's timer keeps reporting. */
    private static void played(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
