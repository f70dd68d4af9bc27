/*
 * Holds a tab position, a name string and an order type; there is no no-argument constructor, so
 * every instance starts with tabPos and strName given.
 */
package com.garmevik.bean.eventbean;

public class EventTabName {

    private int tabPos;
    private String strName;
    private int orderType;


    public int getTabPos() {
        return tabPos;
    }

    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Leaves orderType at the int default 0, so getOrderType returns 0 until setOrderType is
     * called.
     */
    public EventTabName(int tabPos, String strName) {
        this.tabPos = tabPos;
        this.strName = strName;
    }

    public EventTabName(int orderType, int tabPos, String strName) {
        this.orderType = orderType;
        this.tabPos = tabPos;
        this.strName = strName;
    }
}
