/*
 * Holds one group of the user's own quotes: a single ImQuoteItemBean with the inquiry's header
 * fields, a memo and a list of MyOfferPartPriceBean rows. The nested ImQuoteItemBean here is a
 * separate class from the one nested in ImQuoteListGroupBean. It is not Parcelable, it adds Memo,
 * and it has no quote count, total, name, avatar, sex or friend flag.
 */
package com.garmevik.bean.quick;

import java.util.List;

/**
 * 获取报价里面的list集合
 */
public class MyOfferInfoListBean {

    private ImQuoteItemBean ImQuoteItem;

    public ImQuoteItemBean getImQuoteItem() {
        return ImQuoteItem;
    }

    public void setImQuoteItem(ImQuoteItemBean ImQuoteItem) {
        this.ImQuoteItem = ImQuoteItem;
    }

    /**
     * Every String field starts non-null, but ImQuoteDetailInfoListGroup is null until set, so
     * callers should check the list before iterating it.
     */
    public static class ImQuoteItemBean {
        /**
         * Id
         */
        private String Id = "";
        /**
         * imKey
         */
        private String ImKey = "";
        /**
         * 店名 + 客户
         */
        private String Info = "";
        /**
         * 描述时间
         */
        private String OccurTime = "";
        /**
         * 询价表ID
         */
        private String ImInquiryId = "";
        /**
         * 省
         */
        private String Province = "";
        /**
         * 市
         */
        private String City = "";
        /**
         * 区
         */
        private String County = "";
        /**
         * 报价详细列表
         */
        private List<MyOfferPartPriceBean> ImQuoteDetailInfoListGroup;
        /**
         * 备注
         */
        private String Memo = "";

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getImKey() {
            return ImKey;
        }

        public void setImKey(String imKey) {
            ImKey = imKey;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public String getOccurTime() {
            return OccurTime;
        }

        public void setOccurTime(String occurTime) {
            OccurTime = occurTime;
        }

        public String getImInquiryId() {
            return ImInquiryId;
        }

        public void setImInquiryId(String imInquiryId) {
            ImInquiryId = imInquiryId;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String county) {
            County = county;
        }

        /**
         * Returns the stored list without copying, so edits made through the returned list change
         * this item.
         */
        public List<MyOfferPartPriceBean> getImQuoteDetailInfoListGroup() {
            return ImQuoteDetailInfoListGroup;
        }

        public void setImQuoteDetailInfoListGroup(List<MyOfferPartPriceBean> ImQuoteDetailInfoListGroup) {
            this.ImQuoteDetailInfoListGroup = ImQuoteDetailInfoListGroup;
        }

        /**
         * This Memo belongs to the whole item; each MyOfferPartPriceBean row carries its own
         * separate Memo.
         */
        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }
    }
}
