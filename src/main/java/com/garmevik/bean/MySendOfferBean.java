/*
 * Holds one outgoing price quote as a plain bean. It carries a vehicle identification string,
 * voucher and part details, a quantity, four price strings, the other party's contact details, a
 * memo and an arrival time. Each getter and setter stores or returns its field as given with no
 * checks, so no call order is needed.
 */
package com.garmevik.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its initializer.
 */
public class MySendOfferBean {
	 /**
	  * 车架号
	  */
	 private String vin = "";
	 public String getVin() {
		 return vin;
	 }
	 /**
	  * Stores the value as given; vin defaults to "" but becomes null if null is passed.
	  */
	 public void setVin(String vin) { this.vin = vin; }

	/**
	 * 我发出去的报价-SendOffer
	 *
	 */
	private int Id;
	/**
	 * Id and Quantity have no initializer, so as ints they start at 0, while the String fields
	 * start as "".
	 */
	private String VoucherCode= "";
	private String ComponentCode= "";
	private String ComponentName= "";
	private String Brand= "";
	private String VehicleMode= "";
	private String Origin= "";
	private int Quantity ;
	private String Unit = "";
	/**
	 * The four price fields are independent strings. Nothing here derives one from another or from
	 * Quantity, so a total such as price times quantity must be parsed and computed by the caller.
	 */
	private String OriPrice= "";
	private String BrandPrice= "";
	private String ReforgePrice= "";
	private String OtherPrice= "";
	private String CompanyName= "";
	private String Mobile = "";
	private String Area= "";
	private String QQ = "";
	private String Contactor = "";
	private String Address = "";
	private String Memo = "";
	/**
	 * ArrivalTime is kept as an unparsed string, so any date logic happens outside this bean.
	 */
	private String ArrivalTime = "";
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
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
	public String getOrigin() {
		return Origin;
	}
	public void setOrigin(String origin) {
		Origin = origin;
	}
	public int getQuantity() {
		return Quantity;
	}
	public void setQuantity(int quantity) {
		Quantity = quantity;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getOriPrice() {
		return OriPrice;
	}
	public void setOriPrice(String oriPrice) {
		OriPrice = oriPrice;
	}
	public String getBrandPrice() {
		return BrandPrice;
	}
	public void setBrandPrice(String brandPrice) {
		BrandPrice = brandPrice;
	}
	public String getReforgePrice() {
		return ReforgePrice;
	}
	public void setReforgePrice(String reforgePrice) {
		ReforgePrice = reforgePrice;
	}
	public String getOtherPrice() {
		return OtherPrice;
	}
	public void setOtherPrice(String otherPrice) {
		OtherPrice = otherPrice;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getContactor() {
		return Contactor;
	}
	public void setContactor(String contactor) {
		Contactor = contactor;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public String getArrivalTime() {
		return ArrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}
	
	
}
