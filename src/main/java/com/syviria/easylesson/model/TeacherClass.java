/*
 * Holds one class record as seven strings plus a member count, and lets Android pass it between
 * components as a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR's
 * createFromParcel reads them back in that same order into a new instance. The two sequences must
 * stay aligned, or values land in the wrong fields without any error. The getters and setters give
 * plain field access with no checks.
 */
package com.syviria.easylesson.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClassName:TeacherClass<br/>
 * Function: 用于生成Class的数据模型类.<br/>
 */
public class TeacherClass implements Parcelable {
	String classID;
	String className;
	String createdID;
	String createdName;
	/**
	 * isCreated and isJoin are kept as strings, not booleans, and are passed through the parcel
	 * unchanged.
	 */
	String isCreated;
	String isJoin;
	String classPwd;
	int classMemberNum;

	/**
	 * Android finds the rebuilder through this public static final field named CREATOR, so its
	 * name and modifiers cannot change.
	 */
	public static final Parcelable.Creator<TeacherClass> CREATOR = new Creator<TeacherClass>() {

		@Override
		public TeacherClass[] newArray(int size) {
			return new TeacherClass[size];
		}

		@Override
		public TeacherClass createFromParcel(Parcel source) {

			// The empty placeholder values are all overwritten by the reads below, so this
			// constructor call only supplies an instance.
			TeacherClass temp = new TeacherClass("", "", "", "", "", "", "", 0);

			// The read order mirrors writeToParcel: classID, className, createdID, createdName,
			// isCreated, isJoin, classPwd, then the int count. A new field must go in at the same
			// position in both methods.
			temp.classID = source.readString();
			temp.className = source.readString();
			temp.createdID = source.readString();
			temp.createdName = source.readString();
			temp.isCreated = source.readString();
			temp.isJoin = source.readString();

			temp.classPwd = source.readString();
			temp.classMemberNum = source.readInt();

			return temp;
		}
	};

	public TeacherClass() {

	}

	public TeacherClass(String classID, String className, String createdID,
			String createdName, String isCreated, String isJoin,
			String classPwd, int classMemberNum) {
		super();
		this.classID = classID;
		this.className = className;
		this.createdID = createdID;
		this.createdName = createdName;
		this.isCreated = isCreated;
		this.isJoin = isJoin;

		this.classPwd = classPwd;
		this.classMemberNum = classMemberNum;
	}

	public String getClassID() {
		return classID;
	}

	public int getClassMemberNum() {
		return classMemberNum;
	}

	public String getClassName() {
		return className;
	}

	public String getClassPwd() {
		return classPwd;
	}

	public String getCreatedID() {
		return createdID;
	}

	public String getCreatedName() {
		return createdName;
	}

	public String getIsCreated() {
		return isCreated;
	}

	public String getIsJoin() {
		return isJoin;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public void setClassMemberNum(int classMemberNum) {
		this.classMemberNum = classMemberNum;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPwd(String classPwd) {
		this.classPwd = classPwd;
	}

	public void setCreatedID(String createdID) {
		this.createdID = createdID;
	}

	public void setCreatedName(String createdName) {
		this.createdName = createdName;
	}

	public void setIsCreated(String isCreated) {
		this.isCreated = isCreated;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and an int are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(classID);
		dest.writeString(className);
		dest.writeString(createdID);
		dest.writeString(createdName);
		dest.writeString(isCreated);
		dest.writeString(isJoin);

		dest.writeString(classPwd);
		dest.writeInt(classMemberNum);

	}

}
