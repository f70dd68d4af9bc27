/*
 * Carries one record of text fields: transaction, pay and trade identifiers, voucher code, time,
 * amount, fee, platform and service names, auth code, status and memo. Accessors read and write
 * fields directly with no parsing or validation, and every field starts as the empty string.
 */
package com.garmevik.bean;

public class QrPayRecordItemBean {

    private String TransactionId="";
    private String PayId="";
    private String TradeId="";
    private String VoucherCode="";
    /**
     * OccurTime is free text; no date format is applied or checked.
     */
    private String OccurTime="";
    /**
     * PayAmount and Fee are strings, so no arithmetic or rounding happens here. Any caller that
     * totals them must parse them first and handle records where they were never set.
     */
    private String PayAmount="";
    private String Fee="";
    private String Id="";
    private String PayPlatformName="";
    private String AuthCode="";
    private String ServiceName="";
    /**
     * payStatus is the only field in this class whose name starts lowercase, so a field-name
     * mapping sees payStatus while its siblings appear capitalised. Its accessors are still
     * getPayStatus and setPayStatus, like the rest.
     */
    private String payStatus="";
    private String Memo="";

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String PayId) {
        this.PayId = PayId;
    }

    public String getTradeId() {
        return TradeId;
    }

    public void setTradeId(String TradeId) {
        this.TradeId = TradeId;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String VoucherCode) {
        this.VoucherCode = VoucherCode;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String OccurTime) {
        this.OccurTime = OccurTime;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPayPlatformName() {
        return PayPlatformName;
    }

    public void setPayPlatformName(String PayPlatformName) {
        this.PayPlatformName = PayPlatformName;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String AuthCode) {
        this.AuthCode = AuthCode;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }
}
