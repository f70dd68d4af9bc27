/*
 * Pairs an image URL string with a boolean flag; the only constructor needs both, and the flag's
 * accessors are named isCk and setCk.
 */
package com.garmevik.bean.inquiry;

public class InquiryBomImgBean {


    private String imgUrl;
    private boolean isCk;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean ck) {
        isCk = ck;
    }

    public InquiryBomImgBean(String imgUrl, boolean isCk) {
        this.imgUrl = imgUrl;
        this.isCk = isCk;
    }
}
