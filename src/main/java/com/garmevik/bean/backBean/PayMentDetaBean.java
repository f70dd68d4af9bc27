/*
 * Describes one payment voucher in detail: a result code and request ID, audit fields, a
 * PayVoucherInfoEntity header and a list of PayVoucherDetailsGroupEntity rows, each wrapping one
 * PayVoucherDetailEntity. The outer class and every nested class implement Serializable. The whole
 * bean serializes only if the List instance stored is itself serializable. No field in any of
 * these classes has an initializer, so strings, the header and the list are null until set, and
 * amounts are 0.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;
import java.util.List;

public class PayMentDetaBean implements Serializable {

    private int Code;
    private String RequestID;
    /**
     * Audit status, auditor and audit time are plain strings. Nothing here parses AuditTime or
     * limits Audited to particular values.
     */
    private String Audited;
    private String Auditor;
    private String AuditTime;

    /**
     * Null until setPayVoucherInfo runs, so check it before reading any header field through it.
     */
    private PayVoucherInfoEntity PayVoucherInfo;

    /**
     * Each element is a wrapper around one detail row, so reading a row takes two steps:
     * get(i).getPayVoucherDetail(). The setter keeps and the getter returns the same list
     * reference, so rows a caller adds or removes change this bean.
     */
    private List<PayVoucherDetailsGroupEntity> MobilePayVoucherDetailsGroup;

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


    public PayVoucherInfoEntity getPayVoucherInfo() {
        return PayVoucherInfo;
    }

    public void setPayVoucherInfo(PayVoucherInfoEntity payVoucherInfo) {
        PayVoucherInfo = payVoucherInfo;
    }

    public List<PayVoucherDetailsGroupEntity> getMobilePayVoucherDetailsGroup() {
        return MobilePayVoucherDetailsGroup;
    }

    public void setMobilePayVoucherDetailsGroup(List<PayVoucherDetailsGroupEntity> mobilePayVoucherDetailsGroup) {
        MobilePayVoucherDetailsGroup = mobilePayVoucherDetailsGroup;
    }

    /**
     * A separate type from PayMentOrderBean.PayVoucherInfoEntity with the same fields but no
     * defaults, so one cannot be assigned to the other and copying means field by field. The
     * amounts are float, so a value such as 0.1 is held only approximately; format with fixed
     * decimals for display.
     */
    public static class PayVoucherInfoEntity implements Serializable{
        private String VoucherCode;
        private String OccurTime;
        private String CustomerSupplier;
        private String PayType;
        private float AR;
        private float AP;
        private float CheapAmt;
        private float Amount;
        private String Account;
        private String Sales;
        private String Operator;
        private String Memo;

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
     * Holds one detail row and nothing else. The doc comment above lists sample values for the
     * row's fields, not for this class.
     */
    public static class PayVoucherDetailsGroupEntity implements Serializable{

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

        private PayVoucherDetailEntity PayVoucherDetail;

        public PayVoucherDetailEntity getPayVoucherDetail() {
            return PayVoucherDetail;
        }

        public void setPayVoucherDetail(PayVoucherDetailEntity payVoucherDetail) {
            PayVoucherDetail = payVoucherDetail;
        }

        /**
         * One detail row with its own voucher code and type, time, counterparty and three amounts.
         * All strings are null and all amounts 0 until set.
         */
        public static class PayVoucherDetailEntity implements Serializable {
            private String VoucherCode;
            private String VoucherType;
            private String OccurTime;
            private String CustomerSupplier;
            /**
             * AR, AP and PayAmt are independent values. Nothing here computes one from another or
             * checks that PayAmt stays within AR or AP.
             */
            private float AR;
            private float AP;
            private float PayAmt;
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
