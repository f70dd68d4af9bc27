/*
 * Holds one pick-up or delivery order line. It carries the time and voucher, the delivery
 * warehouse id, the supplier's contact details, the fetch and pay types, a part description, the
 * warehouse and slot, the quantity, cost and sell prices, and the picker and pick status. Every
 * field, including Quantity and both prices, is a String starting as "", and each getter and
 * setter only returns or stores it.
 */
package com.garmevik.bean;

/**
 * 仓库提货,配送订单-MobilePickDeliveryVouchers
 *
 */
public class OrderItemBean {

	/**
	 * 时间
	 */
	private String OccurTime = "";
	/**
	 * 凭证编码
	 */
	private String VoucherCode = "";
	/**
	 * 送货仓库编号
	 */
	private String InventoryId = "";

	/**
	 * @供应商公司
	 */
	private String Supplier = "";
	/**
	 * @地址
	 */
	private String Address = "";
	/**
	 * @联系人
	 */
	private String Contractor = "";
	/**
	 * @电话
	 */
	private String Telephone = "";
	/**
	 * @手机
	 */
	private String Mobile = "";

	/**
	 * 提货方式
	 */
	private String FetchType = "";
	/**
	 * 支付方式
	 */
	private String PayType = "";
	/**
	 * @配件编码
	 */
	private String ComponentCode = "";
	/**
	 * @配件名称
	 */
	private String ComponentName = "";
	/**
	 * 单位计量
	 */
	private String Unit = "";
	/**
	 * @原产地
	 */
	private String Origin = "";
	/**
	 * 品牌
	 */
	private String Brand = "";
	/**
	 * 车型
	 */
	private String VehicleMode = "";
	/**
	 * 仓库
	 */
	private String Repository = "";
	/**
	 * 货位
	 */
	private String Location = "";
	/**
	 * 提货数量
	 */
	private String Quantity = "";
	/**
	 * 成本价
	 */
	private String CostPrice = "";
	/**
	 * 销售价
	 */
	private String SellPrice = "";
	/**
	 * 提货人
	 */
	private String OrderPicker = "";
	/**
	 * 提货状态
	 */
	private String PickStatus = "";

	/**
	 * OccurTime is stored unparsed, so sorting by time needs the caller to parse it.
	 */
	public String getOccurTime() {
		return OccurTime;
	}

	public void setOccurTime(String occurTime) {
		OccurTime = occurTime;
	}

	public String getVoucherCode() {
		return VoucherCode;
	}

	public void setVoucherCode(String voucherCode) {
		VoucherCode = voucherCode;
	}

	/**
	 * Kept as a string; nothing here links InventoryId to the separate Repository and Location
	 * fields.
	 */
	public String getInventoryId() {
		return InventoryId;
	}

	public void setInventoryId(String inventoryId) {
		InventoryId = inventoryId;
	}

	public String getSupplier() {
		return Supplier;
	}

	public void setSupplier(String supplier) {
		Supplier = supplier;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getContractor() {
		return Contractor;
	}

	public void setContractor(String contractor) {
		Contractor = contractor;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getFetchType() {
		return FetchType;
	}

	public void setFetchType(String fetchType) {
		FetchType = fetchType;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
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

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getVehicleMode() {
		return VehicleMode;
	}

	public void setVehicleMode(String vehicleMode) {
		VehicleMode = vehicleMode;
	}

	public String getRepository() {
		return Repository;
	}

	public void setRepository(String repository) {
		Repository = repository;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	/**
	 * Quantity is a String here, not an int as in MySendOfferBean, so a caller must parse it, and
	 * Integer.parseInt on the default "" throws NumberFormatException.
	 */
	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	/**
	 * Cost and sell prices are unparsed strings, so any margin such as SellPrice minus CostPrice
	 * must be computed by the caller after parsing both.
	 */
	public String getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}

	public String getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}

	public String getOrderPicker() {
		return OrderPicker;
	}

	public void setOrderPicker(String orderPicker) {
		OrderPicker = orderPicker;
	}

	public String getPickStatus() {
		return PickStatus;
	}

	/**
	 * Stores the pick status as given, with no check against a set of allowed values.
	 */
	public void setPickStatus(String pickStatus) {
		PickStatus = pickStatus;
	}

}
