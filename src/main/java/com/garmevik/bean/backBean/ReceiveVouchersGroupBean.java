package com.garmevik.bean.backBean;

import java.io.Serializable;

/**
 * One receipt voucher of the receipt list (MobileReceiveVouchersGroup of BaseListBean): the audit
 * header and the voucher itself. Audited is the text "True" once audited. The receipt twin of
 * PayMentOrderBean.
 */
public class ReceiveVouchersGroupBean implements Serializable {
    private String Audited = "";
    private String Auditor = "";
    private String AuditTime = "";
    private ReceiveVoucherInfoBean ReceiveVoucherInfo;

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

    public ReceiveVoucherInfoBean getReceiveVoucherInfo() {
        return ReceiveVoucherInfo;
    }

    public void setReceiveVoucherInfo(ReceiveVoucherInfoBean receiveVoucherInfo) {
        ReceiveVoucherInfo = receiveVoucherInfo;
    }
}
