/*
 * Plain response holder with get/set pairs; RequestID stays null until set, Code starts at 0 and
 * Content at "".
 */
package com.garmevik.bean;

/**
 * 为了获取聚合码的
 * 
 */
public class JHPayBean {


	private int Code;
	private String RequestID;
	/**
	 * Flag starts at -1, so a result whose Flag was never set can be told apart from 0 or positive
	 * values.
	 */
	private int Flag = -1;
	private String Content = "";

	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public String getRequestID() {
		return RequestID;
	}
	public void setRequestID(String requestID) {
		RequestID = requestID;
	}
	public int getFlag() {
		return Flag;
	}
	public void setFlag(int flag) {
		Flag = flag;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	
	
	
	
}
