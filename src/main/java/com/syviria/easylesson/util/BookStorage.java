/*
 * Keeps each book's metadata as a JSON string in the private SharedPreferences file "BOOKS", keyed
 * by book GUID. saveBookJson and removeBook write or drop a whole entry. getBookInfo parses an
 * entry into a ResBookInfo, isPreviewBook and containsBook answer single questions, and
 * updateFileState rewrites every file state in place. updateBookJson only merges fields into the
 * string it is given and returns the result, so the caller must pass that result to saveBookJson
 * to persist it. fetchUrlContent downloads a text body over HTTP.
 */
package com.syviria.easylesson.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syviria.easylesson.model.ResBookInfo;
import com.syviria.easylesson.model.ResFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookStorage {
	
	/**
	 * Returns null when no entry exists for bookGuid, when the stored string is empty, or when the
	 * JSON can't be parsed. The resFileList is set only if parseFileInfo is true; otherwise
	 * ResBookInfo keeps its default.
	 */
	public ResBookInfo getBookInfo(Context ctx, String bookGuid, boolean parseFileInfo) {
		ResBookInfo bookInfo = null;
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		String jsonObj = sp.getString(bookGuid, "");
		if (!TextUtils.isEmpty(jsonObj)) {
			try {
				JSONObject json = new JSONObject(jsonObj);
				String bookGuid1 = json.optString("bookGuid");
				String barCode = json.optString("barCode");
				String bookName = json.optString("bookName");
				String bookDesc = json.optString("bookDesc");
				// ageGroup is stored as a string and defaults to "1" when absent.
				int ageGroup = Integer.valueOf(json.optString("ageGroup", "1"));
				String  bookSeries = json.optString("bookSeries");
				String bookMailUrl = json.optString("bookMailUrl");
				String bookType = json.optString("bookType");
				String createTime = json.optString("createTime");
				String pid = json.optString("publishID");
				long totalSize = json.optLong("totalSize");
				boolean isReviewBook = json.optBoolean("isPreviewBook");
				// Defaults to 1, so only an explicit 0 marks the book as not needing activation
				// (see below).
				int isNeedActivate = json.optInt("isNeedActivate", 1);
				
				bookInfo = new ResBookInfo();
				
				ArrayList<ResFile> fileList = new ArrayList<ResFile>();
				
				// fileList is required even when parseFileInfo is false. Without it the
				// JSONException skips every setter below, and null is returned.
				JSONArray array = json.getJSONArray("fileList");
				
				if (parseFileInfo) {
					// Each fileList entry becomes a ResFile. Missing fields fall back to the opt
					// defaults: an empty string for url and md5, and 0 for size and state.
					for (int i = 0; i < array.length(); i++) {
						JSONObject fileJSON = array.getJSONObject(i);
						String url = fileJSON.optString("fileUrl");
						String md5 = fileJSON.optString("fileMd5");
						long size = fileJSON.optLong("fileSize");
						int state = fileJSON.optInt("fileState");
						
						ResFile f = new ResFile();
						f.setUrl(url);
						f.setMd5(md5);
						f.setSize(size);
						f.setFileState(state);
						
						fileList.add(f);
					}
					
					bookInfo.setResFileList(fileList);
				}
				
				bookInfo.setBookGuid(bookGuid1);
				bookInfo.setBarCode(barCode);
				bookInfo.setBookName(bookName);
				// The icon URL is never restored from storage; it is always cleared here.
				bookInfo.setBookIconUrl(null);
				bookInfo.setBookDesc(bookDesc);
				bookInfo.setAgeGroup(ageGroup);
				bookInfo.setBookSeries(bookSeries);
				bookInfo.setBookMailUrl(bookMailUrl);
				bookInfo.setBookType(bookType);
				bookInfo.setCreateTime(createTime);
				bookInfo.setPublishID(pid);
				bookInfo.setTotalSize(totalSize);
				bookInfo.setPreviewBook(isReviewBook);
	            if (isNeedActivate == 0) {
	            	bookInfo.setNeedActivate(false);
	            } else {
	            	bookInfo.setNeedActivate(true);
	            }
				
			} catch (JSONException e) {
				e.printStackTrace();
				bookInfo = null;
			}
		}
		
		return bookInfo;
	}
	
	/**
	 * 更新保存在本地的书籍信息Json串，此类Json串的主要后台返回的格式略有不同
	 * 
	 * @param jsonObj
	 * @param info
	 * @return
	 */
	public String updateBookJson(Context ctx, String jsonObj, ResBookInfo info) {
		// Returns null if jsonObj is empty or not valid JSON. Otherwise it returns the input with
		// bookGuid, bookName, bookType, createTime and totalSize overwritten from info, and every
		// other key left as it was. Nothing is written to storage here.
		String updatedJson = null;
		
		if (!TextUtils.isEmpty(jsonObj)) {

			try {
				JSONObject json = new JSONObject(jsonObj);

				json.put("bookGuid", info.getBookGuid());
				json.put("bookName", info.getBookName());
				json.put("bookType", info.getBookType());
				json.put("createTime", info.getCreateTime());
				json.put("totalSize", info.getTotalSize());

				updatedJson = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return updatedJson;
	}
	
	/**
	 * 从URL中获取书籍的json字符串
	 * 
	 * @param url URL地址
	 * @return 书籍的Json字符串
	 */
	public String fetchUrlContent(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			long cur = System.currentTimeMillis();
			
			// Appending the current time in milliseconds as the query makes the request URL differ
			// on each call, so responses stored under an earlier URL don't match.
			URL u = new URL(url + "?" + cur);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			
			String jsonStr = null;
			// Any status other than 200 yields null without reading the body. Exceptions are
			// logged and also end in the null at the bottom.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				 
				jsonStr = AppUtils.getInstance().readStreamAsString(is);
			}
			 
			return jsonStr;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 根据书籍GUID从sharedPreference中删除该书的信息
	 * 
	 * @param ctx 调用此方法的上下文
	 * @param bookGuid 书籍GUID
	 */
	public void removeBook(Context ctx, String bookGuid) {
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(bookGuid);
		// commit() writes synchronously before returning.
		editor.commit();
	}
	
	/**
	 * 保存书本信息到local当中
	 * 
	 * @param ctx
	 * @param bookGuid
	 * @param jsonBook
	 */
	public void saveBookJson(Context ctx, String bookGuid, String jsonBook) {
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(bookGuid, jsonBook);
		editor.commit();
		
		// The saved JSON is logged only when MxrLog's enabled flag is set.
		MxrLog.debugIfEnabled(jsonBook);
	}
	
	/**
	 * 更新书籍下载的附件DATAZIP的状态
	 * 
	 * @param bookGuid
	 * @param dataZipState 更改后的状态
	 * @return 更新是否成功
	 */
	public boolean updateFileState(Context ctx, String bookGuid, int dataZipState) {
		// Every entry in fileList gets the same state; for example, a book with three files and
		// dataZipState 2 ends with fileState 2 on all three. Returns false when no entry exists,
		// when fileList is missing, or when the JSON is malformed.
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		String jsonObj = sp.getString(bookGuid, "");
		if (!TextUtils.isEmpty(jsonObj)) {
			try {
			 	JSONObject bookJson = new JSONObject(jsonObj);
			 	JSONArray fileList = bookJson.getJSONArray("fileList");
			 	for (int i = 0; i < fileList.length(); i++) {
			 		fileList.getJSONObject(i).put("fileState", dataZipState);
			 	}
			 	
			 	SharedPreferences.Editor editor = sp.edit();
			 	editor.putString(bookGuid, bookJson.toString());
			 	editor.commit();
			 	
			 	return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	/**
	 * 检查书籍文件是否存在
	 * 
	 * @param ctx 该类的上下文
	 * @param bookGuid 要检查的文件的书籍guid
	 * @return 书籍文件是否存在
	 */
	public boolean containsBook(Context ctx, String bookGuid) {
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		// Checks for the key only, so an entry that getBookInfo would reject as unparseable still
		// counts as present.
		return sp.contains(bookGuid);
	}
	
	public boolean isPreviewBook(Context ctx, String bookGuid) {
		boolean isPreview = false;
		// Falls back to false when the entry is missing, malformed, or lacks isPreviewBook.
		SharedPreferences sp = ctx.getSharedPreferences("BOOKS", Context.MODE_PRIVATE);
		String jsonObj = sp.getString(bookGuid, "");
		if (!TextUtils.isEmpty(jsonObj)) {
		 	try {
		 		JSONObject json = new JSONObject(jsonObj);
		 		isPreview = json.optBoolean("isPreviewBook");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return isPreview;
	}

}
