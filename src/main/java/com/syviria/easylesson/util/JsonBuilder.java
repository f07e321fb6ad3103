/*
 * Edits and reads two kinds of JSON files through a lazily created singleton. Marker files hold a
 * "btns" array of button objects keyed by "actionId". editButton3D, addButton3D and removeButton3D
 * each read the whole file through readMarkerJson, change the array in memory, and overwrite the
 * file with saveJsonFile; createMarkerFile seeds a new file with only a markId. Store files under
 * the book storage path are read as encrypted text, decrypted, then parsed into StoreBook or
 * BookStoreTag lists. Read failures are logged and turned into null, false or an empty list rather
 * than thrown.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.model.BookStoreTag;
import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.Vector3D;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonBuilder {
	/**
	 * Created on the first getInstance call. The class has no other state, so all callers share
	 * this one instance.
	 */
	private static JsonBuilder instance = null;
	
	private JsonBuilder() {

	}
	
	/**
	 * 获取该类的单例
	 * 
	 * @return 该类的单例
	 */
	public static synchronized JsonBuilder getInstance() {
		if (instance == null) {
			instance = new JsonBuilder();
		}

		return instance;
	}



	/**
	 * 保存Json串到本地文件中
	 * 
	 * @param path Json文件的路径
	 * @param jsonString 要保存的Json串
	 */
	private void saveJsonFile(String path, String jsonString) {
		// An empty path or empty content is a no-op. Otherwise the file is overwritten with
		// jsonString in full, and write errors are logged, not thrown.
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(jsonString)) {
			return;
		}

		FileWriter writer = null;
		try {
			writer = new FileWriter(path);
			writer.write(jsonString);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			Log.e("EasyLessson", "JSONBuild saveJSONFile IOException error.");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Log.e("EasyLessson", "JSONBuild saveJSONFile IOException error.");
				}
			}
		}
	}

	/**
	 * 从指定的路径读取Json串对象
	 * 
	 * @param path Json文件的路径
	 * @return 获取到的Json对象
	 */
	private JSONObject readMarkerJson(String path) {
		JSONObject jsonObject = null;
		
		if (TextUtils.isEmpty(path)) {
			return jsonObject;
		}

		File file = new File(path);
		if (file == null || !file.exists()) {
			return jsonObject;
		}

		try {
			// Marker files are plain text read through JsonParser, unlike store files, which are
			// decrypted first.
			String tempString = JsonParser.getInstance().readFileContent(path);
			if (!TextUtils.isEmpty(tempString)) {
				JSONTokener jsonParser = new JSONTokener(tempString);
				if (jsonParser != null) {
					// A top-level value that is not an object fails the cast; the generic catch
					// below turns that into a null result.
					jsonObject = (JSONObject) jsonParser.nextValue();
				}
			}
		} catch (JSONException ex) {
			Log.e("EasyLessson", "JSONBuild getMarkerJSON JSONException error.");
		} catch (Exception e) {
			Log.e("EasyLessson", "JSONBuild getMarkerJSON Exception error.");
		}

		return jsonObject;
	}

	/**
	 * 从指定的路径读取Json串对象
	 * 
	 * @param path Json文件的路径
	 * @return 获取到的Json对象
	 */
	private JSONObject readStoreJson(String path) {
		JSONObject jsonObject = null;
		
		if (TextUtils.isEmpty(path)) {
			return jsonObject;
		}

		File file = new File(path);
		if (file == null || !file.exists()) {
			return jsonObject;
		}

		try {
			String tempString = FileUtils.readFileAsString(path);
			if (!TextUtils.isEmpty(tempString)) {
				// decrypt json string
				tempString = CipherUtil.decrypt(tempString);
				JSONTokener jsonParser = new JSONTokener(tempString);
				if (jsonParser != null) {
					jsonObject = (JSONObject) jsonParser.nextValue();
				}
			}
		} catch (JSONException ex) {
			Log.e("EasyLessson", "JSONBuild getMarkerJSON JSONException error.");
		} catch (Exception e) {
			Log.e("EasyLessson", "JSONBuild getMarkerJSON Exception error.");
		}

		return jsonObject;
	}
    
	
	/**
	 * 从指定文件名称读取多本书籍json文件
	 * 
	 * @return 读取到的书籍列表
	 */
	public List<StoreBook> getStoreBooks(String fileName) {
		String jsonPath = AppHelper.getInstance().getBookStoragePath() + fileName;
		
		if (TextUtils.isEmpty(jsonPath)) {
			return null;
		}
		
		// A missing or unreadable file gives an empty list. Entries that fail to read, or for
		// which parseStoreBook returns null, are skipped one by one, so one bad entry doesn't drop
		// the rest.
		List<StoreBook> storeBookList = new ArrayList<StoreBook>();
		JSONObject jsonObject = readStoreJson(jsonPath);
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("ResultData");
			if (jsonArray != null ) {

				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject obj = jsonArray.getJSONObject(i);
						
						StoreBook storeBook = AppHelper.getInstance().parseStoreBook(obj);
						if (storeBook != null) {
							storeBookList.add(storeBook);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return storeBookList;
	}
	
	/**
	 * 从json array中删除指定位置的元素
	 * 
	 * @param jsonArray Json数组
	 * @param position 要删除的位置
	 * @return 删除了指定元素的Json数组
	 */
	public JSONArray removeJsonItem(JSONArray jsonArray, int position) {
		// Copies every element except the one at index position into a new array; for example, [a,
		// b, c] with position 1 gives [a, c]. A position outside 0..length-1 yields a full copy,
		// and the input array is left unchanged.
		JSONArray ja = new JSONArray();
		
		try {
            for (int i = 0; i < jsonArray.length(); i++) {
            	// 只拷贝确定位置之外的数据到新的json array中
            	if (i != position) {
            		ja.put(jsonArray.get(i));
            	}
            }	
		} catch (Exception e) {
			Log.e("EasyLessson", "JSONBuild removeJSONArray Exception error.");
		}
		
		return ja;
	}
	
	/**
	 * 创建作为Json文件
	 * 
	 * @param jsonPath Json文件的路径
	 * @param markId 商品Marker Id
	 * @return 创建结果是否成功（是否已存在也为true）
	 */
	public boolean createMarkerFile(String jsonPath, int markId) {
		
		// An existing file is left untouched and counts as success. A new file gets a markId key
		// with the id stored as a string; for example, markId 7 gives {"markId":"7"}.
		boolean result = false;
		
		if (TextUtils.isEmpty(jsonPath)) {
			return result;
		}
		
		File file = new File(jsonPath);
		if (file != null && !file.exists()) {
			try {
				FileUtils.createFile(jsonPath);
				JSONObject jsonObject = new JSONObject();
				if (jsonObject != null) {
					jsonObject.put("markId", String.valueOf(markId));
				}
				saveJsonFile(jsonPath, jsonObject.toString());
			} catch (JSONException ex) {
				Log.e("EasyLessson", "JSONBuild createJSONFile JSONException error.");
				return result;
			} catch (Exception e) {
				Log.e("EasyLessson", "JSONBuild createJSONFile Exception error.");
				return result;
			}
		}
		return true;
	}
	
	/**
	 * 更新3D模型的Json文件中指定按钮位置信息
	 * 
	 * @param jsonPath Json文件的路径
	 * @param button 要更新的按钮
	 * @return 是否更新成功
	 */
	public boolean editButton3D(String jsonPath, Button3D button) {
		
		if (TextUtils.isEmpty(jsonPath) || button == null) {
			return false;
		}
		
		JSONObject jsonObject = readMarkerJson(jsonPath);
		if (jsonObject == null) {
			return false;
		}
		
		float  x = 0.0f;
		float  y = 0.0f;
		
		// Only the first button whose actionId equals button.getID() is updated, and when none
		// matches the method still returns true without writing. False means an empty path, a null
		// button, an unreadable file, or no btns array.
		JSONArray jsonArray = jsonObject.optJSONArray("btns");

		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					if (obj != null && obj.opt("actionId").equals(button.getID())) {
						Vector3D position = button.getPosition();
						x = position.getX();
						y = position.getY();
						obj.put("btn_x", x);
						obj.put("btn_y", y);		
						// The whole document is written back, so other buttons and keys are kept.
						saveJsonFile(jsonPath, jsonObject.toString());
						
						return true;
					}
				} catch (JSONException e) {
					Log.e("EasyLessson", "JSONBuild editButton3D JSONException error.");
				}
			}

			return true;
		}
		
		return false;
	}
	
	/**
	 * 添加一个新的按钮到Json文件
	 * 
	 * @param jsonPath Json文件的路径
	 * @param button 要添加的3D按钮
	 * @return 是否添加成功
	 */
	public boolean addButton3D(String jsonPath, String bookResPath, Button3D button) {
		
		if (TextUtils.isEmpty(jsonPath) || button == null) {
			return false;
		}
		JSONObject jsonObject = readMarkerJson(jsonPath);
		if (jsonObject == null) {
			return false;
		}
		
		// A file without btns gets a new array, so the first added button creates it.
		JSONArray jsonArray = jsonObject.optJSONArray("btns");
		if (jsonArray == null) {
			jsonArray = new JSONArray();
		}
		JSONObject json_btn = new JSONObject();
		try {
			if (json_btn != null) {
				Vector3D position = button.getPosition();
				
				// The stored url has bookResPath removed, making it relative;
				// JsonParser.parseMarker adds the resource path back for non-website types. For
				// example, bookResPath "/res/b1/" and url "/res/b1/a.png" store "a.png".
				json_btn.put("url", button.getUrl().replace(bookResPath, ""));
				json_btn.put("type", button.getType());
				json_btn.put("btn_y", position.getY());
				json_btn.put("source", button.getSource());
				json_btn.put("actionId", button.getID());				
				json_btn.put("btn_x", position.getX());
				// Appends without checking for an existing actionId, so adding the same button
				// twice leaves two entries.
				jsonArray.put(json_btn);
				jsonObject.put("btns", jsonArray);
			}
			
			saveJsonFile(jsonPath, jsonObject.toString());
		} catch (JSONException e) {
			Log.e("EasyLessson", "JSONBuild addButton3D JSONException error.");
			return false;
		}
		
		return true;
	}

	/**
	 * get book store tag
	 * @return book store tags
	 */
	public List<BookStoreTag> getBookStoreTags() {
		// Reads the encrypted bookstoreTag file. A missing tag id defaults to "1" and a missing
		// name to "Book", and an unreadable file gives an empty list.
		List<BookStoreTag> tagList = new ArrayList<BookStoreTag>();
		
		String jsonPath = AppHelper.getInstance().getBookStoragePath() + "bookstoreTag";
		JSONObject jsonObject = readStoreJson(jsonPath);
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("ResultData");
			if (jsonArray != null ) {
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (obj != null) {
							BookStoreTag tag = new BookStoreTag();
							tag.setTagID(obj.optString("classificationsId", "1"));
							tag.setTagName(obj.optString("classificationsName", "Book"));
							
							tagList.add(tag);
						}
					} catch (JSONException ex) {
						Log.e("EasyLessson", "JSONBuild getBookStoreTag Exception error");
					}
				}
				
			}
		}
		
		return tagList;
	}
	
	/**
	 * 删除Json文件中指定的按钮对象
	 * 
	 * @param jsonPath Json文件的路径
	 * @param button 要删除的3D按钮
	 * @return 是否删除成功
	 */
	public boolean removeButton3D(String jsonPath, Button3D button) {
		
		if (TextUtils.isEmpty(jsonPath) || button == null) {
			return false;
		}
		
		JSONObject jsonObject = readMarkerJson(jsonPath);
		if (jsonObject == null) {
			return false;
		}
		
		// Removes only the first entry whose actionId matches, by storing a copy of btns without
		// that index. Returns true even when nothing matched, and false only for bad arguments, an
		// unreadable file, or a missing btns array.
		JSONArray jsonArray = jsonObject.optJSONArray("btns");
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					if (obj != null && obj.opt("actionId").equals(button.getID())) {
						jsonObject.put("btns", removeJsonItem(jsonArray, i));
						saveJsonFile(jsonPath, jsonObject.toString());
						return true;
					}
				} catch (JSONException e) {
					Log.e("EasyLessson", "JSONBuild removeButton3D JSONException error.");
				}
			}
			return true;
		}
		
		return false;
	}
}
