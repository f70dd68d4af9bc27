/*
 * Holds one quoted line: quote id, zip code, inquiry detail id, inquiry id, price and a memo, all
 * kept as strings.
 */
package com.garmevik.bean.quick;

public class ImQuoteDetailInfoListGroupBean {
    private String ImQuoteId = "";
    private String ZipCode = "";
    private String ImInquiryDetailId = "";
    private String ImInquiryId = "";
    /**
     * QuotePrice defaults to the string "0", so an unset price reads as zero text, and Memo alone
     * starts as null. Any numeric use of the price needs the caller to parse the string.
     */
    private String QuotePrice = "0";
    private String Memo;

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
