/*
 * Carries one customer or supplier record as twenty-five text fields, each with a plain getter and
 * setter, and turns itself into JSON text through toString. Every field starts as "", so a bean
 * made by either constructor has no null field until a setter is passed null. Setters store their
 * argument unchanged, so a null stays null. All fields are strings, so Java serialization can
 * write the whole bean.
 */
package com.garmevik.bean.backBean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * One customer or supplier (CustomerSupplierItem of the customer list). Every text starts as ""
 * so the lists can test for an absent value with equals(""). Screens pass it as a Serializable
 * extra, and the search screen returns one built from a typed name as JSON.
 */
public class CustomerListBean implements Serializable {
    /**
     * The name field, and the only field the one-argument constructor sets; the other twenty-four
     * stay "".
     */
    private String CustomerSupplier = "";
    private String Type = "";
    private String BusinessType = "";
    private String CreditGrade = "";
    private String Province = "";
    private String City = "";
    private String County = "";
    private String Address = "";
    private String Contactor = "";
    private String Telephone = "";
    private String Mobile = "";
    private String QQ = "";
    private String WeChat = "";
    /**
     * The credit amount is kept as text, so no parsing or rounding happens here, and any
     * arithmetic on it is left to the caller.
     */
    private String CreditAmt = "";
    /**
     * This day field and the settlement day are also plain text; no range of days is checked.
     */
    private String ReconciliationDay = "";
    private String SettlementDay = "";
    private String PayType = "";
    private String ReceiptType = "";
    private String FetchType = "";
    private String Logistic = "";
    private String BankName = "";
    private String Account = "";
    private String Memo = "";
    private String CustomerSource = "";
    private String CustomerSupplierType = "";

    /**
     * Leaves every field at "", the starting state for a JSON parser or any other code that fills
     * the bean through its setters.
     */
    public CustomerListBean() {
    }

    /**
     * A bean that carries only a customer name, e.g. one typed into a search.
     */
    public CustomerListBean(String customerSupplier) {
        // If customerSupplier is null, the name becomes null while every other field stays "".
        CustomerSupplier = customerSupplier;
    }

    public String getCustomerSupplier() {
        return CustomerSupplier;
    }

    /**
     * Stores the argument unchanged, so passing null replaces the "" default with null for this
     * field; the other setters behave the same way.
     */
    public void setCustomerSupplier(String customerSupplier) {
        CustomerSupplier = customerSupplier;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getCreditGrade() {
        return CreditGrade;
    }

    public void setCreditGrade(String creditGrade) {
        CreditGrade = creditGrade;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactor() {
        return Contactor;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getCreditAmt() {
        return CreditAmt;
    }

    public void setCreditAmt(String creditAmt) {
        CreditAmt = creditAmt;
    }

    public String getReconciliationDay() {
        return ReconciliationDay;
    }

    public void setReconciliationDay(String reconciliationDay) {
        ReconciliationDay = reconciliationDay;
    }

    public String getSettlementDay() {
        return SettlementDay;
    }

    public void setSettlementDay(String settlementDay) {
        SettlementDay = settlementDay;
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

    public String getLogistic() {
        return Logistic;
    }

    public void setLogistic(String logistic) {
        Logistic = logistic;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getCustomerSource() {
        return CustomerSource;
    }

    public void setCustomerSource(String customerSource) {
        CustomerSource = customerSource;
    }

    public String getCustomerSupplierType() {
        return CustomerSupplierType;
    }

    public void setCustomerSupplierType(String customerSupplierType) {
        CustomerSupplierType = customerSupplierType;
    }

    /** The bean as JSON: pickers hand it back as text and the caller parses it again. */
    @Override
    public String toString() {
        // fastjson writes the bean through its getters and by default leaves out null values.
        // Since the fields start as "", each one normally appears in the text unless a setter was
        // given null. Parsing that text back through the setters restores the same values.
        return JSON.toJSONString(this);
    }
}
