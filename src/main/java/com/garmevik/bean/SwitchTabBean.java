/*
 * Pairs a class name with a tab page number, both supplied by the only constructor and replaceable
 * later through the setters.
 */
package com.garmevik.bean;

public class SwitchTabBean {
    private String className;
    private int tabPage;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getTabPage() {
        return tabPage;
    }

    public void setTabPage(int tabPage) {
        this.tabPage = tabPage;
    }

    /**
     * Without a no-argument constructor, every instance has to be built with both values.
     */
    public SwitchTabBean(String className, int tabPage) {
        this.className = className;
        this.tabPage = tabPage;
    }
}
