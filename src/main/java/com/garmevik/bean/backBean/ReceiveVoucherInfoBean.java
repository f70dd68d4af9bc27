/*
 * Stands alone as a receipt header with the same twelve fields and defaults as
 * ReceiptDetaBean.ReceiveVoucherInfoEntity, but as a top-level Serializable type. Strings start
 * empty and the four amounts start at 0, so a new instance returns no nulls until a setter stores
 * one.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

public class ReceiveVoucherInfoBean implements Serializable{

    private String VoucherCode = "";//单据编号
    private String OccurTime = "";//填制日期
    private String CustomerSupplier = "";//交易对象
    private String PayType = "";//付款方式
    /**
     * Floats hold values such as 0.1 only approximately, so format them to a fixed number of
     * decimals before showing them.
     */
    private float AR = 0.00f;//应收 零
    private float AP = 0.00f;//应付
    private float CheapAmt = 0.00f;//优惠 零
    /**
     * Set independently of AR, AP and CheapAmt. With AR 200 and CheapAmt 20 it is not computed as
     * 180 here; it holds whatever was last set.
     */
    private float Amount = 0.00f;//实收实付 零
    private String Account = "";//银行账户
    private String Sales = "";//经手人
    private String Operator = "";//操作员
    private String Memo = "";//摘要

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public String getCustomerSupplier() {
        return CustomerSupplier;
    }

    public void setCustomerSupplier(String customerSupplier) {
        CustomerSupplier = customerSupplier;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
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

    public float getCheapAmt() {
        return CheapAmt;
    }

    public void setCheapAmt(float cheapAmt) {
        CheapAmt = cheapAmt;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
