/*
 * Holds one component image record as five strings, with getters and setters that read and write
 * each field directly. Every field starts as an empty string, so a getter returns "" rather than
 * null unless a setter has stored null.
 */
package com.garmevik.bean.bill;

import java.io.Serializable;

public class PartImgBean implements Serializable {
    private String ComponentId = "";
    private String ComponentImgUrl = "";
    private String ImgID = "";
    private String OccurTime = "";
    private String Memo = "";

    public PartImgBean() {
    }

    /**
     * Fills only the image URL and image ID; ComponentId, OccurTime and Memo keep their ""
     * defaults until their setters run.
     */
    public PartImgBean(String componentImgUrl, String imgID) {
        ComponentImgUrl = componentImgUrl;
        ImgID = imgID;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getComponentImgUrl() {
        return ComponentImgUrl;
    }

    public void setComponentImgUrl(String componentImgUrl) {
        ComponentImgUrl = componentImgUrl;
    }

    public String getImgID() {
        return ImgID;
    }

    public void setImgID(String imgID) {
        ImgID = imgID;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
