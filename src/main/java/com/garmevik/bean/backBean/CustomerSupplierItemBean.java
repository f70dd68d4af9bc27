/*
 * Wraps one CustomerListBean under the CustomerSupplierItem field; it stays null until the setter
 * stores a reference.
 */
package com.garmevik.bean.backBean;

public class CustomerSupplierItemBean {

    private CustomerListBean CustomerSupplierItem;

    public CustomerListBean getCustomerSupplierItem() {
        return CustomerSupplierItem;
    }

    public void setCustomerSupplierItem(CustomerListBean CustomerSupplierItem) {
        this.CustomerSupplierItem = CustomerSupplierItem;
    }
}
