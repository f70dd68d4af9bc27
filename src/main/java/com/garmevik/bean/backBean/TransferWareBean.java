/*
 * Holds ten string fields for a voucher header, VoucherCode, OccurTime, Quantity, staff, audit and
 * memo, each starting empty, with plain accessors. It implements Serializable, so instances can be
 * written with Java object serialization; with no serialVersionUID declared, the JVM derives one
 * from the class shape, so changing the fields can make earlier serialized forms unreadable.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

public class TransferWareBean implements Serializable{
    /**
     * These fields match the header fields of TransfersDetaBean, which adds Code, RequestID and a
     * list of lines.
     */
    private String VoucherCode = "";
    private String OccurTime = "";
    private String Quantity = "";
    private String Sales = "";
    private String PrintTimes = "";
    private String Operator = "";
    /**
     * Audited is a string, so any audit state is compared as text rather than as a boolean.
     */
    private String Audited = "";
    private String Auditor = "";
    private String Memo = "";
    private String AuditTime = ""; // 审核时间

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String VoucherCode) {
        this.VoucherCode = VoucherCode;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String OccurTime) {
        this.OccurTime = OccurTime;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String Sales) {
        this.Sales = Sales;
    }

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String PrintTimes) {
        this.PrintTimes = PrintTimes;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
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
