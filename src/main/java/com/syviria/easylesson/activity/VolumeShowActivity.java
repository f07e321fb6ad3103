/*
 * Shows the scroll count passed in the scroll_num extra, starts the scroll image animation, and
 * plays the leveltip sound once. It also posts VolumeMessageRunnable to run 3.6 seconds later. The
 * bookanim animation is loaded with VolumeHideAnimationListener attached and kept in
 * scrollAnimation, and the media player is released in onDestroy.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

public class VolumeShowActivity extends Activity {

    private MediaPlayer mediaPlayer = null;
    ViewGroup scrollLayout = null;
    ImageView scrollImage = null;
    private TextView numberText = null;

    private int scrollNum = 0;

    private final int loopCount = 1;

    Animation scrollAnimation = null;

    private void initViews() {
        scrollImage = (ImageView) findViewById(R.id.iv_scroll);
        scrollLayout = (ViewGroup) findViewById(R.id.ll_scroll);
        numberText = (TextView) findViewById(R.id.tv_num);
        // For example, a scroll_num of 3 shows "3卷", and a missing extra shows 0.
        numberText.setText(String.valueOf(scrollNum) + "卷");
    }

    private void playSound(int sound) {
        // MediaPlayer.create returns null when the resource cannot be prepared; no sound then
        // plays and mediaPlayer stays null.
        mediaPlayer = MediaPlayer.create(this, sound);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new VolumeCompletionListener(this));
            // Exceptions of the three listed types are ignored while starting playback; any other
            // exception releases the player.
            try {
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0.8f, 0.8f);
                mediaPlayer.start();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            } catch (Exception e) {
                releasePlayer();
            }
        }
    }

    /**
     * Setting the field to null makes a second call do nothing; onDestroy calls it before super.
     */
    final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volume_show_layout);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent.
            scrollNum = intent.getIntExtra("scroll_num", 0);
        }
        initViews();

        AppHelper.getInstance().startAnimation(scrollImage);
        scrollAnimation = AnimationUtils.loadAnimation(this, R.anim.bookanim);
        scrollAnimation.setAnimationListener(new VolumeHideAnimationListener(this));
        // Posting on scrollImage runs the delayed runnable through that view's message queue.
        scrollImage.postDelayed(new VolumeMessageRunnable(this), 3600L);
        playSound(R.raw.leveltip);
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    Handler handler = new VolumeShowHandler(this);
}
