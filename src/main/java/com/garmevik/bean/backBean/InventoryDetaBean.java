/*
 * Carries one count voucher together with its rows: a Code and a RequestID, the same text header
 * fields as InventoryBean, and VerificationDetailssGroup, a list of InventoryDetaListBean rows
 * shaped like the sample in the comment below. All header strings start empty and Code starts at
 * 0. Nothing is computed, so DiffQty and DiffAmt are not derived from the rows.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class InventoryDetaBean {

    /**
     * VoucherCode : n盘点单号
     * Repository : 仓库
     * OccurTime : 盘点时间
     * DiffQty : 差异数量
     * DiffAmt : 差异金额
     * Sales : 销售金额
     * Operator : 操作人
     * Audited : 审核状态  True 审核 False未审核
     * Auditor : 审核人名字
     * Memo : 备注
     * VerificationDetailssGroup : [{"InventoryId":"0","ComponentCode":"pjhm2017072400003","ComponentName":"--","Brand":"","Unit":"升","Origin":"台湾","VehicleBrand":"viva","VehicleMode":"","Quantity":14,"VerifyQty":0,"CostPrice":223,"Location":"","OriLocation":""}]
     */
    private int Code = 0;
    /**
     * RequestID and Code are extra to InventoryBean's fields, and the class attaches no meaning to
     * either value.
     */
    private String RequestID = "";
    private String VoucherCode = "";
    private String Repository = "";
    private String OccurTime = "";
    private String DiffQty = "";
    private String DiffAmt = "";
    private String Sales = "";
    private String Operator = "";
    private String Audited = "";
    private String Auditor = "";
    private String Memo = "";
    private String PrintTimes = "";
    private String AuditTime = "";

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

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

    public String getVoucherCode() {
        return VoucherCode;
    }

    /**
     * As in the other capitalised setters, this. is needed because the parameter hides the field.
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

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String printTimes) {
        PrintTimes = printTimes;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this bean. Before any set it returns null, since the field has no initializer.
     */
    public List<InventoryDetaListBean> getVerificationDetailssGroup() {
        return VerificationDetailssGroup;
    }

    /**
     * Keeps the caller's list reference as given, null included, so later changes the caller makes
     * to that list show through the getter.
     */
    public void setVerificationDetailssGroup(List<InventoryDetaListBean> VerificationDetailssGroup) {
        this.VerificationDetailssGroup = VerificationDetailssGroup;
    }

    /**
     * Unlike the string fields, this starts null rather than empty, so iterating it on an
     * untouched bean throws NullPointerException.
     */
    private List<InventoryDetaListBean> VerificationDetailssGroup;


}
