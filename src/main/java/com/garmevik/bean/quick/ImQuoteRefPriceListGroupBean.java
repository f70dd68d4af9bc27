/*
 * Plain holder for one reference-price row: a code and price, a memo, a nested set of max, min and
 * last price strings, a detail id and a display flag. It has no behavior beyond getters and
 * setters and does not implement Parcelable.
 */
package com.garmevik.bean.quick;

public class ImQuoteRefPriceListGroupBean {

    /**
     * 备注
     */
    private String Memo = "";
    /**
     * 是否展示这条数据
     */
    private boolean isShowRec = true;
    /**
     * zipCode
     */
    private String ZipCode = "";
    /**
     * refPrice
     */
    private String RefPrice = "";
    /**
     * 参数实体
     */
    private ImRefPriceInfoBean ImRefPriceInfo;
    /**
     * imInquiryDetailId
     */
    private String ImInquiryDetailId;

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    /**
     * isShowRec starts true, so a new row counts as shown until setShowRec(false) is called.
     */
    public boolean isShowRec() {
        return isShowRec;
    }

    public void setShowRec(boolean showRec) {
        isShowRec = showRec;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        this.ZipCode = zipCode;
    }

    public String getRefPrice() {
        return RefPrice;
    }

    public void setRefPrice(String refPrice) {
        this.RefPrice = refPrice;
    }

    /**
     * May return null, since nothing in this class creates the nested ImRefPriceInfoBean.
     */
    public ImRefPriceInfoBean getImRefPriceInfo() {
        return ImRefPriceInfo;
    }

    public void setImRefPriceInfo(ImRefPriceInfoBean ImRefPriceInfo) {
        this.ImRefPriceInfo = ImRefPriceInfo;
    }

    /**
     * All three prices are kept as non-null strings. Callers must parse them before any
     * arithmetic, or before comparing the max against the min.
     */
    public static class ImRefPriceInfoBean {
        /**
         * MaxQuotePrice
         */
        private String MaxQuotePrice = "";
        /**
         * MinQuotePrice
         */
        private String MinQuotePrice = "";
        /**
         * LastQuotePriceForUser
         */
        private String LastQuotePriceForUser = "";

        public String getMaxQuotePrice() {
            return MaxQuotePrice;
        }

        public void setMaxQuotePrice(String MaxQuotePrice) {
            this.MaxQuotePrice = MaxQuotePrice;
        }

        public String getMinQuotePrice() {
            return MinQuotePrice;
        }

        public void setMinQuotePrice(String MinQuotePrice) {
            this.MinQuotePrice = MinQuotePrice;
        }

        public String getLastQuotePriceForUser() {
            return LastQuotePriceForUser;
        }

        public void setLastQuotePriceForUser(String LastQuotePriceForUser) {
            this.LastQuotePriceForUser = LastQuotePriceForUser;
        }
    }

    /**
     * Unlike the other strings in this class, ImInquiryDetailId has no default and reads null
     * until set.
     */
    public String getImInquiryDetailId() {
        return ImInquiryDetailId;
    }

    public void setImInquiryDetailId(String imInquiryDetailId) {
        ImInquiryDetailId = imInquiryDetailId;
    }
}
