/*
 * Serializable bundle of filter criteria for a finance query. Every field starts with a default
 * (empty text, a fixed wide time window, or a status code), so no field starts null and a caller
 * only sets what narrows the search.
 */
package com.garmevik.bean.reqbean;

import java.io.Serializable;

public class ReqFinanceBean implements Serializable {
    /**
     * BeginTime : 20000101000000
     * EndTime : 20301231235959
     * CustomerSupplier : SSS
     * CustomerSupplierType :
     * SettlementStatus : 2  单项状态 该查询参数中：FinanceType=应收款时 0表示未结清，1表示已结清，2表示全部  FinanceType=应付款时 0表示未结清，1表示已结清，2表示部分已结清，3表示已结清/部分已结清，4表示全部
     * PayType :
     * FinanceType : 1 单据类型 0 应收款, 1 应付款, 2: 营业外收支
     * DateType : 0 主要是查询时间 0 交易时间, 1 结清时间, 2 付款到期日期
     * Operator :
     * Sales :
     * Auditor :
     * VoucherCode :
     * StoreId : 87
     */

    /*
    * 门店ID
    * **/
    private int StoreId;

    /*
    * 开始时间:20170217121432
    **/
    private String BeginTime = "20000101000000";

    /*
    * 结束时间:20170217121432000
    * */
    private String EndTime = "20301231235959";

    /*
    * 客户/供应商
    * **/
    private String CustomerSupplier = "";

    /*
    * 客户/供应商类型
    * */
    private String CustomerSupplierType = "";
    /*
    *  结清状态（0 表示未结清，1 表示已结清，2 表示全部）
    * */
    private int SettlementStatus = 2;

    /*
    * 付款方式
    * **/
    private String PayType = "";

    /*
    *  0:应收款    1:应付款    2:收支
    * */
    private int FinanceType = 0;

    /*
    *  0:交易时间    1:结清时间  2:付款期限
    * */
    private int DateType = 0;
    /*
    *  操作人
    * */
    private String Operator = "";
    /*
    *  业务员
    * */
    private String Sales = "";
    /*
    *  审核人
    * */
    private String Auditor = "";
    /*
    * 单据号
    * */
    private String VoucherCode = "";

    /**
     * StoreId has no initializer, so it reads 0 until setStoreId is called.
     */
    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    /**
     * Expects the same fixed-width digit timestamp text as the default. The value is stored
     * unchecked, so a malformed or reversed range is kept exactly as given.
     */
    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * The same format rule applies as for setBeginTime. Keeping EndTime after BeginTime is the
     * caller's job, since no setter compares the two.
     */
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCustomerSupplier() {
        return CustomerSupplier;
    }

    public void setCustomerSupplier(String customerSupplier) {
        CustomerSupplier = customerSupplier;
    }

    public String getCustomerSupplierType() {
        return CustomerSupplierType;
    }

    public void setCustomerSupplierType(String customerSupplierType) {
        CustomerSupplierType = customerSupplierType;
    }

    public int getSettlementStatus() {
        return SettlementStatus;
    }

    /**
     * The default 2 keeps its "all records" meaning only while FinanceType is 0. After
     * setFinanceType(1), the same 2 selects partially settled payables, so set both fields
     * together.
     */
    public void setSettlementStatus(int settlementStatus) {
        SettlementStatus = settlementStatus;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public int getFinanceType() {
        return FinanceType;
    }

    /**
     * Changing the type does not reset SettlementStatus, so re-check that value after this call.
     */
    public void setFinanceType(int financeType) {
        FinanceType = financeType;
    }

    public int getDateType() {
        return DateType;
    }

    /**
     * Selects which date BeginTime and EndTime are matched against. Any int is accepted, with no
     * range check.
     */
    public void setDateType(int dateType) {
        DateType = dateType;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }
}
