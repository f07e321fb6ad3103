/*
 * Plays one looping audio file, taking its path and title from the intent, with a play/pause
 * button, an animation and a seek bar. The first play creates and prepares a MediaPlayer; later
 * taps pause and resume that same player. While playing, a Timer runs ReadThroughProgressTask
 * every 100 ms. mediaPlayer, isPlaying, seekBar and handler are package-private, and each helper
 * class receives this activity.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;

public class ReadThroughActivity extends Activity implements View.OnClickListener {
	private final int minProgress = 1;
    private final int maxProgress = 100;
	
    private View playPauseButton = null;
	private View animationView = null;
	private TextView titleView = null;
	
	private String path = null;
	MediaPlayer mediaPlayer = null;
	private Timer progressTimer = null;
	
	boolean isPlaying = false;
	
	SeekBar seekBar = null;
	
	
	private void initViews() {
		animationView = (ImageView)this.findViewById(R.id.iv_reading_animation);
		titleView = (TextView)this.findViewById(R.id.tv_className);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// opt buttons
        playPauseButton = findViewById(R.id.iv_play_pause);
        
        playPauseButton.setOnClickListener(this);
        
        // seekbar
        seekBar = (SeekBar) findViewById(R.id.skb_read_through);
        
        // 设置当前进度
        seekBar.setOnSeekBarChangeListener(new ReadThroughSeekBarListener(this));
	}
	
	Handler handler = new ReadThroughProgressHandler(this);
	
	
	private void togglePlayback() {
		if (!isPlaying) {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				boolean prepared = false;
				
				try {
					// With an empty path no data source is set, so prepare throws, prepared stays
					// false and the player is discarded below.
					if(!TextUtils.isEmpty(path))
						mediaPlayer.setDataSource(path);
					mediaPlayer.setOnCompletionListener(new ReadThroughCompletionListener(this));
					mediaPlayer.prepare();// 缓冲
					prepared = true;
					mediaPlayer.setLooping(true);
					
				} catch (IllegalStateException e) {
					Log.e("EasyLessson", "playOrPauseAudio IllegalStateException error");
				} catch (IOException e) {
					Log.e("EasyLessson", "playOrPauseAudio IllegalStateException error");
				} catch (Exception e) {
					Log.e("EasyLessson", "playOrPauseAudio Exception error");
				}
				// After any failure, the half-built player is released and nulled so the next tap
				// starts over. isPlaying stays false.
				if (!prepared) {
					mediaPlayer.release();
					mediaPlayer = null;
					return;
				}
			}
			
			// Reached both for a fresh player and for a paused one; in the paused case, start
			// resumes from the paused position.
			mediaPlayer.start();
			isPlaying = true;
			
			startProgressTimer();
			
			AppHelper.getInstance().startAnimation(animationView);

			// 设置按钮效果
			playPauseButton.setBackgroundResource(R.drawable.select_btn_pause);
		} else {
			// 暂停,但不销毁player
			stopProgressTimer();
			
			isPlaying = false;
			
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}

			AppHelper.getInstance().stopAnimation(animationView);
			// 设置按钮效果
			playPauseButton.setBackgroundResource(R.drawable.select_btn_continue);
			// 暂停，就不再启动timer
		}
	}
	
	final void releasePlayer() {
		// The timer is stopped first so no progress tick runs once the player is gone. Nulling the
		// player lets togglePlayback build a new one.
		stopProgressTimer();
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} 
	}
	
	final void startProgressTimer() {
		// Cancelling any earlier timer first keeps only one running. Ticks start after 100 ms and
		// repeat every 100 ms.
		stopProgressTimer();
		
		progressTimer = new Timer();
		progressTimer.schedule(new ReadThroughProgressTask(this), 100, 100);
	}
	
	final void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			releasePlayer();
			this.finish();
			break;
		case R.id.iv_play_pause:
			togglePlayback();
			break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readthrough_layout);

		initViews();
		
		Intent intent = getIntent();
		if (intent != null) {
			path = intent.getStringExtra("path");
			String name = intent.getStringExtra("read_name");
			if (!TextUtils.isEmpty(name)) {
				titleView.setText(name);
			}
		} 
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
    
    @Override
    public void onStop() {
    	// The player is paused but kept, and isPlaying is cleared, so the next toggle takes the
    	// play branch and resumes it.
    	super.onStop();
    	
    	if (mediaPlayer != null) {
    		mediaPlayer.pause();
    	}
    	
    	isPlaying = false;
    }
}
