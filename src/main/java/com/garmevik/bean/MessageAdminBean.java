/*
 * Holds one administrator message as String fields with plain get/set pairs and no logic; each
 * setter stores its argument and each getter returns it. Every field starts with a value, so an
 * unset field reads as text rather than null. The class is Serializable, and every field is a
 * String, which is itself Serializable.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * 管理员的Bean
 * 
 */
public class MessageAdminBean implements Serializable{
	private String Id = "";
	private String Title = "";
	/**
	 * OccurTime and InvalidTime hold times as unparsed text; any ordering or expiry check must
	 * parse them first.
	 */
	private String OccurTime = "";
	private String InvalidTime = "";
	private String Operator = "";
	private String Content = "";
	private String DetailUrl = "";
	private String NoticeType = "";
	private String ReceiveAuthCode = "";
	private String AdServicesId = "";
	/**
	 * IsRead alone defaults to "false" instead of "", so a message with no read flag set reads as
	 * unread; checks must compare this string, not a boolean.
	 */
	private String IsRead = "false";
	private String CustomerSupplier = "";
	private String VoucherCode = "";
	private String ComponentCode = "";
	private String ComponentName = "";
	private String VehicleMode = "";
	/**
	 * Quantity is kept as text, so callers must parse it before arithmetic, and an unset quantity
	 * is "", which Integer.parseInt rejects with a NumberFormatException.
	 */
	private String Quantity = "";
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getOccurTime() {
		return OccurTime;
	}
	public void setOccurTime(String occurTime) {
		OccurTime = occurTime;
	}
	public String getInvalidTime() {
		return InvalidTime;
	}
	public void setInvalidTime(String invalidTime) {
		InvalidTime = invalidTime;
	}
	public String getOperator() {
		return Operator;
	}
	public void setOperator(String operator) {
		Operator = operator;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getDetailUrl() {
		return DetailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}
	public String getNoticeType() {
		return NoticeType;
	}
	public void setNoticeType(String noticeType) {
		NoticeType = noticeType;
	}
	public String getReceiveAuthCode() {
		return ReceiveAuthCode;
	}
	public void setReceiveAuthCode(String receiveAuthCode) {
		ReceiveAuthCode = receiveAuthCode;
	}
	public String getAdServicesId() {
		return AdServicesId;
	}
	public void setAdServicesId(String adServicesId) {
		AdServicesId = adServicesId;
	}
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getCustomerSupplier() {
		return CustomerSupplier;
	}
	public void setCustomerSupplier(String customerSupplier) {
		CustomerSupplier = customerSupplier;
	}
	public String getVoucherCode() {
		return VoucherCode;
	}
	public void setVoucherCode(String voucherCode) {
		VoucherCode = voucherCode;
	}
	public String getComponentCode() {
		return ComponentCode;
	}
	public void setComponentCode(String componentCode) {
		ComponentCode = componentCode;
	}
	public String getComponentName() {
		return ComponentName;
	}
	public void setComponentName(String componentName) {
		ComponentName = componentName;
	}
	public String getVehicleMode() {
		return VehicleMode;
	}
	public void setVehicleMode(String vehicleMode) {
		VehicleMode = vehicleMode;
	}
	public String getQuantity() {
		return Quantity;
	}
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	
}
