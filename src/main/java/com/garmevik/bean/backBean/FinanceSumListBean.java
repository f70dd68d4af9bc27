/*
 * Holds the summary of one voucher as mutable fields, with getters and setters that store values
 * unchanged. All fields are initialized: strings to "" and AR, AP, PayAmt, UnpaidAmt and Balance
 * to 0, so a fresh instance has no nulls. The class implements Serializable and holds only String
 * and float fields, so Java serialization can write and read a whole instance. No serialVersionUID
 * is declared, so the runtime derives one from the class shape, and adding, removing or retyping a
 * field makes previously serialized copies fail to read.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

/** 单据信息主信息
 */

public class FinanceSumListBean implements Serializable {

    /**
     * VoucherCode :
     * VoucherType :
     * CustomerSupplier :
     * FinanceType :
     * FinanceTypeString :
     * PayType :
     * Balance :
     * Operator :
     * Sales :
     * Auditor :
     * AuditTime :
     * OccurTime :
     * SettlementStatus :
     * ReceiptType :
     * FetchType :
     * Quantity :
     * SourceId :
     * SourceDesc :
     */

    private String VoucherCode = "";
    private String VoucherType = "";
    private String CustomerSupplier = "";
    /**
     * FinanceType and FinanceTypeString are set separately and neither is derived from the other,
     * so both must be written.
     */
    private String FinanceType = "";
    private String FinanceTypeString = "";
    /**
     * AR, AP and the other amounts are floats, while Quantity further down is a String. The class
     * keeps them apart and never totals them.
     */
    private float AR = 0;
    private float AP= 0;
    private String PayType = "";
    private float PayAmt= 0;
    private float UnpaidAmt= 0;
    /**
     * Stored as given and not recomputed from AR, AP, PayAmt or UnpaidAmt. With AR 500 and PayAmt
     * 200, Balance stays 0 until setBalance is called.
     */
    private float Balance= 0;
    private String Operator = "";
    private String Sales = "";
    private String Auditor = "";
    private String AuditTime = "";
    private String OccurTime = "";
    private String SettlementStatus = "";
    private String ReceiptType = "";
    private String FetchType = "";
    /**
     * Text, not a number, so callers must parse it and handle the empty default.
     */
    private String Quantity = "";
    private String SourceId = "";
    private String SourceDesc = "";
    private String Memo = "";
    /**
     * Contractor, Mobile, Logistic and Introducer are extra text fields missing from the field
     * list comment above; they default to "" like the rest.
     */
    private String Contractor = "";
    private String Mobile = "";
    private String Logistic= "";
    private String Introducer= "";

    public String getIntroducer() {
        return Introducer;
    }

    /**
     * Assigns without this. because the parameter is lowercase while the field is capitalised;
     * since the names differ, the field is the one written.
     */
    public void setIntroducer(String introducer) {
        Introducer = introducer;
    }

    public String getLogistic() {
        return Logistic;
    }

    public void setLogistic(String logistic) {
        Logistic = logistic;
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

    public String getFinanceType() {
        return FinanceType;
    }

    public void setFinanceType(String FinanceType) {
        this.FinanceType = FinanceType;
    }

    public String getFinanceTypeString() {
        return FinanceTypeString;
    }

    public void setFinanceTypeString(String FinanceTypeString) {
        this.FinanceTypeString = FinanceTypeString;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    /**
     * Returns 0 for a fresh instance, which cannot be told apart from a real zero balance.
     */
    public float getBalance() {
        return Balance;
    }

    /**
     * Overwrites Balance only; no other amount field changes.
     */
    public void setBalance(float Balance) {
        this.Balance = Balance;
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

    public String getSettlementStatus() {
        return SettlementStatus;
    }

    public void setSettlementStatus(String SettlementStatus) {
        this.SettlementStatus = SettlementStatus;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String ReceiptType) {
        this.ReceiptType = ReceiptType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String FetchType) {
        this.FetchType = FetchType;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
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

    public float getPayAmt() {
        return PayAmt;
    }

    /**
     * Sets PayAmt alone; UnpaidAmt is not reduced to match.
     */
    public void setPayAmt(float payAmt) {
        PayAmt = payAmt;
    }

    public float getUnpaidAmt() {
        return UnpaidAmt;
    }

    public void setUnpaidAmt(float unpaidAmt) {
        UnpaidAmt = unpaidAmt;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        Contractor = contractor;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Stores the text as given with no format check.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
