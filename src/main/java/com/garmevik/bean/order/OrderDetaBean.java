/*
 * Holds eleven scalar values named after the keys listed above, plus a list of
 * InfoGoodsGroupGroupEntity items. Every scalar starts at "" or 0, so getters on a fresh instance
 * return no null except getInfoGoodsGroupGroup.
 */
package com.garmevik.bean.order;

import com.garmevik.fragment.order.InfoGoodsGroupGroupEntity;

import java.util.List;

public class OrderDetaBean {


    /**
     * Code : 0
     * RequestID :
     * Codes :
     * Store :
     * Adrress :
     * OrderStatus : 0
     * CreateDate :
     * SaleCounts :
     * IsSend : 0
     * PayType :
     * FetchType :
     */

    private int Code = 0;
    private String RequestID = "";
    private String Codes = "";
    private String Store = "";
    private String Adrress = "";
    private int OrderStatus = 0;
    private String CreateDate = "";
    /**
     * SaleCounts is a String, so its value must be parsed before any arithmetic; Integer.parseInt
     * on the "" default would throw NumberFormatException.
     */
    private String SaleCounts = "";
    private int IsSend = 0;
    private String PayType = "";
    private String FetchType = "";
    /**
     * No initialiser: it stays null until setInfoGoodsGroupGroup is called, so callers must check
     * for null before iterating.
     */
    private List<InfoGoodsGroupGroupEntity> InfoGoodsGroupGroup;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    /**
     * Accessor names keep the field's spelling Adrress, as in the key list above.
     */
    public String getAdrress() {
        return Adrress;
    }

    public void setAdrress(String adrress) {
        Adrress = adrress;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getSaleCounts() {
        return SaleCounts;
    }

    public void setSaleCounts(String saleCounts) {
        SaleCounts = saleCounts;
    }

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String fetchType) {
        FetchType = fetchType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<InfoGoodsGroupGroupEntity> getInfoGoodsGroupGroup() {
        return InfoGoodsGroupGroup;
    }

    public void setInfoGoodsGroupGroup(List<InfoGoodsGroupGroupEntity> InfoGoodsGroupGroup) {
        // The this. prefix is needed because the parameter shares the field's name; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.InfoGoodsGroupGroup = InfoGoodsGroupGroup;
    }


}
