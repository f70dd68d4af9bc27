/*
 * Holds one OE record that joins brand fields, part identity fields and price fields in a single
 * Serializable object of fifteen strings. The price fields repeat the names used in MoneyBean, and
 * the part fields repeat a subset of PartBean's names, so a record can be filled from those beans
 * by matching each getter to a setter. Every field is null until set, and the accessors do no
 * checking.
 */
package com.garmevik.bean.epc;

import java.io.Serializable;

public class SearchOEBean implements Serializable {
    /**
     * brandName and brandCode share names with fields of Hot, and brandCode also appears in
     * PartEntity. Nothing here keeps the name and the code in step, so set both together.
     */
    private String brandName;
    private String brandCode;
    private String oeId;
    private String oe;
    private String oeName;
    private String stdPartName;
    private String partGroupName;
    /**
     * updateDate is plain text, stored without parsing or any format check.
     */
    private String updateDate;
    /**
     * The prices are text. A value such as "120.00" has to be parsed before any comparison, and a
     * null or empty string must be skipped first, because Double.parseDouble throws on both.
     */
    private String guidePrice;
    private String marketPriceHb;
    private String marketPriceHn;
    private String marketPriceHd;
    private String marketPriceDb;
    private String marketPriceXb;
    private String marketPriceSh;

    public String getOeName() {
        return oeName;
    }

    public void setOeName(String oeName) {
        this.oeName = oeName;
    }

    public String getOeId() {
        return oeId;
    }

    public void setOeId(String oeId) {
        this.oeId = oeId;
    }

    public String getOe() {
        return oe;
    }

    public void setOe(String oe) {
        this.oe = oe;
    }

    public String getStdPartName() {
        return stdPartName;
    }

    public void setStdPartName(String stdPartName) {
        this.stdPartName = stdPartName;
    }

    public String getPartGroupName() {
        return partGroupName;
    }

    public void setPartGroupName(String partGroupName) {
        this.partGroupName = partGroupName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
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
