package com.garmevik.bean;

/**
 * Holds one record as string fields plus a float Amount, each with a getter and setter. Every
 * string starts empty and Amount starts at 0, so getters return null only if a setter stored null.
 */
public class DateChartItemBean {
    /**
     * The remaining fields are declared at the end of the class; Java still runs all field
     * initialisers before the constructor body, whatever their place.
     */
    private String OccurTime = "", VoucherCode = "";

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

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String fetchType) {
        FetchType = fetchType;
    }

    /**
     * Quantity is text, not a number, so callers must parse it themselves.
     */
    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    /**
     * Amount is a float, so values keep roughly seven significant digits: setting 123456.78 stores
     * 123456.78125.
     */
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getPrintAmt() {
        return PrintAmt;
    }

    public void setPrintAmt(String printAmt) {
        PrintAmt = printAmt;
    }

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String printTimes) {
        PrintTimes = printTimes;
    }

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String audited) {
        Audited = audited;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getIntroducer() {
        return Introducer;
    }

    public void setIntroducer(String introducer) {
        Introducer = introducer;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getMonthDate() {
        return MonthDate;
    }

    public void setMonthDate(String monthDate) {
        MonthDate = monthDate;
    }

    /**
     * Declared after the methods that use them; this order has no effect on behaviour.
     */
    private String Sales = "", Operator = "", Customer = "", PayType = "", ReceiptType = "", FetchType = "", Quantity = "";
    /**
     * Starts at 0 until setAmount is called.
     */
    private float Amount = 0;
    private String PrintAmt = "", PrintTimes = "", Audited = "", Auditor = "", Introducer = "", Memo = "", MonthDate = "";
}
