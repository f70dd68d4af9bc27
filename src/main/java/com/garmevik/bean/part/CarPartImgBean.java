package com.garmevik.bean.part;

/**
 * The catalogue picture of a part (result of the "getImgByCode" query): the image address and the
 * part's position number on it.
 */
public class CarPartImgBean {
    private String imgUrl;
    private String partNum;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }
}
