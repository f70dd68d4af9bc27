/*
 * Holds the header of a saved voucher: store, time, code, customer, payment and receipt types,
 * amounts, profit, staff and audit fields, and an Id. Every field has an initializer, so no getter
 * returns null on a new instance until a setter passes null in. The class only stores values; it
 * computes and checks nothing.
 */
package com.garmevik.bean.backBean;

public class SaleSaveBackBean {

    private String Store = "";
    private String OccurTime = "";
    private String VoucherCode = "";
    private String Customer = "";
    private String VoucherType = "";
    private String PayType = "";
    private String ReceiptType = "";
    private String FetchType = "";
    private String Freight = "";
    /**
     * Quantity starts as the string "0" rather than empty, so Integer.parseInt succeeds on it for
     * a new bean, while it would throw NumberFormatException on the empty strings.
     */
    private String Quantity = "0";
    private String Supplier = "";
    /**
     * SellAmt, PrintAmt and Amount are floats starting at 0, while Profit and ProfitRate below are
     * strings; SalePartBean keeps its Profit and ProfitRate as floats, so copying between the two
     * types needs a conversion.
     */
    private float SellAmt = 0;
    private float PrintAmt = 0;
    private float Amount = 0;
    /**
     * Profit and ProfitRate start empty, not "0", so parsing them as numbers on a new bean throws
     * NumberFormatException.
     */
    private String Profit = "";
    private String ProfitRate = "";
    private String Sales = "";
    private String Operator = "";
    private String Auditor = "";
    private String AuditTime = "";
    /**
     * SettlementTime has no counterpart among SalePartBean's fields; it is stored as text like the
     * other times, with no format enforced.
     */
    private String SettlementTime = "";
    private String PrintTimes = "";
    private String Memo = "";
    /**
     * Id starts empty here, while SalePartBean leaves its Id null.
     */
    private String Id = "";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String Store) {
        this.Store = Store;
    }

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

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String Customer) {
        this.Customer = Customer;
    }

    public String getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(String VoucherType) {
        this.VoucherType = VoucherType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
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

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String Freight) {
        this.Freight = Freight;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public float getSellAmt() {
        return SellAmt;
    }

    public void setSellAmt(float SellAmt) {
        this.SellAmt = SellAmt;
    }

    public float getPrintAmt() {
        return PrintAmt;
    }

    public void setPrintAmt(float PrintAmt) {
        this.PrintAmt = PrintAmt;
    }

    public float getAmount() {
        return Amount;
    }

    /**
     * Amount, SellAmt and PrintAmt are independent; setting one does not update the others.
     */
    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public String getProfit() {
        return Profit;
    }

    /**
     * Profit is stored as text, so any string, including one that is not a number, is accepted.
     */
    public void setProfit(String Profit) {
        this.Profit = Profit;
    }

    public String getProfitRate() {
        return ProfitRate;
    }

    public void setProfitRate(String profitRate) {
        ProfitRate = profitRate;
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

    public String getSettlementTime() {
        return SettlementTime;
    }

    public void setSettlementTime(String SettlementTime) {
        this.SettlementTime = SettlementTime;
    }

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String PrintTimes) {
        this.PrintTimes = PrintTimes;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }
}
