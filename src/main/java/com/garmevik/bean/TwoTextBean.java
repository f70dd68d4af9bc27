package com.garmevik.bean;

/**
 * One label/value row of the sale-bill dialogs' price history list (left text: strKey, right text: strValue).
 */
public class TwoTextBean {

    private String strKey;
    private String strValue;

    public TwoTextBean() {
    }

    public TwoTextBean(String strKey, String strValue) {
        this.strKey = strKey;
        this.strValue = strValue;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
