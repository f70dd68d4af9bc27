/*
 * Pairs an int total, 0 by default, with an ItemPartQueryTwo list that is null until set.
 */
package com.garmevik.bean;

import com.garmevik.bean.part.ItemPartQueryTwo;

import java.util.List;

public class ResponseObjBean2 {
    private int CustomTotalNum;
    private List<ItemPartQueryTwo> Items;

    public int getCustomTotalNum() {
        return CustomTotalNum;
    }

    public void setCustomTotalNum(int customTotalNum) {
        CustomTotalNum = customTotalNum;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<ItemPartQueryTwo> getItems() {
        return Items;
    }

    public void setItems(List<ItemPartQueryTwo> items) {
        Items = items;
    }
}
