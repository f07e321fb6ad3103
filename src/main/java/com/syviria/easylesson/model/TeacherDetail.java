/*
 * Plain holder for a teacher's profile fields, all kept as strings plus one boolean flag. The
 * ten-argument constructor fills everything except mClassMemberNum and mFlag, which are only set
 * through setmClassMemberNum and setFlag. Most accessor names drop the m prefix, but
 * getmClassMemberNum, setmClassMemberNum and getmUserID keep it, so search by field name when
 * tracing use.
 */
package com.syviria.easylesson.model;

public class TeacherDetail {
	
		private String mUserID;
		private String mRealName;
		private String mAvatar;
		private String mSchoolID;
		private String mSchoolName;
		private String mDepName;
		private String mAccount;
		private String mLevel;
		/**
		 * The member count, like mFansNum, is a string, so callers must parse it before doing
		 * arithmetic.
		 */
		private String mClassMemberNum;
		
		private String mFansNum;
		private String mFollowType;
		
		/**
		 * Starts as false, and no constructor sets it.
		 */
		private boolean mFlag;
		
		
		
	/**
	 * Leaves every string null and mFlag false.
	 */
	public TeacherDetail(){
			
		}

	/**
	 * mClassMemberNum is not a parameter, so it stays null after this constructor runs.
	 */
	public TeacherDetail(String mUserID, String mRealName, String mAvatar,
			String mSchoolID, String mSchoolName, String mDepName,
			String mAccount, String mLevel, String mFansNum, String mFollowType) {
		super();
		this.mUserID = mUserID;
		this.mRealName = mRealName;
		this.mAvatar = mAvatar;
		this.mSchoolID = mSchoolID;
		this.mSchoolName = mSchoolName;
		this.mDepName = mDepName;
		this.mAccount = mAccount;
		this.mLevel = mLevel;
		this.mFansNum = mFansNum;
		this.mFollowType = mFollowType;
	}

	public String getAccount() {
		return mAccount;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public String getDepName() {
		return mDepName;
	}

	public String getFansNum() {
		return mFansNum;
	}

	public String getFollowType() {
		return mFollowType;
	}

	public String getLevel() {
		return mLevel;
	}

	public String getRealName() {
		return mRealName;
	}

	public String getSchoolID() {
		return mSchoolID;
	}

	public String getSchoolName() {
		return mSchoolName;
	}

	public String getmClassMemberNum() {
		return mClassMemberNum;
	}

	public String getmUserID() {
		return mUserID;
	}

	public boolean isFlag() {
		return mFlag;
	}

	public void setAccount(String mAccount) {
		this.mAccount = mAccount;
	}

	public void setAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public void setDepName(String mDepName) {
		this.mDepName = mDepName;
	}

	public void setFansNum(String mFansNum) {
		this.mFansNum = mFansNum;
	}

	public void setFlag(boolean mFlag) {
		this.mFlag = mFlag;
	}

	public void setFollowType(String mFollowType) {
		this.mFollowType = mFollowType;
	}

	public void setLevel(String mLevel) {
		this.mLevel = mLevel;
	}

	public void setRealName(String mRealName) {
		this.mRealName = mRealName;
	}

	public void setSchoolID(String mSchoolID) {
		this.mSchoolID = mSchoolID;
	}

	public void setSchoolName(String mSchoolName) {
		this.mSchoolName = mSchoolName;
	}

	public void setUserID(String mUserID) {
		this.mUserID = mUserID;
	}

	public void setmClassMemberNum(String mClassMemberNum) {
		this.mClassMemberNum = mClassMemberNum;
	}

	

		
		
}
