package com.garmevik.bean;

/**
 * A published app version as APPUpdateDialog shows it: the poster image, the APK address, and
 * Compatibility (1 = this version must be installed, the dialog cannot be closed; other values =
 * optional).
 */
public class APPUpdateBean {

    private String ImgUrl;
    private String AppUrl;
    private int Compatibility;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public int getCompatibility() {
        return Compatibility;
    }

    public void setCompatibility(int compatibility) {
        Compatibility = compatibility;
    }
}
