/*
 * Pairs an int total with a MyPartItemBean list that stays null until setItems is called.
 */
package com.garmevik.bean;

import java.util.List;

public class ResponseObjBean {

    private int CustomTotalNum;
    private List<MyPartItemBean> Items;




    public int getCustomTotalNum() {
        return CustomTotalNum;
    }

    /**
     * Needs this. since the parameter shares the field's name.
     */
    public void setCustomTotalNum(int CustomTotalNum) {
        this.CustomTotalNum = CustomTotalNum;
    }

    public List<MyPartItemBean> getItems() {
        return Items;
    }

    public void setItems(List<MyPartItemBean> Items) {
        this.Items = Items;
    }





}
