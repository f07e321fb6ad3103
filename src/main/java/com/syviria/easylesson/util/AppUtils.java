/*
 * Groups app-wide helpers behind one lazily created, synchronized singleton. It builds animations
 * and short-lived message dialogs, derives and stores a device UUID, works out cache file paths
 * and names, percent-encodes URLs, converts bitmaps and streams to strings, and checks network
 * state, registration flags and authority. The dialog helpers cast the context to Activity so they
 * can dismiss on the UI thread. Several helpers write through SharedPreferences or DatabaseHelper,
 * so they need a valid Context.
 */
package com.syviria.easylesson.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.view.ModelTransparentDialog;
import com.syviria.mal.AccessControl;
import com.syviria.mal.AccessControl.IAuthorityListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class AppUtils {

	private static AppUtils instance = null;

	private AppUtils() {

	}

	public synchronized static AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	/**
	 * 创建旋转和平移动画
	 * 
	 * @param duration
	 *            :动画执行时间
	 * @param toY
	 *            ：图标移动的Y轴距离
	 * @param degrees
	 *            ：图标旋转的角度
	 * @param startOffset
	 *            :动画执行开始的时间
	 * @return
	 */
	public Animation createRotateTranslateAnimation(float toX, float toY,
			int degrees, long duration, long startOffset) {
		// With true, the two animations share one interpolator.
		AnimationSet mAnimationSet = new AnimationSet(true);
		// 平移动画
		TranslateAnimation transAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.RELATIVE_TO_SELF, toX,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		transAnimation.setStartOffset(startOffset);
		// Example: a duration of 500 with an offset of 100 gives a 400 ms translation and a 500 ms
		// rotation. The rotation is given 100 ms more.
		transAnimation.setDuration(duration - startOffset);

		// 旋转动画
		RotateAnimation rotateAnimation = new RotateAnimation(0, degrees,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setStartOffset(startOffset);
		rotateAnimation.setDuration(duration - startOffset + 100);
		mAnimationSet.addAnimation(rotateAnimation);
		mAnimationSet.addAnimation(transAnimation);
		return mAnimationSet;
	}

	/**
	 * 显示提示框
	 * 
	 * @param context
	 * @param mString
	 * @return
	 */
	public Dialog showDialog(final Context context, String mString) {
		// The context must be an Activity, because the closing thread casts it to post the
		// dismissal onto the UI thread.
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_toast_layout, null);
		TextView tvContent = (TextView) v.findViewById(R.id.txt_toastcontent);
		tvContent.setText(mString);
		final ModelTransparentDialog dialog = new ModelTransparentDialog(context);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Sleeps on its own thread so the UI thread is not blocked. The isShowing check skips
		// dismissing a dialog that has already been closed.
		Thread colseDialog = new Thread(new Runnable() {

			@Override
			public void run() {
				SystemClock.sleep(1000);
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		});
		colseDialog.start();
		return dialog;
	}

	/**
	 * 显示一段时间的提示框
	 * 
	 * @param context
	 * @param mString
	 * @return
	 */
	public Dialog showDialogForDuration(final Context context, String mString,
			final long mDuration) {
		// Works like showDialog, but the delay before dismissal is mDuration milliseconds instead
		// of 1000.
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_toast_layout, null);
		TextView tvContent = (TextView) v.findViewById(R.id.txt_toastcontent);
		tvContent.setText(mString);
		final ModelTransparentDialog dialog = new ModelTransparentDialog(context);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Thread colseDialog = new Thread(new Runnable() {

			@Override
			public void run() {
				SystemClock.sleep(mDuration);
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
			}
		});
		colseDialog.start();
		return dialog;
	}

	/**
	 * 创建提示框
	 * 
	 * @param context
	 * @param mString
	 * @return
	 */
	public Dialog createDialog(Context context, String mString) {
		// Shows the dialog without any timer, so the caller must dismiss the returned dialog.
		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_toast_layout, null);
		TextView tvContent = (TextView) v.findViewById(R.id.txt_toastcontent);
		tvContent.setText(mString);
		final ModelTransparentDialog dialog = new ModelTransparentDialog(context);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 获取设备的UUID
	 * 
	 * @return UUID
	 */
	public String getUuid(Context context) {
		// The UUID is stored under "uuid" in preferences named after the app, so it is derived
		// only once and later calls read it back.
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(context.getString(R.string.app_name),
						Context.MODE_PRIVATE);
		String preUUID = sp.getString("uuid", "");
		if (TextUtils.isEmpty(preUUID)) {
			String android_id = Secure.getString(
					context.getContentResolver(), Secure.ANDROID_ID);

			try {
				UUID deviceUuid;
				// nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
				// id. For a null id or the one literal compared here, the telephony device id is
				// used instead, or a random UUID when that is null.
				if (android_id != null && !"9774d56d682e549c".equals(android_id)) {
					deviceUuid = UUID.nameUUIDFromBytes(android_id
							.getBytes("utf8"));
				} else {
					final String deviceId = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getDeviceId();
					deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
							: UUID.randomUUID();
				}
				// Removing the dashes leaves 32 hex characters. commit writes synchronously before
				// the value is returned.
				preUUID = deviceUuid.toString().replace("-", "").replace("\r\n", "");
				Editor editor = sp.edit();
				editor.putString("uuid", preUUID);
				editor.commit();
				return preUUID;
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported, so this conversion to an unchecked exception is not
				// expected to run.
				throw new RuntimeException(e);
			}
		}
		return preUUID;
	}

	/**
	 * get file path cached
	 * 
	 * @param pathName
	 * @param url
	 * @return
	 */
	public String buildCachePath(String url, String pathName) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppHelper.getInstance().getAppPath(pathName));
		sb.append(File.separator);
		FileUtils.createDirectory(sb.toString());
		// Takes everything after the last '/'. A URL without '/' is used whole, because
		// lastIndexOf gives -1 and the substring starts at 0.
		String filename = url
				.substring(url.lastIndexOf('/') + 1);
		sb.append(filename);
		return sb.toString();
	}

	/**
	 * get file name
	 * 
	 * @param source
	 * @return
	 */
	public String getFileName(String source) {
		// Example: "a/b/c.png" gives "c.png". A string with no '/', one ending in '/', null or
		// empty gives "".
		String target = "";
		if (TextUtils.isEmpty(source)) {

		} else {
			int lastIndex = source.lastIndexOf("/");
			if (lastIndex != -1) {
				lastIndex = lastIndex + 1;
				target = source.substring(lastIndex);
			}
		}
		return target;
	}

	/**
	 * Bitmap转Base64字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public String bitmapToBase64(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 on JPEG drops any alpha channel. Base64.DEFAULT inserts line breaks into the
		// output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		String result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 从流中读取字符串
	 * 
	 * @param in
	 * @return
	 */
	public String readStreamAsString(InputStream in) {
		try {
			if (in != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						in));
				String line = null;
				StringBuffer buffer = new StringBuffer();
				// readLine strips line terminators, so the lines are joined without separators.
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				// 去掉第一个字符
				return buffer.delete(0, 1).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 对URL进行编码
	 * 
	 * @param url
	 * @return
	 */
	public String encodeUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			String tempString = "", restString = "";
			for (int i = 0; i < url.length(); i++) {
				tempString = url.substring(i, i + 1);
				// Each character from U+0391 to U+FFE5 is percent-encoded everywhere it occurs.
				// The encoded text is ASCII, so it never matches again as the string grows.
				if (tempString.matches("[\u0391-\uFFE5]")) {
					restString = Uri.encode(tempString);
					url = url.replace(tempString, restString);
				}
			}
			// Spaces are encoded after the loop. Other reserved ASCII characters are left
			// unchanged.
			url = url.replace(" ", "%20");
		}
		return url;
	}

	/**
	 * 使用递归算法删除文件夹中的所有文件（包括子目录下的文件）
	 * 
	 * @param file
	 */
	public void deleteRecursively(File file) {
		// Deletes files at every depth, but the directories themselves remain.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		} else {
			file.delete();
		}
	}

	/**
	 * 授权验证
	 * 
	 * @param context
	 */
	public void verifyAuthority(Context context, IAuthorityListener listener,
			boolean isDebugEnable) {
		AccessControl access = new AccessControl(context,
				"YOUR_ACCESS_CONTROL_KEY");
		// Both static settings are applied before the listener is attached and verification
		// starts.
		AccessControl.setTimeStamp(2000000000L);
		AccessControl.enableDebug(false);
		access.setOnAuthorityListener(listener);
		access.startVerify();
	}

	/**
	 * 自定义Toast
	 * 
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public void showCustomToast(Context context, String msg, int duration) {
		// The toast uses a custom layout centred on screen. duration is passed straight to
		// Toast.setDuration.
		Toast toast = new Toast(context);
		View v = LayoutInflater.from(context).inflate(
				R.layout.custom_toast_layout, null);
		TextView tvToastContent = (TextView) v.findViewById(R.id.toast_txt);
		tvToastContent.setText(msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(v);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * 增加分享次数
	 * 
	 * @param context
	 */
	public synchronized void incrementSharedCount(Context context) {
		// synchronized on the singleton, so concurrent calls do not lose increments in this
		// read-modify-write. Nothing happens when no user is logged in.
		User user = DatabaseHelper.getInstance(context).getLoginUser();
		if (null == user) {
			return;
		}
		user.setSharedCount(user.getSharedCount() + 1);
		DatabaseHelper.getInstance(context).updateUser(user);
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		boolean connected = false;
		if (null == context) {
			return false;
		}
		// Any non-null network info counts as connected, and a null context counts as offline.
		NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(
				context);
		if (info == null) {
			connected = false;
		} else {
			connected = true;
		}
		return connected;
	}
	
	public boolean isBookRegistered(Context context,String guid)
	{
		// Unknown GUIDs read as false, the default value.
		SharedPreferences sp = context.getSharedPreferences("SP_BOOK_REGISTER", Context.MODE_PRIVATE);
		return sp.getBoolean(guid, false);
	}
}
