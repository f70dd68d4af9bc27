package com.garmevik.bean.backBean;

/**
 * The customer/supplier picked in CustomerDialog (types 3 and 6), parsed from the item's JSON text:
 * its name and the default pay type, invoice type, fetch type, logistics company, contact and phone
 * that the billing forms copy in. Missing keys read as "".
 */
public class ComPanyBean {

    private String CustomerSupplier = "";
    private String PayType = "";
    private String ReceiptType = "";
    private String FetchType = "";
    private String Logistic = "";
    private String Contractor = "";
    private String Mobile = "";

    public String getCustomerSupplier() {
        return CustomerSupplier;
    }

    public void setCustomerSupplier(String CustomerSupplier) {
        this.CustomerSupplier = CustomerSupplier;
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

    public String getLogistic() {
        return Logistic;
    }

    public void setLogistic(String Logistic) {
        this.Logistic = Logistic == null ? "" : Logistic;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String Contractor) {
        this.Contractor = Contractor;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
