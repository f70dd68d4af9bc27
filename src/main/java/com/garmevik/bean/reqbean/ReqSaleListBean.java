/*
 * Query body for listing orders of one kind, chosen by Code, with paging, sorting, audit-status
 * and time-range filters, serialized by fastjson under capitalized keys. The only constructor sets
 * paging, audit status, time range and sort direction. The text filters and Index are set
 * afterwards through setters; if never set, the text filters stay null and are absent from default
 * fastjson output.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述： 新版统计的关于采购入库 和 销售清单的 实体类
 */

public class ReqSaleListBean {
    /**
     * 客户订单[1003]，采购订单[1002]，销售订单[1200]
     */
    private int Code;
    /**
     * 页数
     */
    private int Page;
    /**
     * 每页个数
     */
    private int CountPerPage;
    /**
     * 排序条件
     */
    private String OrderField;
    /**
     * 降序
     */
    private int OrderByDescending;
    /**
     * SellRepaired:销售订单
     RepairRepaired:施工订单
     只有是销售订单和客户订单这2个才能传
     */
    private String Status;
    /**
     * 审核状态：0为未审核。-1为针对采购订单（编辑态）1 针对客户订单（审核）。
     * 3 客户订单，和采购订单 撤销。
     如果是客户订单和采购订单都为-1.如果是货品最初状态则是 0 ,而针对采购清单1为入库，-1为撤销
     */
    private int AuditedStatus;



    /**
     * These text filters start null, unlike the "" defaults in ReqSeaOrder, so an unused filter is
     * left out of the JSON rather than sent as empty text.
     */
    private String PayType;
    private String Customer;
    private String Sales;
    private String Operator;
    private String VoucherCode;
    private String VoucherType;
    /**
     * Index has no constructor parameter and defaults to 0, which is still written because an int
     * cannot be null.
     */
    private int Index;
    /**
     * Parameter order differs from field order: auditedStatus comes before the two times, and
     * orderByDescending is last. So (1200, 1, 10, 0, begin, end, 1) sets page 1 with 10 rows,
     * AuditedStatus 0 and OrderByDescending 1.
     */
    public ReqSaleListBean(int code, int page, int countPerPage, int auditedStatus, long beginTime, long endTime, int orderByDescending) {
        Code = code;
        Page = page;
        CountPerPage = countPerPage;
        AuditedStatus = auditedStatus;
        BeginTime = beginTime;
        EndTime = endTime;
        // OrderField is not a constructor parameter, so it stays null unless setOrderField is
        // called. In that case the descending flag names no sort column.
        OrderByDescending = orderByDescending;
    }

    @JSONField(name = "Index")
    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    /**
     * 开始时间
     */
    private long BeginTime;
    /**
     * 结束时间
     */
    private long EndTime;

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "Page")
    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    @JSONField(name = "CountPerPage")
    public int getCountPerPage() {
        return CountPerPage;
    }

    public void setCountPerPage(int countPerPage) {
        CountPerPage = countPerPage;
    }

    @JSONField(name = "OrderField")
    public String getOrderField() {
        return OrderField;
    }

    public void setOrderField(String orderField) {
        OrderField = orderField;
    }


    @JSONField(name = "OrderByDescending")
    public int getOrderByDescending() {
        return OrderByDescending;
    }

    public void setOrderByDescending(int orderByDescending) {
        OrderByDescending = orderByDescending;
    }

    @JSONField(name = "Status")
    public String getStatus() {
        return Status;
    }

    /**
     * Accepts any text for any Code, even though the field only applies to the order kinds named
     * in its comment.
     */
    public void setStatus(String status) {
        Status = status;
    }

    @JSONField(name = "AuditedStatus")
    public int getAuditedStatus() {
        return AuditedStatus;
    }

    public void setAuditedStatus(int auditedStatus) {
        AuditedStatus = auditedStatus;
    }

    @JSONField(name = "PayType")
    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    @JSONField(name = "Customer")
    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    @JSONField(name = "Sales")
    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    @JSONField(name = "Operator")
    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    @JSONField(name = "VoucherCode")
    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    @JSONField(name = "VoucherType")
    public String getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(String voucherType) {
        VoucherType = voucherType;
    }
    @JSONField(name = "BeginTime")
    public long getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(long beginTime) {
        BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

}
