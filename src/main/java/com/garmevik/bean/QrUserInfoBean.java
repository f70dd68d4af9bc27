/*
 * Holds a set of bank account and identity fields as strings: account holder, account number, bank
 * name, code and branch, interbank number, ID card number, location, address, account mobile, and
 * A/B image URL pairs for the ID card and the account. Every field starts as the empty string, and
 * accessors read or write it directly. The class is Serializable, which lets a QrInfoBean holding
 * one in PrivateBankItem be serialized together with it.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing fields or
 * methods can then make previously serialized instances unreadable, including those nested inside
 * QrInfoBean.
 */
public class QrUserInfoBean implements Serializable{

    /**
     * Many of these names also appear as flat fields on QrInfoBean. The two sets hold separate
     * values and no code here keeps them in step.
     */
    private String AccountPer="";
    private String AccountNum="";
    private String BankName="";
    private String IDCard="";
    private String Province="";
    private String City="";
    private String SubBranchBankName="";
    private String InterBankNum="";
    private String IDCardImgUrlA="";
    private String IDCardImgUrlB="";
    private String AccountImgUrlA="";
    private String AccountImgUrlB="";
    private String District="";
    private String AcctMobile="";
    private String BankCode="";
    /**
     * Address is the only free-form address field here. Province, City and District are stored
     * apart from it and are never compared with it.
     */
    private String Address="";

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAcctMobile() {
        return AcctMobile;
    }

    public void setAcctMobile(String acctMobile) {
        AcctMobile = acctMobile;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getAccountPer() {
        return AccountPer;
    }

    public void setAccountPer(String accountPer) {
        AccountPer = accountPer;
    }

    public String getAccountNum() {
        return AccountNum;
    }

    public void setAccountNum(String accountNum) {
        AccountNum = accountNum;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        // The parameter shadows the field, so the this. prefix is required for the value to land
        // in the field.
        this.IDCard = IDCard;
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

    public String getSubBranchBankName() {
        return SubBranchBankName;
    }

    public void setSubBranchBankName(String subBranchBankName) {
        SubBranchBankName = subBranchBankName;
    }

    public String getInterBankNum() {
        return InterBankNum;
    }

    public void setInterBankNum(String interBankNum) {
        InterBankNum = interBankNum;
    }

    public String getIDCardImgUrlA() {
        return IDCardImgUrlA;
    }

    public void setIDCardImgUrlA(String IDCardImgUrlA) {
        this.IDCardImgUrlA = IDCardImgUrlA;
    }

    public String getIDCardImgUrlB() {
        return IDCardImgUrlB;
    }

    public void setIDCardImgUrlB(String IDCardImgUrlB) {
        this.IDCardImgUrlB = IDCardImgUrlB;
    }

    public String getAccountImgUrlA() {
        return AccountImgUrlA;
    }

    public void setAccountImgUrlA(String accountImgUrlA) {
        AccountImgUrlA = accountImgUrlA;
    }

    public String getAccountImgUrlB() {
        return AccountImgUrlB;
    }

    public void setAccountImgUrlB(String accountImgUrlB) {
        AccountImgUrlB = accountImgUrlB;
    }
}
