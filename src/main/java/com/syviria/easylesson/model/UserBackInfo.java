/*
 * Holds the reply to a user request: a back code and error message, and, when filled, the account
 * id and type, name, icon, sex, phone, email and server URL. Three constructors fill more fields
 * in turn: code and message only, then plus the account id, then everything. Any field not passed
 * stays 0 or null.
 */
package com.syviria.easylesson.model;

public class UserBackInfo {

	/**
	 * Most field names are capitalized and differ from their parameters only by case (UserBackCode
	 * versus userBackCode), which is why the assignments need no this. If either side is renamed
	 * to match, those lines silently become self-assignments.
	 */
	private int UserBackCode;
	private String ErrorMsg;
	private int AccountId;
	private int AccountType;
	private String UserName;
	private String userIcon;
	/**
	 * Sex is a String here, while User keeps gender as an int, so copying between them needs a
	 * conversion.
	 */
	private String Sex;
	private String PhoneNum;
	private String Email;
	private String ServersUrl;

	public UserBackInfo() {
		super();
	}

	/**
	 * Short form for replies that carry only a code and a message; every other field stays 0 or
	 * null.
	 */
	public UserBackInfo(int userBackCode, String errorMsg) {
		super();
		UserBackCode = userBackCode;
		ErrorMsg = errorMsg;
	}

	/**
	 * Adds the account id; the account type stays 0.
	 */
	public UserBackInfo(int userBackCode, String errorMsg, int accountId) {
		super();
		UserBackCode = userBackCode;
		ErrorMsg = errorMsg;
		AccountId = accountId;
	}

	public UserBackInfo(int userBackCode, String errorMsg, int accountId,
			int accountType, String userName, String userIcon, String sex,
			String phoneNum, String email, String serversUrl) {
		super();
		UserBackCode = userBackCode;
		ErrorMsg = errorMsg;
		AccountId = accountId;
		AccountType = accountType;
		UserName = userName;
		// userIcon has the same name as its parameter, so this. is required here; without it the
		// field would stay null.
		this.userIcon = userIcon;
		Sex = sex;
		PhoneNum = phoneNum;
		Email = email;
		ServersUrl = serversUrl;
	}

	public int getAccountId() {
		return AccountId;
	}

	public int getAccountType() {
		return AccountType;
	}

	public String getEmail() {
		return Email;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public String getServersUrl() {
		return ServersUrl;
	}

	public String getSex() {
		return Sex;
	}

	public int getUserBackCode() {
		return UserBackCode;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return UserName;
	}

	public void setAccountId(int accountId) {
		AccountId = accountId;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public void setServersUrl(String serversUrl) {
		ServersUrl = serversUrl;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setUserBackCode(int userBackCode) {
		UserBackCode = userBackCode;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
