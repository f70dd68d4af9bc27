/*
 * Holds a payment order as three audit strings plus one PayVoucherInfoEntity header, with no
 * result code, request ID or detail rows. Unlike the header type nested in PayMentDetaBean, every
 * field of this header starts as an empty string or 0, so its getters return non-null strings
 * until a setter stores null. Both classes implement Serializable.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

public class PayMentOrderBean implements Serializable {
    private String Audited ="";
    private String Auditor ="";
    private String AuditTime ="";

    /**
     * Has no initializer, so getPayVoucherInfo returns null until a header is set, even though the
     * header's own fields have defaults.
     */
    private PayVoucherInfoEntity PayVoucherInfo;

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String audited) {
        Audited = audited;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public PayVoucherInfoEntity getPayVoucherInfo() {
        return PayVoucherInfo;
    }

    public void setPayVoucherInfo(PayVoucherInfoEntity payVoucherInfo) {
        PayVoucherInfo = payVoucherInfo;
    }

    /**
     * Same field set as PayMentDetaBean.PayVoucherInfoEntity and ReceiveVoucherInfoBean but a
     * distinct type, so moving data between them means copying each field.
     */
    public static class PayVoucherInfoEntity implements Serializable {
        private String VoucherCode ="";
        private String OccurTime ="";//填制日期
        private String CustomerSupplier ="";//交易对象
        private String PayType ="";//付款方式
        private float AR =0;//应收
        private float AP =0;//应付
        private float CheapAmt =0;//折扣金额
        /**
         * Stored separately from AR, AP and CheapAmt and never derived from them. With AR 100 and
         * CheapAmt 10 it does not become 90 here; it holds whatever the setter last put.
         */
        private float Amount =0;//实收实付
        private String Account ="";//银行账户
        private String Sales ="";//经手人
        private String Operator ="";//操作员
        private String Memo ="";//摘要

        public String getVoucherCode() {
            return VoucherCode;
        }

        public void setVoucherCode(String voucherCode) {
            VoucherCode = voucherCode;
        }

        public String getOccurTime() {
            return OccurTime;
        }

        public void setOccurTime(String occurTime) {
            OccurTime = occurTime;
        }

        public String getCustomerSupplier() {
            return CustomerSupplier;
        }

        public void setCustomerSupplier(String customerSupplier) {
            CustomerSupplier = customerSupplier;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

        public float getAR() {
            return AR;
        }

        public void setAR(float AR) {
            this.AR = AR;
        }

        public float getAP() {
            return AP;
        }

        public void setAP(float AP) {
            this.AP = AP;
        }

        public float getCheapAmt() {
            return CheapAmt;
        }

        public void setCheapAmt(float cheapAmt) {
            CheapAmt = cheapAmt;
        }

        public float getAmount() {
            return Amount;
        }

        public void setAmount(float amount) {
            Amount = amount;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getSales() {
            return Sales;
        }

        public void setSales(String sales) {
            Sales = sales;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String operator) {
            Operator = operator;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }
    }
}
