/*
 * Mutable record of a user: credentials and token, profile, location ids and names, usage
 * counters, and login and upload flags. Most members are plain getters and setters. setAccountType
 * is the one with logic: it keeps the raw int accountType and the ACCOUNT_TYPE enum mAccountType
 * in step, and getType returns the enum. toString prints only the id and the three counters,
 * leaving out the account, password and token.
 */
package com.syviria.easylesson.model;

import com.syviria.easylesson.constant.MXRConstant.ACCOUNT_TYPE;

/**
 * ClassName: User Function: 用于生成User的数据模型类
 */
public class User {
	private String errorMsg;// 错误消息
	/**
	 * userBackCode, errorMsg, serverUrl and userToken have no initializer, so they start as 0 or
	 * null.
	 */
	private int userBackCode;
	private String userToken;
	private int majordegreeId;
	private String serverUrl;
	/**
	 * userID:User的标识
	 */
	private String userID = null;
	/**
	 * nickName and realName start as empty strings rather than null, unlike most other string
	 * fields.
	 */
	private String nickName = "";
	private String realName = "";
	private String account = null;
	private String psw = null;
	/**
	 * Raw account type; setAccountType derives mAccountType from it.
	 */
	private int accountType = 0;
	private int accountSource = 0;
	private int gender = 0;
	private String avatar = null;
	private int hotPointCount = 0;
	private int onLineCount = 0;
	private int offLineCount = 0;
	private int sharedCount = 0;
	/**
	 * Starts true, while isLogin starts false; only setNeedUpload and setLogin change them.
	 */
	private boolean isNeedUpload = true;
	private boolean isLogin = false;
	private String schoolID = null;
	private String schoolName = null;
	private String classID = null;
	private String depName = null;
	private String majorName = null;
	private String teachCertificate = null;
	private String provinceID = null;
	private String provinceName = null;
	private String cityID = null;
	private String cityName = null;
	private String areaID = null;
	private String areaName = null;
	/**
	 * Starts as UN_KNOW, which matches what setAccountType gives for the default accountType of 0.
	 */
	private ACCOUNT_TYPE mAccountType = ACCOUNT_TYPE.UN_KNOW;

	public String getAccount() {
		return account;
	}

	public int getAccountSource() {
		return accountSource;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getAreaID() {
		return areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCityID() {
		return cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public String getClassID() {
		return classID;
	}

	public String getDepName() {
		return depName;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getGender() {
		return gender;
	}

	public int getHotPointCount() {
		return hotPointCount;
	}

	public String getMajorName() {
		return majorName;
	}

	public int getMajordegreeId() {
		return majordegreeId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOffLineCount() {
		return offLineCount;
	}

	public int getOnLineCount() {
		return onLineCount;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getPsw() {
		return psw;
	}

	public String getRealName() {
		return realName;
	}

	public String getSchoolID() {
		return schoolID;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public int getSharedCount() {
		return sharedCount;
	}

	public String getTeachCertificate() {
		return teachCertificate;
	}

	/**
	 * 返回账户类型的类型. <br/>
	 * 
	 * @return 账户类型的类型
	 */
	public ACCOUNT_TYPE getType() {
		return mAccountType;
	}

	public int getUserBackCode() {
		return userBackCode;
	}

	/**
	 * 返回UserID. <br/>
	 * 
	 * @return userID
	 */
	public String getUserID() {
		return userID;
	}

	public String getUserToken() {
		return userToken;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public boolean isNeedUpload() {
		return isNeedUpload;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountSource(int accountSource) {
		this.accountSource = accountSource;
	}

	/**
	 * Set the type only through this method, so the int and the enum cannot disagree. Both the raw
	 * value and the mapped enum are stored: setAccountType(5) leaves getAccountType() at 5 and
	 * getType() at UN_KNOW.
	 */
	public void setAccountType(int accountType) {
		this.accountType = accountType;
		// Only 1 maps to ECNU_ACCOUNT; every other value, including 0 and negatives, falls to the
		// default branch.
		switch (accountType) {
		case 1:
			mAccountType = ACCOUNT_TYPE.ECNU_ACCOUNT;
			break;
		default:
			mAccountType = ACCOUNT_TYPE.UN_KNOW;
			break;
		}
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHotPointCount(int hotPointCount) {
		this.hotPointCount = hotPointCount;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public void setMajordegreeId(int majordegreeId) {
		this.majordegreeId = majordegreeId;
	}

	public void setNeedUpload(boolean isNeedUpload) {
		this.isNeedUpload = isNeedUpload;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOffLineCount(int offLineCount) {
		this.offLineCount = offLineCount;
	}

	public void setOnLineCount(int onLineCount) {
		this.onLineCount = onLineCount;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public void setTeachCertificate(String teachCertificate) {
		this.teachCertificate = teachCertificate;
	}

	public void setUserBackCode(int userBackCode) {
		this.userBackCode = userBackCode;
	}

	/**
	 * 修改UserID. <br/>
	 * 
	 * @param id 要修改的UserID
	 */
	public void setUserID(String id) {
		userID = id;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * 重载父类中的toString方法. <br/>
	 * 
	 * @return 重载后的toString
	 */
	@Override
	public String toString() {
		// Output takes the form "ID:42|HotPointCount3|OnLineCount5|OffLineCount:0". The first two
		// counter labels have no colon, so anything that parses this string must match that exact
		// form. A null userID prints as "ID:null".
		StringBuffer sb = new StringBuffer();
		sb.append("ID:").append(userID).append("|HotPointCount").append(hotPointCount)
				.append("|OnLineCount").append(onLineCount)
				.append("|OffLineCount:").append(offLineCount);
		return sb.toString();
	}
}
