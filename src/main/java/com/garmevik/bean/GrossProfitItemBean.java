package com.garmevik.bean;

/**
 * Holds an int colorId and three strings for name, money and date, all set by the only
 * constructor.
 */
public class GrossProfitItemBean {
    private int colorId;
    /**
     * gpMoney is text, so no arithmetic happens here; callers must parse it themselves.
     */
    private String gpName, gpMoney, gpDate;

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getGpMoney() {
        return gpMoney;
    }

    public void setGpMoney(String gpMoney) {
        this.gpMoney = gpMoney;
    }

    public String getGpDate() {
        return gpDate;
    }

    public void setGpDate(String gpDate) {
        this.gpDate = gpDate;
    }

    public GrossProfitItemBean(int colorId, String gpName, String gpMoney, String gpDate) {
        this.colorId = colorId;
        this.gpName = gpName;
        this.gpMoney = gpMoney;
        this.gpDate = gpDate;
    }
}
