/*
 * Holds registration response data as plain fields with get/set pairs and no logic. The String
 * fields have no initializer and stay null until set, while Code and ReturnCode are ints that
 * start at 0.
 */
package com.garmevik.bean;

/**
 * 注册返回数据
 *
 */
public class MerchantContentBean {

	private String OutTransId;
	private int Code;
	private String RequestID;
	
	private String Content;
	private String VoucherCode;
	/**
	 * ReturnCode is kept apart from Code; an unset one reads 0, the same as an unset Code.
	 */
	private int ReturnCode;
	
	public String getOutTransId() {
		return OutTransId;
	}
	public void setOutTransId(String outTransId) {
		OutTransId = outTransId;
	}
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
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getVoucherCode() {
		return VoucherCode;
	}
	public void setVoucherCode(String voucherCode) {
		VoucherCode = voucherCode;
	}
	public int getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}
	
}
