/*
 * Holds one row of six strings, each named after a key in the list above.
 */
package com.garmevik.bean.order;

public class OrderSumListBean {


    /**
     * Codes :
     * Customer :
     * SaleCounts :
     * Adrress :
     * Sales :
     * OcurTime :
     */

    private String Codes;
    /**
     * No field has an initialiser, so every getter returns null until its setter runs;
     * OrderUrgentListBean instead starts its strings at "".
     */
    private String Customer;
    /**
     * SaleCounts and Sales are text; this class does no numeric check or conversion.
     */
    private String SaleCounts;
    private String Adrress;
    private String Sales;
    private String OcurTime;

    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getSaleCounts() {
        return SaleCounts;
    }

    public void setSaleCounts(String saleCounts) {
        SaleCounts = saleCounts;
    }

    public String getAdrress() {
        return Adrress;
    }

    public void setAdrress(String adrress) {
        Adrress = adrress;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getOcurTime() {
        return OcurTime;
    }

    public void setOcurTime(String ocurTime) {
        OcurTime = ocurTime;
    }
}
