/*
 * Holds one reply about recent sale or stock-in prices: a result code and request ID, then cost,
 * fee-inclusive cost, sale, highest, lowest, reference and warning prices and the time of the
 * entry. Every field starts at zero or an empty string, so no getter returns null unless a setter
 * has stored null. The setters store values as given with no checks, so nothing here keeps
 * MinSellPrice at or below MaxSellPrice.
 */
package com.garmevik.bean.backBean;

public class LatelySaleBean {
    /**
     * Zero until setCode runs, and an int rather than a float like the price fields.
     */
    private int Code=0;//返回码	Int	HTTP/HTTPS状态码	参见：附录-状态码
    private String RequestID ="";//服务器返回的请求的唯一ID	String

    private float CostPrice=0;//成本价	Float
    private float FeeCostPrice=0;//进费成本价	Float
    private String OccurTime ="";//进库(销售)时间	String
    private float SellPrice=0;//销售价	Float
    private float MaxSellPrice=0;//最高销售价	Float
    private float MinSellPrice=0;//最低销售价	Float
    /**
     * Starts at 0 like the other prices, so an unset reference price reads as 0, not as missing.
     */
    private float QuotePrice = 0;//参考价
    private float SellPriceAll = 0;//零售预警价

    public float getSellPriceAll() {
        return SellPriceAll;
    }

    public void setSellPriceAll(float sellPriceAll) {
        SellPriceAll = sellPriceAll;
    }

    public float getQuotePrice() {
        return QuotePrice;
    }

    public void setQuotePrice(float quotePrice) {
        QuotePrice = quotePrice;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float costPrice) {
        CostPrice = costPrice;
    }

    public float getFeeCostPrice() {
        return FeeCostPrice;
    }

    public void setFeeCostPrice(float feeCostPrice) {
        FeeCostPrice = feeCostPrice;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float sellPrice) {
        SellPrice = sellPrice;
    }

    public float getMaxSellPrice() {
        return MaxSellPrice;
    }

    public void setMaxSellPrice(float maxSellPrice) {
        MaxSellPrice = maxSellPrice;
    }

    public float getMinSellPrice() {
        return MinSellPrice;
    }

    public void setMinSellPrice(float minSellPrice) {
        MinSellPrice = minSellPrice;
    }
}
