/*
 * Wraps a single StoresInfoBean, which is null until setStoresInfo is called.
 */
package com.garmevik.bean;

public class StoreItemBean {

    private StoresInfoBean StoresInfo;

    public StoresInfoBean getStoresInfo() {
        return StoresInfo;
    }

    public void setStoresInfo(StoresInfoBean StoresInfo) {
        this.StoresInfo = StoresInfo;
    }


}
