/*
 * Flat holder for one goods listing: two ids, several price figures, stock and sales counts, a
 * name, a server address and a default image reference. It has no logic: every setter stores its
 * argument and every getter returns the field. Numeric fields read 0 and string fields read null
 * until they are set.
 */
package com.garmevik.bean.shopbean;

public class ShopGoodsBean {

    /**
     * The money values here are doubles, so sums or comparisons of them carry binary rounding.
     * SaleInfoEntity in the detail bean holds its price as a float and its back gold as an int
     * instead.
     */
    private double backGold;
    private double salePrice;
    /**
     * Two separate integer ids are kept, goodsId here and goodsSaleId below, and nothing in this
     * class ties one to the other.
     */
    private int goodsId;
    private double rmbPrice;
    /**
     * Held as an int rather than a boolean, so this class does not limit which values it accepts.
     */
    private int hasPutaway;
    private String serverurl;
    private int salesNum;
    private double disCountPrice;
    private int inventoryNum;
    private int goodsSaleId;
    private String goodsName;
    private String defaultImage;

    public int getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public double getBackGold() {
        return backGold;
    }

    public void setBackGold(double backGold) {
        this.backGold = backGold;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public double getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(double rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public int getHasPutaway() {
        return hasPutaway;
    }

    public void setHasPutaway(int hasPutaway) {
        this.hasPutaway = hasPutaway;
    }

    public String getServerurl() {
        return serverurl;
    }

    public void setServerurl(String serverurl) {
        this.serverurl = serverurl;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public int getGoodsSaleId() {
        return goodsSaleId;
    }

    public void setGoodsSaleId(int goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }
}
