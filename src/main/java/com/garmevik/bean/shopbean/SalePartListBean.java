/*
 * Groups four InventoriesGroupBean values under separate keys in a plain holder with no logic
 * between them. Each setter assigns its argument directly and each getter returns the field
 * unchanged, so every field stays null until set.
 */
package com.garmevik.bean.shopbean;

import com.garmevik.bean.backBean.InventoriesGroupBean;

public class SalePartListBean {

    /**
     * The fields start with capital letters while the accessors use the usual getX/setX form, so
     * field names and bean property names differ in case.
     */
    private InventoriesGroupBean AutopartsItem;
    private InventoriesGroupBean InventoryDetail;
    private InventoriesGroupBean UnionInventoryItem;
    private InventoriesGroupBean ComponentItem;

    public InventoriesGroupBean getComponentItem() {
        return ComponentItem;
    }

    public void setComponentItem(InventoriesGroupBean componentItem) {
        ComponentItem = componentItem;
    }

    public void setAutopartsItem(InventoriesGroupBean autopartsItem) {
        AutopartsItem = autopartsItem;
    }

    public InventoriesGroupBean getInventoryDetail() {
        return InventoryDetail;
    }

    public void setInventoryDetail(InventoriesGroupBean inventoryDetail) {
        InventoryDetail = inventoryDetail;
    }

    public InventoriesGroupBean getUnionInventoryItem() {
        return UnionInventoryItem;
    }

    public void setUnionInventoryItem(InventoriesGroupBean unionInventoryItem) {
        UnionInventoryItem = unionInventoryItem;
    }

    public InventoriesGroupBean getAutopartsItem() {
        return AutopartsItem;
    }
}
