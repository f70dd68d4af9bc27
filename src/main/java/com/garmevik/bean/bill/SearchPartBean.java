/*
 * Pairs a search text with an int type code. The one-argument constructor leaves intType at 0, and
 * no no-argument constructor exists.
 */
package com.garmevik.bean.bill;

public class SearchPartBean {
    private int intType;
    private String seaName;

    public int getIntType() {
        return intType;
    }

    public void setIntType(int intType) {
        this.intType = intType;
    }

    public String getSeaName() {
        return seaName;
    }

    public void setSeaName(String seaName) {
        this.seaName = seaName;
    }

    public SearchPartBean(int intType, String seaName) {
        this.intType = intType;
        this.seaName = seaName;
    }

    public SearchPartBean(String seaName) {
        this.seaName = seaName;
    }
}
