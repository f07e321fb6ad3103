/*
 * Lists the device's images grouped by folder by querying the MediaStore, and decodes single
 * thumbnails off the main thread. localImgFileList runs synchronously and checks that each row's
 * file exists. imgExcute starts an AsyncTask whose bitmap is handed to the ImgCallBack in
 * onPostExecute.
 */
package com.syviria.easylesson.model;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.syviria.easylesson.util.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片工具：按文件夹列出手机中的图片，并在后台线程加载缩略图
 */
public class Util {
	private Context context;

	public Util(Context context) {
		this.context = context;
	}

	/**
	 * 取得手机中所有含有图片的文件夹，每个文件夹至少有一张图片
	 */
	public List<FileTraversal> localImgFileList() {
		List<FileTraversal> folders = new ArrayList<FileTraversal>();
		// The LinkedHashMap keeps folders in the order their first image appears. Rows come newest
		// first, so the folder holding the most recently modified image comes first.
		Map<String, FileTraversal> folderMap = new LinkedHashMap<String, FileTraversal>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataIndex);
					// Rows that are still indexed but whose file no longer exists are skipped, so
					// a folder whose files are all missing never appears.
					if (path == null || !new File(path).exists()) {
						continue;
					}
					File parent = new File(path).getParentFile();
					// A file with no parent gets the empty key, so all such files share one folder
					// entry.
					String key = parent == null ? "" : parent.getAbsolutePath();
					FileTraversal folder = folderMap.get(key);
					if (folder == null) {
						folder = new FileTraversal();
						folder.filename = parent == null ? "" : parent.getName();
						folderMap.put(key, folder);
					}
					folder.filecontent.add(path);
				}
			} finally {
				cursor.close();
			}
		}
		folders.addAll(folderMap.values());
		return folders;
	}

	/**
	 * 在后台线程加载图片的缩略图，完成后在UI线程交给回调
	 */
	public void imgExcute(ImageView imageView, ImgCallBack callback, String path) {
		new ThumbnailTask(imageView, callback).execute(path);
	}

	static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;
		private final ImgCallBack callback;

		ThumbnailTask(ImageView imageView, ImgCallBack callback) {
			this.imageView = imageView;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return AppHelper.getInstance().decodeBitmap(params[0], false);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (callback != null) {
				callback.resultImgCall(imageView, bitmap);
			}
		}
	}
}
