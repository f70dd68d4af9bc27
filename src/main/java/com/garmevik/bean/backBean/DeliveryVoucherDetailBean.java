/*
 * Holds one detail record as mutable fields with plain getter and setter pairs. Text fields start
 * as empty strings and InventoryId starts as the string "0". Quantity is an int and the price and
 * amount fields are floats, all starting at zero, so a fresh instance has no nulls. Setters store
 * values unchanged and no field is computed from another, so the caller must keep amounts
 * consistent with quantity and price.
 */
package com.garmevik.bean.backBean;

public class DeliveryVoucherDetailBean {

    /**
     * DetailID :
     * IsUrgent :
     * InventoryId : 0
     * OriVoucherCode :
     * ComponentCode :
     * ComponentName :
     * Brand :
     * Unit :
     * Origin :
     * VehicleBrand :
     * VehicleMode :
     * Quantity : 0
     * CostPrice : 0
     * SellPrice : 0
     * SellAmt : 0
     * PrintPrice : 0
     * PrintAmt : 0
     * Repository :
     * Location :
     * Memo :
     * Supplier :
     * ReceiptType :
     * PayType :
     * FetchType :
     * Operator :
     */

    private String DetailID = "";
    private String IsUrgent = "";
    /**
     * Unlike the other text fields, the default here is the string "0", not "". An emptiness check
     * will therefore see a fresh instance as already holding a value.
     */
    private String InventoryId = "0";
    private String OriVoucherCode = "";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    /**
     * As an int it cannot hold fractional quantities, so setQuantity takes whole numbers only.
     */
    private int Quantity = 0;
    /**
     * Prices and amounts are floats, which keep about seven significant digits. For example,
     * 16777217f is stored as 16777216 and 0.1f is not exact, so sums built from these fields can
     * drift by small amounts.
     */
    private float CostPrice = 0;
    private float SellPrice = 0;
    /**
     * Not derived from Quantity and SellPrice. With Quantity 3 and SellPrice 2.5, SellAmt keeps
     * whatever was last set rather than 7.5 until setSellAmt is called.
     */
    private float SellAmt = 0;
    private float PrintPrice = 0;
    /**
     * PrintAmt is likewise independent of PrintPrice and Quantity; calling one setter never
     * changes the other fields.
     */
    private float PrintAmt = 0;
    private String Repository = "";
    private String Location = "";
    private String Memo = "";
    private String Supplier = "";
    private String ReceiptType = "";
    private String PayType = "";
    private String FetchType = "";
    /**
     * Every text field above starts as "", so getters return non-null values until a setter is
     * given null.
     */
    private String Operator = "";

    public String getDetailID() {
        return DetailID;
    }

    public void setDetailID(String DetailID) {
        this.DetailID = DetailID;
    }

    public String getIsUrgent() {
        return IsUrgent;
    }

    public void setIsUrgent(String IsUrgent) {
        this.IsUrgent = IsUrgent;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String InventoryId) {
        this.InventoryId = InventoryId;
    }

    public String getOriVoucherCode() {
        return OriVoucherCode;
    }

    public void setOriVoucherCode(String OriVoucherCode) {
        this.OriVoucherCode = OriVoucherCode;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String ComponentCode) {
        this.ComponentCode = ComponentCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String ComponentName) {
        this.ComponentName = ComponentName;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String Origin) {
        this.Origin = Origin;
    }

    public String getVehicleBrand() {
        return VehicleBrand;
    }

    public void setVehicleBrand(String VehicleBrand) {
        this.VehicleBrand = VehicleBrand;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String VehicleMode) {
        this.VehicleMode = VehicleMode;
    }

    public int getQuantity() {
        return Quantity;
    }

    /**
     * Stores the count as given; zero and negative values are accepted without checks.
     */
    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float CostPrice) {
        this.CostPrice = CostPrice;
    }

    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float SellPrice) {
        this.SellPrice = SellPrice;
    }

    public float getSellAmt() {
        return SellAmt;
    }

    /**
     * Overwrites the stored amount only and does not read Quantity or SellPrice.
     */
    public void setSellAmt(float SellAmt) {
        this.SellAmt = SellAmt;
    }

    public float getPrintPrice() {
        return PrintPrice;
    }

    public void setPrintPrice(float PrintPrice) {
        this.PrintPrice = PrintPrice;
    }

    public float getPrintAmt() {
        return PrintAmt;
    }

    public void setPrintAmt(float PrintAmt) {
        this.PrintAmt = PrintAmt;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String Repository) {
        this.Repository = Repository;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String Supplier) {
        this.Supplier = Supplier;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String ReceiptType) {
        this.ReceiptType = ReceiptType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String FetchType) {
        this.FetchType = FetchType;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }
}
