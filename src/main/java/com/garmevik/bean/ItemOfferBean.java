/*
 * Holds one entry of the offer list as plain fields with get/set pairs and no logic: each setter
 * stores its argument unchanged and each getter returns it. Most text fields start as empty
 * strings, so an unset field reads as "" rather than null. The class is Serializable, so
 * serializing an item succeeds only if whatever objects were set into its Object-typed fields are
 * serializable too.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * 报价列表的Item
 * 
 */
public class ItemOfferBean implements Serializable{
	
	
	/**
	 * IsRead is kept as text, not a boolean, so any check on it must compare string values.
	 */
	private String IsRead = "";
	private String QuoteVoucherCode = "";
	private String QuoteTime = "";
	private String CompanyName = "";
	/**
	 * ID is a primitive int, so an item whose ID was never set reports 0 rather than an absent
	 * value.
	 */
	private int ID;
	private String InquiryVoucherCode = "";
	private String OccurTime = "";
	/**
	 * Mobile, QQ, Contactor and Address are typed Object yet default to "", so a reader gets
	 * whatever type was last set and should convert with String.valueOf or a type check rather
	 * than a blind cast.
	 */
	private Object Mobile = "";
	private String Area = "";
	private String Customer = "";
	private String CustomerType = "";
	private Object QQ = "";
	private Object Contactor ="";
	private Object Address ="";
	private String StatusStr = "";
	private String InvalidTime = "";
	private String InvalidStatus = "";
	
	

	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getQuoteVoucherCode() {
		return QuoteVoucherCode;
	}
	public void setQuoteVoucherCode(String quoteVoucherCode) {
		QuoteVoucherCode = quoteVoucherCode;
	}
	public String getQuoteTime() {
		return QuoteTime;
	}
	public void setQuoteTime(String quoteTime) {
		QuoteTime = quoteTime;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public String getInquiryVoucherCode() {
		return InquiryVoucherCode;
	}
	public void setInquiryVoucherCode(String inquiryVoucherCode) {
		InquiryVoucherCode = inquiryVoucherCode;
	}
	public String getOccurTime() {
		return OccurTime;
	}
	public void setOccurTime(String occurTime) {
		OccurTime = occurTime;
	}
	public Object getMobile() {
		return Mobile;
	}
	public void setMobile(Object mobile) {
		Mobile = mobile;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getCustomer() {
		return Customer;
	}
	public void setCustomer(String customer) {
		Customer = customer;
	}
	public String getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}
	public Object getQQ() {
		return QQ;
	}
	public void setQQ(Object qq) {
		QQ = qq;
	}
	public Object getContactor() {
		return Contactor;
	}
	public void setContactor(Object contactor) {
		Contactor = contactor;
	}
	public Object getAddress() {
		return Address;
	}
	public void setAddress(Object address) {
		Address = address;
	}
	public String getStatusStr() {
		return StatusStr;
	}
	public void setStatusStr(String statusStr) {
		StatusStr = statusStr;
	}
	public String getInvalidTime() {
		return InvalidTime;
	}
	public void setInvalidTime(String invalidTime) {
		InvalidTime = invalidTime;
	}
	public String getInvalidStatus() {
		return InvalidStatus;
	}
	public void setInvalidStatus(String invalidStatus) {
		InvalidStatus = invalidStatus;
	}


	

}
