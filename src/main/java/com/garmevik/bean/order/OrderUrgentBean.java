/*
 * Carries the same int Code and string count fields as OrderSumBean, but with a list of
 * OrderUrgentListBean rows under DispatchGoodsGroupGroup.
 */
package com.garmevik.bean.order;

import java.util.List;

public class OrderUrgentBean {


    /**
     * Code : 0
     * RequestID :
     * SumCount : 0
     * NoCount : 0
     * IngCount : 0
     * EdCount : 0
     * SaleSumCount : 0
     */

    private int Code = 0;
    /**
     * Unlike OrderSumBean, RequestID starts as "" while the five counts start as "0", so
     * Integer.parseInt on RequestID of a fresh instance throws.
     */
    private String RequestID = "";
    private String SumCount = "0";
    private String NoCount = "0";
    private String IngCount = "0";
    private String EdCount = "0";
    private String SaleSumCount = "0";
    /**
     * DispatchGoodsGroupGroup is not among the keys listed above and has no initialiser, so it is
     * null until its setter runs.
     */
    private List<OrderUrgentListBean> DispatchGoodsGroupGroup;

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

    /**
     * Returns the stored list itself; adding or removing rows through it changes this object's
     * contents.
     */
    public List<OrderUrgentListBean> getDispatchGoodsGroupGroup() {
        return DispatchGoodsGroupGroup;
    }

    public void setDispatchGoodsGroupGroup(List<OrderUrgentListBean> dispatchGoodsGroupGroup) {
        DispatchGoodsGroupGroup = dispatchGoodsGroupGroup;
    }


}
