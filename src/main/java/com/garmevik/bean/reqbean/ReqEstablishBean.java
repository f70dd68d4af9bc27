/*
 * Plain holder for one registration request: voucher code and type, time, counterparty, the AR and
 * AP amounts, a payment text and the salesperson. It is read and written only through getters and
 * setters, with no logic between them.
 */
package com.garmevik.bean.reqbean;

/**
 *
 * 功能描述：  请求登记
 */

public class ReqEstablishBean {
    /**
     *"VoucherCode":"TO16010700002", 交易单号
     "VoucherType":"转账登记", 交易类型
     "OccurTime":"2016010709305000",  交易时间
     "CustomerSupplier":"客户A", 客户或供应商

     业务参数 必须传一个
     "AR":150, 往来款(单位元，可精确到小数点后2位) AR=-AP
     "AP":150, 费用支出(单位元，可精确到小数点后2位)

     转账时，以下Payment必须是这种格式 "现金A,6000;现金B,1000"  以;和,分隔金额集合
     "PayAmt":"6000", 转账时，从现金转到其它支付方式的金额(单位元，可精确到小数点后2位)
     Sales":"员工A", 但选择业务员时，业务员
     */

    private String VoucherCode;
    private String VoucherType;
    private String OccurTime;
    private String CustomerSupplier;
    /**
     * A float primitive defaults to 0, so an AR left unset cannot be told apart from an explicit
     * zero. Keeping it the negation of AP is the caller's job, because setAR and setAP never touch
     * each other.
     */
    private float AR;//= -AP
    private float AP;
    /**
     * Held as text rather than a number, so the amount is kept exactly as the caller formatted it.
     */
    private String PayAmt;
    private String Sales;

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(String voucherType) {
        VoucherType = voucherType;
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

    public String getPayAmt() {
        return PayAmt;
    }

    public void setPayAmt(String payAmt) {
        PayAmt = payAmt;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

}
