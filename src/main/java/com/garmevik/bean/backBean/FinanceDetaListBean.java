/*
 * Holds one detail row that mixes document fields (voucher, customer or supplier, pay type, audit
 * data) with per-component fields (code, name, brand, quantity, prices). Every field has an
 * initializer, so a fresh instance holds empty strings and zero floats rather than nulls; IsUrgent
 * is the exception and starts as "0". Getters and setters pass values through unchanged, and no
 * field is derived from another.
 */
package com.garmevik.bean.backBean;

public class FinanceDetaListBean {

    /**
     * VoucherCode :
     * VoucherType :
     * CustomerSupplier :
     * FinanceType :
     * AR : 0
     * AP : 0
     * PayType :
     * PayAmt : 0
     * UnpaidAmt : 0
     * Operator :
     * Sales :
     * Auditor :
     * AuditTime :
     * OccurTime :
     * ComponentCode :
     * ComponentName :
     * Brand :
     * Origin :
     * VehicleMode :
     * Quantity :
     * SellAmt : 0
     * CostAmt : 0
     * Profit :
     * ProfitRateString :
     * SellPrice : 0
     * CostPrice : 0
     * SourceId :
     * SourceDesc :
     */

    private String VoucherCode = "";
    private String VoucherType = "";
    private String CustomerSupplier = "";
    private String FinanceType = "";
    /**
     * AR, AP, PayAmt and UnpaidAmt are independent floats. The class does not keep UnpaidAmt equal
     * to any difference of the others, so setting PayAmt leaves UnpaidAmt untouched.
     */
    private float AR = 0;
    private float AP = 0;
    private String PayType = "";
    private float PayAmt = 0;
    private float UnpaidAmt = 0;
    private String Operator = "";
    private String Sales = "";
    private String Auditor = "";
    private String AuditTime = "";
    private String OccurTime = "";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Origin = "";
    private String VehicleMode = "";
    /**
     * Quantity is text here, not an int, so "2" and "2.0" are different values and arithmetic
     * needs parsing first. The blank default makes Integer.parseInt throw NumberFormatException.
     */
    private String Quantity = "";
    /**
     * SellAmt and CostAmt are floats, but Profit and ProfitRateString are strings. Nothing here
     * computes profit, so with SellAmt 100 and CostAmt 80, Profit remains "" until setProfit is
     * called.
     */
    private float SellAmt = 0;
    private float CostAmt = 0;
    private String Profit = "";
    private String ProfitRateString = "";
    /**
     * Unit prices are stored apart from the amounts; changing SellPrice does not update SellAmt.
     */
    private float SellPrice = 0;
    private float CostPrice = 0;
    private String SourceId = "";
    private String SourceDesc = "";
    /**
     * These last four fields are missing from the descriptive comment above the fields, but they
     * are stored and exposed like the rest.
     */
    private String Logistic= "";
    private String Unit= "";
    /**
     * Defaults to the string "0", not "", so a fresh instance does not read as blank and any
     * non-empty check treats it as set.
     */
    private String IsUrgent= "0";
    /**
     * A String, unlike the float prices above, so the entered text is kept verbatim.
     */
    private String inputPrice = "";

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String VoucherCode) {
        this.VoucherCode = VoucherCode;
    }

    public String getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(String VoucherType) {
        this.VoucherType = VoucherType;
    }

    public String getCustomerSupplier() {
        return CustomerSupplier;
    }

    public void setCustomerSupplier(String CustomerSupplier) {
        this.CustomerSupplier = CustomerSupplier;
    }

    public String getFinanceType() {
        return FinanceType;
    }

    public void setFinanceType(String FinanceType) {
        this.FinanceType = FinanceType;
    }

    public float getAR() {
        return AR;
    }

    public void setAR(float AR) {
        this.AR = AR;
    }

    public float getAP() {
        return AP;
    }

    public void setAP(float AP) {
        this.AP = AP;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public float getPayAmt() {
        return PayAmt;
    }

    public void setPayAmt(float PayAmt) {
        this.PayAmt = PayAmt;
    }

    public float getUnpaidAmt() {
        return UnpaidAmt;
    }

    public void setUnpaidAmt(float UnpaidAmt) {
        this.UnpaidAmt = UnpaidAmt;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String Sales) {
        this.Sales = Sales;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String Auditor) {
        this.Auditor = Auditor;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String AuditTime) {
        this.AuditTime = AuditTime;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String OccurTime) {
        this.OccurTime = OccurTime;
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

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String Origin) {
        this.Origin = Origin;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String VehicleMode) {
        this.VehicleMode = VehicleMode;
    }

    public String getQuantity() {
        return Quantity;
    }

    /**
     * Takes any string, including "" or non-numeric text, without validation.
     */
    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public float getSellAmt() {
        return SellAmt;
    }

    public void setSellAmt(float SellAmt) {
        this.SellAmt = SellAmt;
    }

    public float getCostAmt() {
        return CostAmt;
    }

    public void setCostAmt(float CostAmt) {
        this.CostAmt = CostAmt;
    }

    public String getProfit() {
        return Profit;
    }

    /**
     * Stores the text as given with no format or sign imposed, so a negative profit is whatever
     * string the caller passes.
     */
    public void setProfit(String Profit) {
        this.Profit = Profit;
    }

    public String getProfitRateString() {
        return ProfitRateString;
    }

    public void setProfitRateString(String ProfitRateString) {
        this.ProfitRateString = ProfitRateString;
    }

    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float SellPrice) {
        this.SellPrice = SellPrice;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float CostPrice) {
        this.CostPrice = CostPrice;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public String getSourceDesc() {
        return SourceDesc;
    }

    public void setSourceDesc(String SourceDesc) {
        this.SourceDesc = SourceDesc;
    }

    public String getLogistic() {
        return Logistic;
    }

    /**
     * The parameter name differs from the field only by case, so the unqualified assignment
     * reaches the field. Renaming the parameter to Logistic would make it assign to itself.
     */
    public void setLogistic(String logistic) {
        Logistic = logistic;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getIsUrgent() {
        return IsUrgent;
    }

    /**
     * Replaces the "0" default; passing null makes getIsUrgent() return null.
     */
    public void setIsUrgent(String isUrgent) {
        IsUrgent = isUrgent;
    }

    public String getInputPrice() {
        return inputPrice;
    }

    public void setInputPrice(String inputPrice) {
        this.inputPrice = inputPrice;
    }
}
