/*
 * Carries one tab string. The only constructor requires that string, and setStrTab can replace it
 * later.
 */
package com.garmevik.bean.epc;

public class PartTabEventBean {

    private String strTab;

    public String getStrTab() {
        return strTab;
    }

    public void setStrTab(String strTab) {
        this.strTab = strTab;
    }

    public PartTabEventBean(String strTab) {
        this.strTab = strTab;
    }
}
