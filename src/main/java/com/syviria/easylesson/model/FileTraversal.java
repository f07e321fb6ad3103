/*
 * Describes one image folder by its name and the paths of the images in it, and can travel between
 * components as a Parcelable.
 */
package com.syviria.easylesson.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：文件夹名称和其中图片的路径
 */
public class FileTraversal implements Parcelable {
	public String filename;									//文件夹名称
	public List<String> filecontent = new ArrayList<String>();	//图片路径列表

	public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator<FileTraversal>() {

		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal folder = new FileTraversal();
			folder.filename = source.readString();
			// Reads into the list created by the field initializer, in the same order
			// writeToParcel wrote them: name, then list. Changing either order alone breaks the
			// read.
			source.readStringList(folder.filecontent);
			return folder;
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeStringList(filecontent);
	}
}
