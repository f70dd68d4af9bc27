/*
 * Carries one tab-type number set by its only constructor; the field has package access, so code
 * in the same package can bypass the accessors.
 */
package com.garmevik.bean.eventbean;

public class EventNoShopBean {


    int intTabType = 0;

    public EventNoShopBean(int intTabType) {
        this.intTabType = intTabType;
    }

    public int getIntTabType() {
        return intTabType;
    }

    public void setIntTabType(int intTabType) {
        this.intTabType = intTabType;
    }
}
