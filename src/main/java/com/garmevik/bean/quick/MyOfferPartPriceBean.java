/*
 * Holds one priced row, keyed by ImQuoteId, ImInquiryId and ImInquiryDetailId, with a ZipCode, a
 * QuotePrice and a memo. Every field is a String that starts non-null and has only a getter and a
 * setter. QuotePrice is text, so callers parse it before doing any math.
 */
package com.garmevik.bean.quick;

/**
 * 获取报价里面的每个价格对象的list集合的item实体
 */
public class MyOfferPartPriceBean {

    /**
     * ImQuoteId
     */
    private String ImQuoteId = "";
    /**
     * ZipCode
     */
    private String ZipCode = "";
    /**
     * ImInquiryDetailId
     */
    private String ImInquiryDetailId = "";
    /**
     * ImInquiryId
     */
    private String ImInquiryId = "";
    /**
     * QuotePrice
     */
    private String QuotePrice = "";
    /**
     * 备注
     */
    private String Memo = "";

    public String getImQuoteId() {
        return ImQuoteId;
    }

    public void setImQuoteId(String imQuoteId) {
        ImQuoteId = imQuoteId;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getImInquiryDetailId() {
        return ImInquiryDetailId;
    }

    public void setImInquiryDetailId(String imInquiryDetailId) {
        ImInquiryDetailId = imInquiryDetailId;
    }

    public String getImInquiryId() {
        return ImInquiryId;
    }

    public void setImInquiryId(String imInquiryId) {
        ImInquiryId = imInquiryId;
    }

    /**
     * Returns the price as stored text; nothing here checks that it is numeric or non-null.
     */
    public String getQuotePrice() {
        return QuotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
