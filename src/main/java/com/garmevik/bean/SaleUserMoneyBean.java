/*
 * Holds an int and two strings, all set through its only constructor and changeable afterwards
 * through setters.
 */
package com.garmevik.bean;

public class SaleUserMoneyBean {
    private int iRgb;
    private String strUser;
    private String strMoney;

    public int getiRgb() {
        return iRgb;
    }

    public void setiRgb(int iRgb) {
        this.iRgb = iRgb;
    }

    public String getStrUser() {
        return strUser;
    }

    public void setStrUser(String strUser) {
        this.strUser = strUser;
    }

    public String getStrMoney() {
        return strMoney;
    }

    public void setStrMoney(String strMoney) {
        this.strMoney = strMoney;
    }

    /**
     * With this constructor declared there is no no-argument constructor, so every instance must
     * be built with all three values.
     */
    public SaleUserMoneyBean(int iRgb, String strUser, String strMoney) {
        this.iRgb = iRgb;

        this.strUser = strUser;
        this.strMoney = strMoney;
    }
}
