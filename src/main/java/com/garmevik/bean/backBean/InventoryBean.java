/*
 * Carries the summary of one count voucher: its code, warehouse, times, difference quantity and
 * amount, sales, operator, print count, audit state, auditor and memo. Every property is a String
 * starting empty, even the numeric, time and True/False ones. Parsing therefore happens outside
 * this class, and each getter returns exactly what was last set.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

/**
 * Serializable, unlike InventoryDetaBean, which holds the same header fields plus a list of rows;
 * nothing here converts between the two.
 */
public class InventoryBean implements Serializable{


    /**
     * VoucherCode : 盘点单号
     * Repository : 仓库
     * OccurTime : 盘点时间
     * DiffQty : 差异数量
     * DiffAmt : 差异金额
     * Sales : 销售金额
     * Operator : 操作人
     * PrintTimes : 打印次数
     * Audited : 审核状态 True 审核 False未审核
     * Auditor : 审核人名字
     * Memo : 备注
     */

    private String VoucherCode = "";
    private String Repository = "";
    private String OccurTime = "";
    private String DiffQty = "";
    private String DiffAmt = "";
    private String Sales = "";
    private String Operator = "";
    private String PrintTimes = "";
    /**
     * Audited is free text: no check limits it to True or False, and its empty default is neither.
     */
    private String Audited = "";
    private String Auditor = "";
    private String Memo = "";
    /**
     * AuditTime is absent from the list above and also starts empty.
     */
    private String AuditTime = "";

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    /**
     * The parameter shares the field's name, so it is this. that reaches the field; a bare
     * assignment would leave VoucherCode empty. The other capitalised setters rely on the same
     * thing.
     */
    public void setVoucherCode(String VoucherCode) {
        this.VoucherCode = VoucherCode;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String Repository) {
        this.Repository = Repository;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String OccurTime) {
        this.OccurTime = OccurTime;
    }

    public String getDiffQty() {
        return DiffQty;
    }

    public void setDiffQty(String DiffQty) {
        this.DiffQty = DiffQty;
    }

    public String getDiffAmt() {
        return DiffAmt;
    }

    public void setDiffAmt(String DiffAmt) {
        this.DiffAmt = DiffAmt;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String Sales) {
        this.Sales = Sales;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String PrintTimes) {
        this.PrintTimes = PrintTimes;
    }

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String Audited) {
        this.Audited = Audited;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String Auditor) {
        this.Auditor = Auditor;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }
}
