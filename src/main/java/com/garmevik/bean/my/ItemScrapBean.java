package com.garmevik.bean.my;

import java.io.Serializable;

/**
 * One scrap car of GetCarRecoveryList ("items"): its service code, time, brand and model, the
 * owner's IM key, and its images and videos as comma-separated URLs. Serializable, since the list
 * hands it to the detail screen.
 */
public class ItemScrapBean implements Serializable {

    private String carServiceCode;
    private String createTime;
    private String brand;
    private String vehicleMode;
    private String imageUrl;
    private String videoUrl;
    private String imKey;

    public String getCarServiceCode() {
        return carServiceCode;
    }

    public void setCarServiceCode(String carServiceCode) {
        this.carServiceCode = carServiceCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }
}
