/*
 * Holds a response's int error code and its message. A fresh header reads code 0 and a null
 * message until the setters run.
 */
package com.syviria.easylesson.model;

/**
 * 报文响应头
 */
public class ResponseHeader {

	/**
	 * 错误码
	 */
	private int ErrCode;
	/**
	 * 错误码描述
	 */
	private String ErrMsg;
	public ResponseHeader(){
		
	}
	
	public int getErrCode() {
		return ErrCode;
	}
	
	public String getErrMsg() {
		return ErrMsg;
	}
	
	public void setErrCode(int errCode) {
		ErrCode = errCode;
	}
	
	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}
}
