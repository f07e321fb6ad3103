/*
 * Plays a video full screen on a TextureView, with a seek bar, play/pause, back and a 90-degree
 * rotate button. onCreate wires the views. Playback starts only in onSurfaceTextureAvailable,
 * which creates and prepares the MediaPlayer, sizes the view to the video, starts a 100 ms Timer
 * and posts a 5-second hide of the controls. Timer ticks reach VideoProgressHandler through
 * handler to move the seek bar, and VideoSeekBarListener seeks in the other direction. The
 * package-private fields are state shared with those helpers, and releasePlayer is the one
 * teardown path, used by back, by completion and by every failure.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;

import java.io.IOException;
import java.util.Timer;

/**
 * VideoPlayer dialog with easy controls for the video.
 * Including seek, play/pause and rotate.
 */
public class VideoPlayerDialog extends Dialog implements TextureView.SurfaceTextureListener,
        View.OnClickListener {
    private Uri videoUri = null;
    TextureView textureView = null;
    private ImageView backButton = null;
    private View rootView = null;
    private String videoPath = null;
    private Context context = null;
    SeekBar seekBar = null;
    private ImageView playPauseButton = null;
    /**
     * Holds the user's intent, not the player's state. It stays true unless the user pauses with
     * the button; focus loss and seek-bar drags pause the player but leave it set, so playback
     * resumes afterwards.
     */
    boolean playing = true;
    private Timer progressTimer = null;
    /**
     * The screen size is read once at construction; rotation and fitVideoLayout keep using these
     * values.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private boolean rotated = false;
    MediaPlayer mediaPlayer = null;
    private Surface displayingSurface = null;
    /**
     * Set at the end of playback; while it is true, onWindowFocusChanged ignores focus changes.
     */
    boolean completed = false;
    private final int progressIntervalMs = 100;
    /**
     * The code that ProgressUpdateTask sends and VideoProgressHandler handles.
     */
    static final int progressMessage = 1;
    Handler handler = new VideoProgressHandler(this);
    View headView;
    View footerView;


    public VideoPlayerDialog(Context context, String videoPath) {
        super(context, R.style.Dialog_Transparent);
        this.context = context;
        this.videoPath = videoPath;

        // A TextureView renders only in a hardware-accelerated window, which is why the flag below
        // is set.
        Window window = getWindow();
        // Enable hardware acceleration for this window
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();

        window.setWindowAnimations(R.style.Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Scales the video by the smaller of the two screen/video ratios so that it fits whole. It
     * fills the limiting side with MATCH_PARENT and centres the view; rotatedLayout swaps the
     * screen sides. Example with a 1080x1920 screen and a 1280x720 video: unrotated, the ratios
     * 0.84 and 2.67 give MATCH_PARENT x 607. Rotated, both ratios are 1.5, which is not less-than,
     * so the else branch gives 1920 x MATCH_PARENT. A 0x0 video gives infinite ratios and a width
     * of 0.
     */
    private FrameLayout.LayoutParams fitVideoLayout(int videoWidth, int videoHeight, boolean rotatedLayout) {
        FrameLayout.LayoutParams videoParams = null;
        float widthRatio = 0;
        float heightRatio = 0;

        if (!rotatedLayout) {
            widthRatio = (float) screenWidth / (float) videoWidth;
            heightRatio = (float) screenHeight / (float) videoHeight;
        } else {
            widthRatio = (float) screenHeight / (float) videoWidth;
            heightRatio = (float) screenWidth / (float) videoHeight;
        }
        if (widthRatio < heightRatio) {
            videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (videoHeight * widthRatio));
            videoParams.gravity = Gravity.CENTER;
        } else {
            videoParams = new FrameLayout.LayoutParams((int) (videoWidth * heightRatio),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            videoParams.gravity = Gravity.CENTER;
        }

        return videoParams;
    }

    private void initViews() {
        // An empty path leaves videoUri null, which makes onSurfaceTextureAvailable close the
        // dialog.
        if (!TextUtils.isEmpty(videoPath)) {
            videoUri = Uri.parse(videoPath);
        }

        rootView = this.findViewById(R.id.fl_rootview);
        rootView.setOnClickListener(this);
        textureView = (TextureView) this.findViewById(R.id.vv_content);
        textureView.setSurfaceTextureListener(this);

        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        View rotateButton = this.findViewById(R.id.iv_rotation);
        rotateButton.setOnClickListener(this);

        seekBar = (SeekBar) this.findViewById(R.id.skb_video);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

        playPauseButton = (ImageView) this.findViewById(R.id.iv_start_pause);
        playPauseButton.setOnClickListener(this);
        // Starts with the pause icon because playback begins as soon as the surface is ready.
        playPauseButton.setBackgroundResource(R.drawable.select_btn_pause);
        
        headView = this.findViewById(R.id.ll_head_view);
        headView.setOnClickListener(this);
        footerView = this.findViewById(R.id.ll_video_footer);
        footerView.setOnClickListener(this);

    }

    /**
     * A cancelled Timer cannot be rescheduled, so it is dropped and startProgressTimer builds a
     * new one.
     */
    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    final void startProgressTimer() {
        // Stopping first keeps at most one timer ticking when this is called again, for example on
        // focus regain or after a seek.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressUpdateTask(this), progressIntervalMs, progressIntervalMs);
    }

    private void scheduleHideControls() {
        // Each call posts another task, and earlier ones are not removed, so the controls can hide
        // sooner than 5 s after the latest tap.
        handler.postDelayed(new HideControlsTask(this), 5000);
    }

    private void toggleControls() {
        if (headView != null && footerView != null) {
            // Each bar flips on its own; INVISIBLE counts as not visible and becomes VISIBLE.
            if (headView.getVisibility() != View.VISIBLE) {
                headView.setVisibility(View.VISIBLE);
            } else {
                headView.setVisibility(View.GONE);
            }
            if (footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    final void seekToProgress() {
        int currentPosition = seekBar.getProgress();
        int videoDuration = mediaPlayer.getDuration();
        int seekBarMax = seekBar.getMax();

        // Maps progress back to milliseconds: progress 25 of max 100 on a 60000 ms video seeks to
        // 15000. The product of duration and progress is computed in int, so it must stay below
        // 2^31.
        mediaPlayer.seekTo(videoDuration * currentPosition / seekBarMax);
    }

    final void releasePlayer() {

        // Runs on every call, even when the player is already released, so repeated calls reach
        // MXRARActivity again.
        if (context instanceof MXRARActivity) {
            ((MXRARActivity) context).resetState();
            ((MXRARActivity) context).resumeUnity();
        }

        // Stops new ticks; a progress message that is already queued finds mediaPlayer null and is
        // skipped.
        stopProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.fl_rootview:
                toggleControls();
                scheduleHideControls();
                break;
            case R.id.iv_back:
                releasePlayer();
                break;
            case R.id.iv_rotation:
                if (rotated) {
                    rotated = false;

                    rootView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
                    rootView.setTranslationX(0);
                    rootView.setTranslationY(0);
                    rootView.setRotation(0);

                    // The view is refitted only when a player exists, because the video size is
                    // read from it.
                    if (textureView != null && mediaPlayer != null) {
                        textureView.setLayoutParams(fitVideoLayout(mediaPlayer.getVideoWidth(),
                                mediaPlayer.getVideoHeight(), false));
                    }
                } else {
                    rotated = true;
                    // Swaps the root's sides, shifts it by half the difference and turns it 90
                    // degrees about its centre, so that its centre lands on the screen centre. On
                    // a 1080x1920 screen the root becomes 1920x1080 with a translation of (-420,
                    // 420).
                    rootView.setLayoutParams(new FrameLayout.LayoutParams(screenHeight,
                            screenWidth));
                    rootView.setTranslationX(-(screenHeight - screenWidth) / 2);
                    rootView.setTranslationY((screenHeight - screenWidth) / 2);
                    if (context instanceof MXRARActivity) {
                        rootView.setRotation(90);
                    } else {
                        rootView.setRotation(90);
                    }

                    if (textureView != null && mediaPlayer != null) {
                        textureView.setLayoutParams(fitVideoLayout(mediaPlayer.getVideoWidth(),
                                mediaPlayer.getVideoHeight(), true));
                    }
                }
                break;
            case R.id.iv_start_pause:
                // Changes both the player and the playing flag, so focus changes and seeks follow
                // the user's choice.
                if (mediaPlayer.isPlaying()) {
                    playPauseButton.setBackgroundResource(R.drawable.select_btn_continue);
                    mediaPlayer.pause();
                    playing = false;
                } else {
                    playPauseButton.setBackgroundResource(R.drawable.select_btn_pause);
                    mediaPlayer.start();
                    playing = true;
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_show_layout);
        playing = true;
        initViews();
    }

    /**
     * The player is built only once the TextureView has a surface. It is prepared, started, then
     * the view is sized to the video. On any listed exception a log line is written, the unprepared
     * player and the surface are released and the dialog is closed; neither the timer nor the hide
     * task is started.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        if (videoUri == null) {
            releasePlayer();
            return;
        }
        // Kept so releaseSurface can free it when the texture is destroyed or setup fails.
        displayingSurface = new Surface(surface);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));

            mediaPlayer.setSurface(displayingSurface);
            // prepare() is synchronous, so this UI callback blocks until the source is ready.
            mediaPlayer.prepare();

            mediaPlayer.start();

            // Sized after prepare because the video dimensions are not known before it.
            if (textureView != null) {
                textureView.setLayoutParams(fitVideoLayout(mediaPlayer.getVideoWidth(),
                        mediaPlayer.getVideoHeight(), false));
            }

            startProgressTimer();
            scheduleHideControls();

        } catch (IllegalArgumentException e) {
            Log.e("EasyLessson", "VideoViewDialog onSurfaceTextureAvailable error.");
            abandonPlayer();
        } catch (SecurityException e) {
            Log.e("EasyLessson", "VideoViewDialog onSurfaceTextureAvailable error.");
            abandonPlayer();
        } catch (IllegalStateException e) {
            Log.e("EasyLessson", "VideoViewDialog onSurfaceTextureAvailable error.");
            abandonPlayer();
        } catch (IOException e) {
            Log.e("EasyLessson", "VideoViewDialog onSurfaceTextureAvailable error.");
            abandonPlayer();
        }
    }

    /**
     * Only release() is called, because the player may not have reached a state where pause or
     * stop is allowed; nulling it makes releasePlayer skip its own stop sequence.
     */
    private void abandonPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseSurface();
        releasePlayer();
    }

    private void releaseSurface() {
        if (displayingSurface != null) {
            displayingSurface.release();
            displayingSurface = null;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // Returning true lets the TextureView release the SurfaceTexture itself; only the Surface
        // wrapper is freed here, and the player is left as it is.
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On focus loss the player is paused and the timer stopped without clearing playing; on
        // regain the player restarts only if playing is still true. After completion both branches
        // are skipped.
        if (!completed) {
            if (hasFocus) {
                if (videoUri == null || mediaPlayer == null) {
                    return;
                }
                if (playing) {
                    mediaPlayer.start();
                    startProgressTimer();
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    stopProgressTimer();
                }
            }
        }

        super.onWindowFocusChanged(hasFocus);
    }

}
