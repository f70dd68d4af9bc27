/*
 * Carries a subset of FinancialsGroup's figures, but AR, AP and CreditAmt are Strings here while
 * NeedAmount stays a float, so copying between the two classes needs an explicit conversion by the
 * caller. Every accessor only reads or overwrites its field.
 */
package com.garmevik.bean.backBean;

public class FinancialsGroupBean {
    private String CustomerSupplier="";//对方单位
    private String CustomerSupplierType="";//单位类型
    /**
     * Stored as text with no numeric check, so a value such as "abc" is kept unchanged.
     */
    private String AR="";//对方应收
    private String AP="";//对方应付
    /**
     * The only numeric field in this class; it defaults to 0.0f.
     */
    private float NeedAmount=0.0f;//申请授信金额
    private String CreditAmt="";//信用额度
    private String ReconciliationDay="";//对账日
    private String SettlementDay="";//结账日

    public String getCustomerSupplier(){return CustomerSupplier;}
    public void   setCustomerSupplier(String value){this.CustomerSupplier=value;}

    public String getCustomerSupplierType(){return CustomerSupplierType;}
    public void setCustomerSupplierType(String value){this.CustomerSupplierType=value;}

    public String   getAR(){return AR;}
    public void setAR(String value){this.AR=value;}

    public String getAP(){return AP;}
    public void setAP(String value){this.AP=value;}

    public float getNeedAmount(){return NeedAmount;}
    public void setNeedAmount(float value){this.NeedAmount=value;}

    public String getCreditAmt(){return CreditAmt;}
    public void setCreditAmt(String value){this.CreditAmt=value;}

    public String getReconciliationDay(){return ReconciliationDay;}
    public void setReconciliationDay(String value){this.ReconciliationDay=value;}

    public String getSettlementDay(){return SettlementDay;}
    public void setSettlementDay(String value){this.SettlementDay=value;}
}
