/*
 * Decides whether the app holds a valid authorization and keeps the answer in a static flag that
 * removeWatermark returns. startVerify picks the path: if the encrypted config file exists it is
 * checked synchronously on the caller's thread, otherwise the server is queried on a new thread
 * and a successful answer is written back as that file. Both paths end by reporting the flag to
 * the listener, so setOnAuthorityListener must be called before startVerify. The file holds the
 * package name plus start, end, first and last authorization times in epoch milliseconds.
 */
package com.syviria.mal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.kobjects.base64.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AccessControl {
	private static final String TAG = "mxr";
	/**
	 * Five minutes of clock skew in milliseconds; stored start and last-authorized times may lie
	 * up to this far in the future and still pass.
	 */
	private final long ALLOW_ERROR_LIMMIT = 5 * 60 * 1000;
	private final String CONFIG_FILE_NAME = "mxr.dat";
	//离线难度控制
	private static long sTimestamp = 10 * 60 * 60 * 1000;
	Context mContext = null;
	/**
	 * Static, so removeWatermark returns the latest result from any instance; on the server path
	 * it is written from a background thread.
	 */
	static boolean mIsValid = false;
	private static boolean mCanDebug = false;
	AccessControl.IAuthorityListener mAuthorityListener = null;
	private String mAppKey = null;

	public AccessControl(Context context, String appKey) {
		mContext = context;
		mAppKey = appKey;
	}

	/**
	 * Reads the whole file, decrypts it and copies each known child of the root into a fixed slot:
	 * 0 package, 1 start, 2 end, 3 first authorized, 4 last authorized. Unknown elements are
	 * ignored.
	 */
	private void checkDataFromLocal() {
		debug("mal:check data from local");
		try {
			FileInputStream in = mContext.openFileInput(CONFIG_FILE_NAME);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null)
				in.close();
			String ret = Cryption.decryption(out.toString());
			String[] datas = new String[5];

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			StringReader sr = new StringReader(ret);
			InputSource is = new InputSource(sr);
			Document doc = builder.parse(is);
			Element rootElement = doc.getDocumentElement();
			NodeList list = rootElement.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				if ("BundleIdentifier".equals(list.item(i).getNodeName())) {
					datas[0] = list.item(i).getFirstChild().getNodeValue();
				} else if ("StartTime".equals(list.item(i).getNodeName())) {
					datas[1] = list.item(i).getFirstChild().getNodeValue();
				} else if ("EndTime".equals(list.item(i).getNodeName())) {
					datas[2] = list.item(i).getFirstChild().getNodeValue();
				} else if ("FirstAuthorizedTime".equals(list.item(i)
						.getNodeName())) {
					datas[3] = list.item(i).getFirstChild().getNodeValue();
				} else if ("LastAuthorizedTime".equals(list.item(i)
						.getNodeName())) {
					datas[4] = list.item(i).getFirstChild().getNodeValue();
				}
			}
			debug(Arrays.toString(datas));

			long currentTime = System.currentTimeMillis();
			// Valid only when the package matches, now plus five minutes is past both the
			// last-authorized and start times, and now is before the end time. Example: last
			// authorized 10:00:00 and now 09:57:00 still passes, because 09:57 plus five minutes
			// is 10:02.
			if (datas[0].equals(mContext.getPackageName())
					&& (ALLOW_ERROR_LIMMIT + currentTime) > Long
							.parseLong(datas[4])
					&& (ALLOW_ERROR_LIMMIT + currentTime) > Long
							.parseLong(datas[1])
					&& currentTime < Long.parseLong(datas[2])) {
				// Once the time since first authorization reaches the limit, this run still counts
				// as valid, but the file is deleted so the next startVerify goes to the server.
				if (currentTime - Long.parseLong(datas[3]) >= sTimestamp * 1000L) {
					mIsValid = true;
					delConfigFile();
					return;
				}
				mIsValid = true;
				// Otherwise the last-authorized time moves to now and slots 1 to 4 are written
				// back in order, so later checks compare against this launch.
				datas[4] = String.valueOf(currentTime);
				long[] dates = new long[4];
				for (int i = 1; i < datas.length; i++)
					dates[i - 1] = Long.parseLong(datas[i]);
				saveConfigFile(dates);
				return;
			}
			// Any failed condition makes the result invalid and deletes the file, forcing a server
			// check next time.
			mIsValid = false;
			delConfigFile();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mIsValid = false;
			return;
		} catch (IOException e) {
			mIsValid = false;
			return;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			mIsValid = false;
			delConfigFile();
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			mIsValid = false;
			delConfigFile();
			return;
		} finally {
			if (mAuthorityListener != null) {
				mAuthorityListener.onMALfinish(mIsValid);
			}
		}

	}

	/**
	 * The request runs on a new thread, so the listener is called from that thread, not from the
	 * caller's.
	 */
	private void checkDataFromServer(final String appKey) {
		debug("mal:check data from server");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String str = RequestData.getAccessTime(appKey,
						mContext.getPackageName());
				if (!TextUtils.isEmpty(str)) {
					str = Cryption.decryption(str);
					// A null or empty result, or "-1" in the first slot, means the key was
					// refused.
					String[] result = ParseFile.paseJson(str);
					if (result == null || result.length == 0) {
						mIsValid = false;
					} else if (result[0].equals("-1")) {
						debug("mal:key is unable");
						mIsValid = false;
					} else {
						debug("mal:authorize success");
						mIsValid = true;
						// Slots 1 and 2 become start and end time, and slot 0 supplies both the
						// first and last authorization times, all parsed as yyyy-MM-dd HH:mm:ss.
						// If parsing fails, this run stays valid but no file is written, so the
						// next start queries the server again.
						long[] value = new long[4];
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
						try {
							value[0] = format.parse(result[1]).getTime();
							value[1] = format.parse(result[2]).getTime();
							value[2] = format.parse(result[0]).getTime();
							value[3] = format.parse(result[0]).getTime();
							saveConfigFile(value);
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				} else {
						debug("mal:json is null");
						mIsValid = false;
				}
				if (mAuthorityListener != null) {
					mAuthorityListener.onMALfinish(mIsValid);
				}
			}
		}).start();

	}

	public interface IAuthorityListener {
		public void onMALfinish(boolean validated);
	}

	static void debug(String str) {
		if (mCanDebug) {
			Log.d(TAG, str);
		}
	}

	/**
	 * A missing file is only logged, and the result of delete is not checked.
	 */
	private void delConfigFile(){
		debug("mal:deleteFile");
		File file = new File(mContext.getFilesDir(), CONFIG_FILE_NAME);
		if(file.exists()){
			file.delete();
			debug("mal:file deleted");
		}else{
			debug("mal:file deleted faild (file not exist)");
		}
	}

	public static void enableDebug(boolean canDebug) {
		mCanDebug = canDebug;
	}

    public static boolean removeWatermark() {
    	debug("mal:native called removeWatermark()");
    	return mIsValid;
    }

	/**
	 * Writes the package name and the four times in the order start, end, first, last, so callers
	 * must pass values in that order; the XML is encrypted with a random key, Base64-encoded and
	 * stored in private app storage. Write failures are only printed.
	 */
	final void saveConfigFile(long[] values) {
		debug("mal:save config file");
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<DATA>\n").append("<BundleIdentifier>")
				.append(mContext.getPackageName())
				.append("</BundleIdentifier>\n").append("<StartTime>")
				.append(values[0]).append("</StartTime>\n")
				.append("<EndTime>").append(values[1]).append("</EndTime>\n")
				.append("<FirstAuthorizedTime>").append(values[2])
				.append("</FirstAuthorizedTime>\n")
				.append("<LastAuthorizedTime>").append(values[3])
				.append("</LastAuthorizedTime>\n").append("</DATA>");
		try {
			FileOutputStream out = mContext.openFileOutput(CONFIG_FILE_NAME,
					Context.MODE_PRIVATE);
			byte[] bytes = Cryption.encryption(buffer.toString(), true);
			bytes = Base64.encode(bytes).getBytes();
			out.write(bytes);
			out.flush();
			out.close();
			debug("mal:file saved");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static void setTimeStamp(long timeStamp) {
		sTimestamp = timeStamp;
	}

	public void setOnAuthorityListener(AccessControl.IAuthorityListener listener) {
		mAuthorityListener = listener;
	}

	/**
	 * Only the file's existence chooses the path; its contents are read later by the local check.
	 */
	public void startVerify() {
		debug("mal:start verify");
		File file = new File(mContext.getFilesDir(), CONFIG_FILE_NAME);
		if (file.exists()) {
			checkDataFromLocal();
		} else {
			checkDataFromServer(mAppKey);
		}
	}
}
