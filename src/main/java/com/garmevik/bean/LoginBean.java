/*
 * Maps login fields for fastjson: each getter is annotated with the JSON key it is written under.
 * ErrorMessage holds an error entity and stays null unless set.
 */
package com.garmevik.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmevik.bean.backBean.ErrorBean.MessageEntity.ErrorMessageEntity;

/**
 * 登录
 * 
 */
public class LoginBean {

	private String Code;
	private String RequestID;
	private String Mobile;
	private String AuthCode;
	private String LoginPwd;
	private ErrorMessageEntity ErrorMessage = null;

	@JSONField(name = "Code")
	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	@JSONField(name = "RequestID")
	public String getRequestID() {
		return RequestID;
	}

	public void setRequestID(String requestID) {
		RequestID = requestID;
	}

	@JSONField(name = "AuthCode")
	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	/**
	 * Serialized under the key "Mobile": the LoginID accessors read and write the Mobile field, so
	 * the login ID and the mobile number are one stored value.
	 */
	@JSONField(name = "Mobile")
	public String getLoginID() {
		return Mobile;
	}

	public void setLoginID(String loginID) {
		Mobile = loginID;
	}

	@JSONField(name = "LoginPwd")
	public String getLoginPwd() {
		return LoginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		LoginPwd = loginPwd;
	}

	@JSONField(name = "ErrorMessage")
	public ErrorMessageEntity getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(ErrorMessageEntity errorMessage) {
		ErrorMessage = errorMessage;
	}

}
