/*
 * Holds a transfer voucher with a Code and RequestID, the same ten header strings as
 * TransferWareBean, and a TransferDetailsGroup list of TransferDetaListBean lines. Code starts at
 * 0 and every string starts empty, but the list has no initializer, so getTransferDetailsGroup
 * returns null until a list is set. Accessors store and return references unchanged.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class TransfersDetaBean {

    private int Code = 0;
    private String RequestID = "";
    private String VoucherCode = "";
    private String OccurTime = "";
    /**
     * Quantity is a string kept apart from the lines; nothing here sums the TransferDetailsGroup
     * quantities into it, so the two can differ unless the caller sets both.
     */
    private String Quantity = "";
    private String Sales = "";
    private String Operator = "";
    private String PrintTimes = "";
    private String Audited = "";
    private String Auditor = "";
    private String AuditTime = "";
    private String Memo = "";
    private List<TransferDetaListBean> TransferDetailsGroup;

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String audited) {
        Audited = audited;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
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

    /**
     * On a bean whose list was never set this returns null, so callers iterating the result must
     * check for null first.
     */
    public List<TransferDetaListBean> getTransferDetailsGroup() {
        return TransferDetailsGroup;
    }

    /**
     * Stores the given list itself, so adding to or removing from it afterwards changes what
     * getTransferDetailsGroup returns.
     */
    public void setTransferDetailsGroup(List<TransferDetaListBean> TransferDetailsGroup) {
        this.TransferDetailsGroup = TransferDetailsGroup;
    }
}
