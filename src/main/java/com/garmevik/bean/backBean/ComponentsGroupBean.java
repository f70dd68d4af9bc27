/*
 * Wraps a single ComponentItemBean reference, which stays null until setComponentItem stores one.
 */
package com.garmevik.bean.backBean;

public class ComponentsGroupBean {

    private ComponentItemBean ComponentItem;

    public ComponentItemBean getComponentItem() {
        return ComponentItem;
    }

    public void setComponentItem(ComponentItemBean componentItem) {
        this.ComponentItem = componentItem;
    }
}
