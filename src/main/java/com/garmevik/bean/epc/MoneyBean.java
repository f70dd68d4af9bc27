/*
 * Holds one set of prices tied to an oeId: a guide price and six marketPrice strings, each with a
 * plain getter and setter. Every value is text and null until set, so a sum or comparison has to
 * parse each one and skip those that are missing. The same seven price fields appear under the
 * same names in SearchOEBean, so values can be copied one getter to one setter between the two
 * classes.
 */
package com.garmevik.bean.epc;

public class MoneyBean {
    /**
     * oeId has the same name and type as the oeId field of PartBean and SearchOEBean.
     */
    private String oeId;
    private String guidePrice;
    private String marketPriceHb;
    private String marketPriceHn;
    private String marketPriceHd;
    private String marketPriceDb;
    private String marketPriceXb;
    private String marketPriceSh;

    public String getOeId() {
        return oeId;
    }

    public void setOeId(String oeId) {
        this.oeId = oeId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getMarketPriceHb() {
        return marketPriceHb;
    }

    public void setMarketPriceHb(String marketPriceHb) {
        this.marketPriceHb = marketPriceHb;
    }

    public String getMarketPriceHn() {
        return marketPriceHn;
    }

    public void setMarketPriceHn(String marketPriceHn) {
        this.marketPriceHn = marketPriceHn;
    }

    public String getMarketPriceHd() {
        return marketPriceHd;
    }

    public void setMarketPriceHd(String marketPriceHd) {
        this.marketPriceHd = marketPriceHd;
    }

    public String getMarketPriceDb() {
        return marketPriceDb;
    }

    public void setMarketPriceDb(String marketPriceDb) {
        this.marketPriceDb = marketPriceDb;
    }

    public String getMarketPriceXb() {
        return marketPriceXb;
    }

    public void setMarketPriceXb(String marketPriceXb) {
        this.marketPriceXb = marketPriceXb;
    }

    public String getMarketPriceSh() {
        return marketPriceSh;
    }

    public void setMarketPriceSh(String marketPriceSh) {
        this.marketPriceSh = marketPriceSh;
    }
}
