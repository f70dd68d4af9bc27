/*
 * Holds search criteria as ten strings and one int, orderType, which defaults to 1 while every
 * string defaults to "". Implementing Serializable lets instances go through Java object
 * serialization, and every field is a String or an int, both serializable.
 */
package com.garmevik.bean.order;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and streams written before the change then fail to
 * deserialise with InvalidClassException.
 */
public class SearchSaleBean implements Serializable {


    /**
     * PurchaseNumber   采购单号
     * SaleNumber       销售单号
     * Brand             品牌
     * WareNumber    仓库
     */

    private String IsUrgents = "";
    private String Codes = "";
    private String PurchaseNumber = "";
    private String SaleNumber = "";
    private String Adrress = "";
    private String Brand = "";
    private String WareNumber = "";
    private String OcurTime = "";
    /**
     * textTime and reqType use lower-case names, so their accessors are getTextTime and
     * getReqType.
     */
    private String textTime = "";
    private String reqType = "";
    /**
     * The only non-String field and the only non-empty default: a fresh instance reports orderType
     * 1, not 0.
     */
    private int orderType = 1;

    public String getIsUrgents() {
        return IsUrgents;
    }

    public void setIsUrgents(String isUrgents) {
        IsUrgents = isUrgents;
    }

    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getPurchaseNumber() {
        return PurchaseNumber;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        PurchaseNumber = purchaseNumber;
    }

    public String getSaleNumber() {
        return SaleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        SaleNumber = saleNumber;
    }

    public String getAdrress() {
        return Adrress;
    }

    public void setAdrress(String adrress) {
        Adrress = adrress;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getWareNumber() {
        return WareNumber;
    }

    public void setWareNumber(String wareNumber) {
        WareNumber = wareNumber;
    }

    public String getOcurTime() {
        return OcurTime;
    }

    public void setOcurTime(String ocurTime) {
        OcurTime = ocurTime;
    }

    public String getTextTime() {
        return textTime;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Concatenates IsUrgents through textTime, each value in single quotes; reqType and
        // orderType do not appear. A fresh instance prints IsUrgents='' and likewise empty quotes
        // for all nine.
        return "SearchSaleBean{" +
                "IsUrgents='" + IsUrgents + '\'' +
                ", Codes='" + Codes + '\'' +
                ", PurchaseNumber='" + PurchaseNumber + '\'' +
                ", SaleNumber='" + SaleNumber + '\'' +
                ", Adrress='" + Adrress + '\'' +
                ", Brand='" + Brand + '\'' +
                ", WareNumber='" + WareNumber + '\'' +
                ", OcurTime='" + OcurTime + '\'' +
                ", textTime='" + textTime + '\'' +
                '}';
    }
}
