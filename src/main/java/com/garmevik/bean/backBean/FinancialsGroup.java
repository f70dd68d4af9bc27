/*
 * Holds one counterparty's balances, credit terms and contact details as independent values. Every
 * field is private and is reached only through a getter that returns it and a setter that
 * overwrites it, with no validation and no figure derived from another. Strings start as "" and
 * amounts as 0.00f, so a new instance returns no null until a setter stores one. Instances share
 * no state, and the setters can be called in any order.
 */
package com.garmevik.bean.backBean;

public class FinancialsGroup {
    private String CustomerSupplier="";//对方单位
    private String CustomerSupplierType="";//单位类型
    /**
     * Amounts are floats, so each keeps only about seven significant decimal digits; for example,
     * 123456.78f is held as 123456.78125.
     */
    private float AR=0.00f;//对方应收款
    private float AP=0.00f;
    private float ARBalance=0.00f;//对方预收款
    private float APBalance=0.00f;
    /**
     * Nothing here recomputes this from CreditAmt, UnpaidAmt or AR, so it stays whatever the last
     * setBalance call stored.
     */
    private float Balance=0.00f;//本店对此对方单位的剩余额度
    private float NeedAmount=0.00f;
    private float CreditAmt=0.00f;//信用额度
    private float UnpaidAmt=0.00f;//未结账款
    /**
     * The day fields are free text with no parsing or range check, so any format the caller passes
     * is kept.
     */
    private String ReconciliationDay="";//对账日
    private String SettlementDay="";//结账日
    private String SourceId="";//信用额度来源
    private String SourceDesc="";
    private String Contract="";//对方联系人
    private String Mobile="";//手机
    private String Telephone="";//电话
    private String Address="";//地址

    public String getCustomerSupplier(){return CustomerSupplier;}
    public void   setCustomerSupplier(String value){this.CustomerSupplier=value;}

    public String getCustomerSupplierType(){return CustomerSupplierType;}
    public void setCustomerSupplierType(String value){this.CustomerSupplierType=value;}

    public float   getAR(){return AR;}
    public void setAR(float value){this.AR=value;}

    public float getAP(){return AP;}
    public void setAP(float value){this.AP=value;}

    public float getARBalance(){return ARBalance;}
    public void setARBalance(float value){this.ARBalance=value;}

    public float getAPBalance(){return APBalance;}
    public void setAPBalance(float value){this.APBalance=value;}

    public float getBalance(){return Balance;}
    public void setBalance(float value){this.Balance=value;}

    public float getNeedAmount(){return NeedAmount;}
    public void setNeedAmount(float value){this.NeedAmount=value;}

    public float getCreditAmt(){return CreditAmt;}
    public void setCreditAmt(float value){this.CreditAmt=value;}

    public String getReconciliationDay(){return ReconciliationDay;}
    public void setReconciliationDay(String value){this.ReconciliationDay=value;}

    public String getSettlementDay(){return SettlementDay;}
    public void setSettlementDay(String value){this.SettlementDay=value;}

    public String getSourceId(){return SourceId;}
    public void setSourceId(String value){this.SourceId=value;}

    public String getSourceDesc(){return SourceDesc;}
    public void setSourceDesc(String value){this.SourceDesc=value;}

    public String getContract(){return Contract;}
    public void setContract(String value){this.Contract=value;}

    public String getMobile(){return Mobile;}
    public void setMobile(String value){this.Mobile=value;}

    public String getAddress(){return Address;}
    public void setAddress(String value){this.Address=value;}

    public float getUnpaidAmt(){return UnpaidAmt;}
    public void setUnpaidAmt(float value){this.UnpaidAmt=value;}

    public String getTelephone(){return Telephone;}
    public void setTelephone(String value){this.Telephone=value;}
}
