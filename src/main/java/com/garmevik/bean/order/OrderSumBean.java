/*
 * Holds an int Code, a request id and five count values, all strings, plus a list of
 * OrderSumListBean rows whose six fields match the object keys in the list comment above.
 */
package com.garmevik.bean.order;

import java.util.List;

public class OrderSumBean {


    /**
     * Code : 0
     * RequestID : 0
     * SumCount : 0
     * NoCount : 0
     * IngCount : 0
     * EdCount : 0
     * SaleSumCount : 0
     * SaleGoodsGroupGroup : [{"Codes":"","Customer":"","SaleCounts":"","Adrress":"","Sales":"","OcurTime":""}]
     */

    private int Code = 0;
    /**
     * Defaults to "0" here, while OrderUrgentBean uses ""; code reading either must not assume one
     * default.
     */
    private String RequestID = "0";
    /**
     * The counts are Strings defaulting to "0", so Integer.parseInt on an unset value gives 0; a
     * value set to "" or null would make it throw.
     */
    private String SumCount = "0";
    private String NoCount = "0";
    private String IngCount = "0";
    private String EdCount = "0";
    private String SaleSumCount = "0";
    /**
     * Null until setSaleGoodsGroupGroup runs; the getter returns this list itself, not a copy.
     */
    private List<OrderSumListBean> SaleGoodsGroupGroup;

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

    public String getSumCount() {
        return SumCount;
    }

    public void setSumCount(String sumCount) {
        SumCount = sumCount;
    }

    public String getNoCount() {
        return NoCount;
    }

    public void setNoCount(String noCount) {
        NoCount = noCount;
    }

    public String getIngCount() {
        return IngCount;
    }

    public void setIngCount(String ingCount) {
        IngCount = ingCount;
    }

    public String getEdCount() {
        return EdCount;
    }

    public void setEdCount(String edCount) {
        EdCount = edCount;
    }

    public String getSaleSumCount() {
        return SaleSumCount;
    }

    public void setSaleSumCount(String saleSumCount) {
        SaleSumCount = saleSumCount;
    }

    public List<OrderSumListBean> getSaleGoodsGroupGroup() {
        return SaleGoodsGroupGroup;
    }

    public void setSaleGoodsGroupGroup(List<OrderSumListBean> saleGoodsGroupGroup) {
        SaleGoodsGroupGroup = saleGoodsGroupGroup;
    }


}
