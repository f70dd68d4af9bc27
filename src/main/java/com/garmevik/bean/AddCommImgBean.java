/*
 * Holds an image path, empty by default, and an int isShow value, both set by the only constructor
 * and changeable through setters.
 */
package com.garmevik.bean;

public class AddCommImgBean {
    private String imgPath = "";
    private int isShow = 0;

    public AddCommImgBean(String imgPath, int isShow) {
        this.imgPath = imgPath;
        this.isShow = isShow;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
