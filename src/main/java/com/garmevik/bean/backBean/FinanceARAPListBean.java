/*
 * Holds one list row as mutable fields with plain getters and setters. Text fields start as empty
 * strings and AR, AP and PayAmt are floats starting at 0, so a fresh instance has no nulls.
 * Nothing is computed, so any total or balance built from AR, AP and PayAmt is left to callers.
 */
package com.garmevik.bean.backBean;

public class FinanceARAPListBean {

    /**
     * OccurTime :
     * VoucherCode :
     * VoucherType :
     * CustomerSupplier :
     * AR : 0
     * AP : 0
     * PayType :
     * PayAmt : 0
     * Sales :
     * Operator :
     * SettlementStatus :
     */

    private String OccurTime = "";
    private String VoucherCode = "";
    private String VoucherType = "";
    private String CustomerSupplier = "";
    /**
     * AR and AP are floats with about seven significant digits; for example, 16777217f reads back
     * as 16777216. Round before display or comparison.
     */
    private float AR = 0;
    private float AP = 0;
    private String PayType = "";
    private float PayAmt = 0;
    private String Sales = "";
    private String Operator = "";
    private String SettlementStatus = "";
    //录入价
    private String inputPrice = "";
    /**
     * OccurTime is a plain string; no date parsing or format check happens here.
     */
    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String OccurTime) {
        this.OccurTime = OccurTime;
    }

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

    public String getSales() {
        return Sales;
    }

    public void setSales(String Sales) {
        this.Sales = Sales;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getSettlementStatus() {
        return SettlementStatus;
    }

    public void setSettlementStatus(String SettlementStatus) {
        this.SettlementStatus = SettlementStatus;
    }

    /**
     * Unlike AR, AP and PayAmt, inputPrice is a String, so the typed text is stored and never
     * converted here.
     */
    public String getInputPrice() {
        return inputPrice;
    }

    public void setInputPrice(String inputPrice) {
        // Accepts null, which replaces the empty default.
        this.inputPrice = inputPrice;
    }
}
