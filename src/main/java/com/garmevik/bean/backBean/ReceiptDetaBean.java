/*
 * Describes one receipt voucher in detail, laid out like PayMentDetaBean: result code, request ID,
 * audit fields, a ReceiveVoucherInfoEntity header and a list of ReceiveVoucherDetailsGroupEntity
 * rows, each wrapping one ReceiveVoucherDetailEntity. The outer fields have no initializers, so
 * the header and list are null until set. Inside the header every field starts empty or at 0,
 * while a detail row's strings start null. All classes implement Serializable, so the stored List
 * instance must be serializable for the whole bean to serialize.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;
import java.util.List;

public class ReceiptDetaBean implements Serializable {

    /**
     * Stays 0 until setCode runs. Nothing in this class interprets the value.
     */
    private int Code;
    private String RequestID;
    private String Audited;
    private String Auditor;
    private String AuditTime;

    /**
     * Null until set, so guard before reading header fields, even though those fields default to
     * empty or 0 once a header exists.
     */
    private ReceiveVoucherInfoEntity ReceiveVoucherInfo;

    /**
     * Stored and returned as the same reference with no copy, so a caller that adds or removes
     * rows changes this bean's list. Each row is read with get(i).getReceiveVoucherDetail().
     */
    private List<ReceiveVoucherDetailsGroupEntity> MobileReceiveVoucherDetailsGroup;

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


    public ReceiveVoucherInfoEntity getReceiveVoucherInfo() {
        return ReceiveVoucherInfo;
    }

    public void setReceiveVoucherInfo(ReceiveVoucherInfoEntity payVoucherInfo) {
        ReceiveVoucherInfo = payVoucherInfo;
    }

    public List<ReceiveVoucherDetailsGroupEntity> getMobileReceiveVoucherDetailsGroup() {
        return MobileReceiveVoucherDetailsGroup;
    }

    public void setMobileReceiveVoucherDetailsGroup(List<ReceiveVoucherDetailsGroupEntity> mobilePayVoucherDetailsGroup) {
        MobileReceiveVoucherDetailsGroup = mobilePayVoucherDetailsGroup;
    }

    /**
     * The receipt header, with the same fields and defaults as ReceiveVoucherInfoBean but as a
     * separate type, so converting between the two means copying each field.
     */
    public static class ReceiveVoucherInfoEntity implements Serializable{
        private String VoucherCode = "";//单据编号
        private String OccurTime = "";//填制日期
        private String CustomerSupplier = "";//交易对象
        private String PayType = "";//付款方式
        /**
         * AR, AP, CheapAmt and Amount are floats set to 0. A value such as 0.1 is held only
         * approximately, so format to a fixed number of decimals for display.
         */
        private float AR = 0.00f;//应收 零
        private float AP = 0.00f;//应付
        private float CheapAmt = 0.00f;//优惠 零
        private float Amount = 0.00f;//实收实付 零
        private String Account = "";//银行账户
        private String Sales = "";//经手人
        private String Operator = "";//操作员
        private String Memo = "";//摘要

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

    /**
     * Holds one detail row and nothing else. The doc comment above gives sample values for the
     * row's fields rather than for this class.
     */
    public static class ReceiveVoucherDetailsGroupEntity implements Serializable{

        /**
         * VoucherCode : PF201503090005
         * VoucherType : 11
         * OccurTime : 2015-03-09 00:00:00
         * CustomerSupplier : 搜索点
         * AR : 0.0
         * AP : 100.0
         * PayAmt : 10.0
         * Sales : 系统管理员
         */

        private ReceiveVoucherDetailEntity ReceiveVoucherDetail;

        public ReceiveVoucherDetailEntity getReceiveVoucherDetail() {
            return ReceiveVoucherDetail;
        }

        public void setReceiveVoucherDetail(ReceiveVoucherDetailEntity payVoucherDetail) {
            ReceiveVoucherDetail = payVoucherDetail;
        }

        /**
         * One detail row. Unlike the header, its fields have no initializers, so strings are null
         * and amounts are 0 until set.
         */
        public static class ReceiveVoucherDetailEntity implements Serializable {
            private String VoucherCode;
            private String VoucherType;
            private String OccurTime;
            private String CustomerSupplier;
            /**
             * The three amounts are independent. Nothing here derives PayAmt from AR or AP or
             * checks it against them.
             */
            private float AR;
            private float AP;
            private float PayAmt;
            /**
             * 经手人
             */
            private String Sales;

            public String getVoucherCode() {
                return VoucherCode;
            }

            public void setVoucherCode(String voucherCode) {
                VoucherCode = voucherCode;
            }

            public String getVoucherType() {
                return VoucherType;
            }

            public void setVoucherType(String voucherType) {
                VoucherType = voucherType;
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

            public float getPayAmt() {
                return PayAmt;
            }

            public void setPayAmt(float payAmt) {
                PayAmt = payAmt;
            }

            public String getSales() {
                return Sales;
            }

            public void setSales(String sales) {
                Sales = sales;
            }
        }
    }
}
