/*
 * Keeps one prepared MediaPlayer loaded with the beep raw resource on the music stream and replays
 * it on demand. The constructor builds the player through ensurePlayer, and play starts it only if
 * creation succeeded. Completion rewinds it for the next play. Errors either finish the activity
 * or rebuild the player, and the methods that replace the player are synchronized on the instance.
 */
package com.syviria.easylesson.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.syviria.easylesson.R;

import java.io.IOException;

/**
 * Plays a short beep sound from a raw resource.
 */
public class BeepPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = BeepPlayer.class.getSimpleName();
	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public BeepPlayer(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		this.ensurePlayer();
	}

	private MediaPlayer createPlayer(Context context) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);

		AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
		try {
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.setVolume(0.20f, 0.20f);
			mediaPlayer.prepare();
		} catch (IOException e) {
			Log.w(TAG, e);
			// On an I/O failure the player is dropped, so play becomes a no-op until a later
			// ensurePlayer call succeeds.
			mediaPlayer = null;
		}
		return mediaPlayer;
	}

	public synchronized void ensurePlayer() {
		if (this.mediaPlayer == null) {
			this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = this.createPlayer(this.activity);
		}
	}

	public synchronized void play() {
		if (this.mediaPlayer != null)
			this.mediaPlayer.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Rewinding after each beep lets the next start replay from the beginning without
		// preparing again.
		player.seekTo(0);
	}

	@Override
	public synchronized boolean onError(MediaPlayer player, int what,
			int extra) {
		// 100: media server died
		if (what == 100) {
			this.activity.finish();
		} else {
			player.release();
			this.mediaPlayer = null;
			this.ensurePlayer();
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener for it.
		return true;
	}
}
