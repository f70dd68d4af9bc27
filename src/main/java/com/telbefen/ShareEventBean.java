/*
 * Holds a single integer share type, set at construction and readable or replaceable through the
 * getter and setter.
 */
package com.telbefen;

public class ShareEventBean {

    private int shartType;
    public int getShartType() {
        return shartType;
    }

    public void setShartType(int shartType) {
        this.shartType = shartType;
    }

    public ShareEventBean(int shartType) {
        this.shartType = shartType;
    }
}
