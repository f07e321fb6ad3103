// Stand-in for the Unity engine's UnityPlayer: a plain, empty view; no scene runs and messages sent
// to it go nowhere.
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private final Bundle settings = new Bundle();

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
	}

	public void resume() {
	}

	public void quit() {
	}
}
