package com.garmevik.bean;

import java.io.Serializable;

/**
 * One choosable text item (company type, main business, brand, store name): its text, whether it
 * is chosen, and an optional number sent to the server in its place (e.g. the company type).
 */
public class ItemTextBean implements Serializable {

    private boolean click;
    private String mName;
    private int mNum;

    public ItemTextBean(boolean click, String mName) {
        this.click = click;
        this.mName = mName;
    }

    public ItemTextBean(boolean click, String mName, int mNum) {
        this.click = click;
        this.mName = mName;
        this.mNum = mNum;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }
}
