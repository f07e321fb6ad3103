/*
 * Carries one user's account details as independent fields with getters and setters; no method
 * checks or derives anything, so every value is exactly what was last set.
 */
package com.syviria.easylesson.model;

public class AuthUser {

	/**
	 * The int fields start at zero and the string fields at null until set; serverUrl has no
	 * initializer, so it also starts null.
	 */
	private int userID = 0;
	private int authUserID = 0;
	private String name = null;
	private String account = null;
	private String psw = null;
	private String serverUrl;
	private int accountType = 0;
	private int gender = 0;
	private String avatar = null;

	/**
	 * Starts false, and only setAuthorized changes it; nothing here ties it to the other fields.
	 */
	private boolean isAuthorized = false;

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public int getAuthUserID() {
		return authUserID;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getPsw() {
		return psw;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public int getUserID() {
		return userID;
	}

	public boolean isAuthorized() {
		return isAuthorized;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAuthorized(boolean isAuthorized) {
		this.isAuthorized = isAuthorized;
	}

	public void setAuthUserID(int authUserID) {
		this.authUserID = authUserID;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

}
