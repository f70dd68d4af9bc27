package com.garmevik.bean;

/**
 * Pairs an int image id with a message string, both set by the only constructor.
 */
public class HomeAddBean {
    private int imgId;
    private String strMsg;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public HomeAddBean(int imgId, String strMsg) {
        this.imgId = imgId;
        this.strMsg = strMsg;
    }
}
