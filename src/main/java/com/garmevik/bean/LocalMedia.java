package com.garmevik.bean;

/**
 * One image or video of a grid: its path or URL and its type, "image/png" or "video/mp4".
 */
public class LocalMedia {

    private String path;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
