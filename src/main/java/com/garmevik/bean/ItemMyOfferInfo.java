package com.garmevik.bean;

/**
 * Holds one row of data with getters and setters. vin and most strings start empty, and the three
 * ints start at 0. Brand, VehicleMode and Origin are typed Object but start as empty strings.
 */
public class ItemMyOfferInfo {
    /**
     * Lower-case, unlike the other fields, with getVin and setVin to match.
     */
    private String vin = "";
    /**
     * Start at 0 until set.
     */
    private int Id, Quantity, Status;
    private String VoucherCode = "", ComponentCode = "", ComponentName = "";
    /**
     * Typed Object, so any value can be stored and the getters give back an Object that callers
     * must cast or turn into a string.
     */
    private Object Brand = "", VehicleMode = "", Origin = "";
    /**
     * All start as empty strings, so reads return null only after a setter stores null.
     */
    private String Unit = "", CompanyName = "", Mobile = "", Area = "", QQ = "", Contactor = "", Address = "", Memo = "";

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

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

    /**
     * Returns an Object; until setBrand is called, it is the empty string.
     */
    public Object getBrand() {
        return Brand;
    }

    public void setBrand(Object brand) {
        Brand = brand;
    }

    public Object getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(Object vehicleMode) {
        VehicleMode = vehicleMode;
    }

    public Object getOrigin() {
        return Origin;
    }

    public void setOrigin(Object origin) {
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

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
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
}
