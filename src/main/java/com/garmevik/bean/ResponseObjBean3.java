/*
 * Pairs an int total, 0 by default, with a RechargeRecordBean list that is null until setItems
 * runs; getItems returns that same list, not a copy.
 */
package com.garmevik.bean;

import java.util.List;

public class ResponseObjBean3 {
    private int CustomTotalNum;
    private List<RechargeRecordBean> Items;

    public int getCustomTotalNum() {
        return CustomTotalNum;
    }

    public void setCustomTotalNum(int customTotalNum) {
        CustomTotalNum = customTotalNum;
    }

    public List<RechargeRecordBean> getItems() {
        return Items;
    }

    public void setItems(List<RechargeRecordBean> items) {
        Items = items;
    }
}
