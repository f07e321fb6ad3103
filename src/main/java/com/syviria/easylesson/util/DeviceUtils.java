/*
 * Classifies the device from screen size and telephony: isPhone requires a diagonal under ten
 * inches, a phone radio, and a layout size below large.
 */
package com.syviria.easylesson.util;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {
	public static boolean isPhone(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Dividing pixels by dpi gives inches per side; for example, 1080 px at 420 dpi is about
		// 2.57 inches.
		double widthInchesSquared = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0);
		// screen diagonal below 10 inches
		return Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0) + widthInchesSquared) < 10.0 && hasTelephony(context) && !isLargeScreen(context);
	}

	public static boolean hasTelephony(Context context) {
		// getPhoneType returns PHONE_TYPE_NONE, which is 0, on devices without a phone radio.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != 0;
	}

	public static boolean isLargeScreen(Context context) {
		// Only the size bits of screenLayout are compared, so the long/short and direction flags
		// do not affect the result.
		boolean isXlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_XLARGE;
		boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_LARGE;
		return isXlarge || isLarge;
	}
}
