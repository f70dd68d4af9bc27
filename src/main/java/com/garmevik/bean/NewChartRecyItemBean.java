/*
 * Holds one list entry's image resource id, text and text size. All three are set together by the
 * only constructor and can be changed afterwards through the setters.
 */
package com.garmevik.bean;

/**
 * 列表 item：图标、文字及字号
 */
public class NewChartRecyItemBean {
    private int imgId;
    private String strContent;
    private int textSize;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Being the only constructor, it leaves no no-argument form, so every entry is built with all
     * three values.
     */
    public NewChartRecyItemBean(int imgId, String strContent, int textSize) {
        this.imgId = imgId;
        this.strContent = strContent;
        this.textSize = textSize;
    }
}
