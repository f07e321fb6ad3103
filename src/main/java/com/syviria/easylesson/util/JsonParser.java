/*
 * Turns a marker JSON file into a JSONMarker holding one Button3D per entry of its "btns" array,
 * through a lazily created singleton. loadMarker reads the file with readFileContent, wraps the
 * text in a JSONTokener, and hands it to parseMarker together with the two paths, which are stored
 * on the marker. JsonBuilder also uses readFileContent to read the same files before editing them.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.model.JSONMarker;
import com.syviria.easylesson.model.Vector3D;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 
 * @ClassName: JSONParser 
 * @Description: 读取JSON文件并解析为相应的Java对象方法，具体解析方式根据定义的数据对象进行解析
 */
public class JsonParser {
	private static JsonParser instance = null;

	private JsonParser() {

	}

	public static synchronized JsonParser getInstance() {
		if (instance == null) {
			instance = new JsonParser();
		}

		return instance;
	}

	/**
	 * 从JSON串读取出Marker对象
	 * 
	 * @param jsonParser JSON格式字符串
	 * @return JSON Marker对象
	 */
	private JSONMarker parseMarker(JSONTokener jsonParser, String jsonPath, String resourcePath) {
		// Parse errors are logged, not thrown. Because marker is assigned before the loop, an
		// error partway through returns the buttons read so far, while a non-object top-level
		// value returns null.
		if (jsonParser == null) {
			return null;
		}

		JSONMarker marker = null;

		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			if (jsonObject != null) {
				marker = new JSONMarker();
				marker.setJSONPath(jsonPath);
				marker.setResourcePath(resourcePath);

				JSONArray jsonArray = jsonObject.optJSONArray("btns");

				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject obj = (JSONObject) jsonArray.get(i);
						if (obj != null) {
							Button3D button = new Button3D();
							// type defaults to 1 when absent, and every button parsed here is
							// flagged as custom.
							button.setActionType(obj.optInt("type", 1));
							if (button.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE) {
								button.setUrl(obj.optString("url"));
							} else {
								// 非网址类型的url是相对于资源路径的
								button.setUrl(marker.getResourcePath()
										+ obj.optString("url"));
							}
							button.setIsCustom(true);
							button.setID(obj.optString("actionId"));

							// Missing coordinates default to 0, and the y value is used for both
							// the second and third components of the position.
							float x = (float) obj.optDouble("btn_x", 0);
							float y = (float) obj.optDouble("btn_y", 0);

							Vector3D pos = new Vector3D(x, y, y);
							button.setPosition(pos);
							marker.pushButton3D(button);
						}
					}
				}
			}
		} catch (JSONException ex) {
			Log.e("EasyLessson", "JSONParse parseMarker JSONException error.");
		} catch (Exception e) {
			Log.e("EasyLessson", "JSONParse parseMarker Exception error.");
		}

		return marker;
	}

	/**
	 * 从指定的路径读取Json文件，并解析成相应的JSONMarker对象
	 * 
	 * @param jsonPath JSON文件的相对路径
	 * @return 解析后的JSONMarker对象
	 */
	public JSONMarker loadMarker(String jsonPath, String resourcePath) {
		// Both paths must be non-empty; a missing or empty file also gives null.
		if (TextUtils.isEmpty(jsonPath) || TextUtils.isEmpty(resourcePath)) {
			return null;
		}

		String tempString = readFileContent(jsonPath);
		if (TextUtils.isEmpty(tempString)) {
			return null;
		}

		JSONTokener tokener = new JSONTokener(tempString);

		return parseMarker(tokener, jsonPath, resourcePath);
	}

	/**
	 * 从指定的文件路径中读取出json string
	 * 
	 * @param filePath 文件的路径
	 * @return 读取出的json string
	 */
	public String readFileContent(String filePath) {
		// Returns "" for a missing file. Otherwise lines are joined with "\r\n" between them and
		// none after the last, so lines "a" and "b" give "a\r\nb". Bytes are decoded with the
		// platform default charset, and an IOException mid-read returns what was gathered so far.
		StringBuffer readString = new StringBuffer();
		File tempFile = new File(filePath);

		if (tempFile == null || !tempFile.exists()) {
			return readString.toString();
		}

		FileInputStream filestream = null;
		try {
			filestream = new FileInputStream(tempFile);
			InputStreamReader inputReader = new InputStreamReader(filestream);
			BufferedReader bufferedReader = new BufferedReader(inputReader);
			String line;  
			int count = 0;
			String enterString = "\r\n";
			while ((line = bufferedReader.readLine()) != null) {
				enterString = "\r\n";
				if (count != 0) {
					enterString += line;
					readString.append(enterString);
				} else {
					enterString = line;
					readString.append(enterString);
				}

				count++;
			}
			bufferedReader.close();
			filestream.close();
		} catch (IOException e) {
			Log.e("EasyLessson", "JSONParse getStringFromFilePath IOException error.");
		} finally {
			if (filestream != null) {
				try {
					filestream.close();
				} catch (IOException e) {
					Log.e("EasyLessson", "JSONParse getStringFromFilePath close IOException error.");
				}
			}
		}

		return readString.toString();
	}
}
