/*
 * Plain data holder that pairs an invite code string with an integer usage status, set and read
 * through accessors.
 */
package com.syviria.easylesson.model;

/**
 * 邀请码。status为0表示未使用
 */
public class InviteCode {
	private String inviteCode;		//邀请码
	private int status;				//使用状态

	public String getInviteCode() {
		return inviteCode;
	}

	public int getStatus() {
		return status;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
