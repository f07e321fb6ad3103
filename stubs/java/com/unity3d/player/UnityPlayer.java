// Stand-in for the Unity engine's UnityPlayer: a plain, empty view; no scene runs and messages sent
// to it go nowhere. Of the engine it does only the AR camera's part: on its own thread, each resume
// makes a libmcl with the player's activity and calls Init (640x480) and Start, and each pause
// calls Stop; quit ends that thread.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syviria.mcl.libmcl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnityPlayer extends FrameLayout {

	private final Bundle settings = new Bundle();
	// the engine's own thread: libmcl.Init waits there for the UI thread
	private final ExecutorService engine = Executors.newSingleThreadExecutor();
	private libmcl camera;

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public View getView() {
		return this;
	}

	public void pause() {
		final libmcl started = camera;
		if (started != null) {
			engine.execute(new Runnable() {
				public void run() {
					started.Stop();
				}
			});
		}
	}

	public void resume() {
		final libmcl started = camera = new libmcl((Activity) getContext());
		engine.execute(new Runnable() {
			public void run() {
				started.Init(640, 480);
				started.Start();
			}
		});
	}

	public void quit() {
		engine.shutdown();
	}
}
