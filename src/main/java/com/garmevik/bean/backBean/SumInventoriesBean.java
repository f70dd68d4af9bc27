/*
 * Wraps one InventoryDetailBean, held by reference and null until setInventoryDetail is called.
 */
package com.garmevik.bean.backBean;

public class SumInventoriesBean {
    private InventoryDetailBean InventoryDetail;

    public InventoryDetailBean getInventoryDetail() {
        return InventoryDetail;
    }

    public void setInventoryDetail(InventoryDetailBean InventoryDetail) {
        this.InventoryDetail = InventoryDetail;
    }
}
