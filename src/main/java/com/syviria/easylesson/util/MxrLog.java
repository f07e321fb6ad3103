package com.syviria.easylesson.util;

import android.util.Log;

/**
 * @ClassName: MxrLog
 * @Description: simple log
 */
public class MxrLog {
	/** tag attached to log */
	private static String TAG = "MXR";
	/** whether log is enabled */
	private static boolean enabled = false;

	/**
	 * @Title: debug
	 * @Description: debug log
	 * @param msg 内容
	 * @return void
	 */
	public static void debug(String msg) {
		// Prefixing "" turns a null msg into the text "null".
		Log.d(TAG, ""+msg);
	}

	/**
	 * @Title: error
	 * @Description: error log
	 * @param msg 内容
	 * @return void
	 */
	public static void error(String msg) {
		Log.e(TAG, ""+msg);
	}

	/**
	 * @Title: debugIfEnabled
	 * @Description: debug log if enabled
	 * @param msg 内容
	 * @return void
	 */
	public static void debugIfEnabled(String msg) {
		// enabled is private, false, and never changed in this class, so these calls log nothing.
		if (enabled) {
			Log.d(TAG, ""+msg);
		}
	}

	/**
	 * @Title: errorIfEnabled
	 * @Description: error log if enabled
	 * @param msg 内容
	 * @return void
	 */
	public static void errorIfEnabled(String msg) {
		if (enabled) {
			Log.e(TAG, ""+msg);
		}
	}
}
