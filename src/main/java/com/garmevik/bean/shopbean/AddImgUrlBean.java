package com.garmevik.bean.shopbean;

/**
 * One detail image of a goods item (a local file path or an image URL), posted on the EventBus
 * as a list when the detail images have been arranged.
 */
public class AddImgUrlBean {

    private String imgUrl;

    public AddImgUrlBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
