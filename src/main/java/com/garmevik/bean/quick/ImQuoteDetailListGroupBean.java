/*
 * Wraps one quote, ImQuoteItemBean, which holds the quote's id, key, text, time, inquiry id,
 * location and memo plus its list of ImQuoteDetailInfoListGroupBean lines. Unlike the inquiry
 * beans, neither class implements Parcelable or Serializable.
 */
package com.garmevik.bean.quick;

import java.util.List;

public class ImQuoteDetailListGroupBean {

    /**
     * ImQuoteItem is null until set, so callers of getImQuoteItem must check it before reading
     * nested fields.
     */
    private ImQuoteItemBean ImQuoteItem;

    public ImQuoteItemBean getImQuoteItem() {
        return ImQuoteItem;
    }

    public void setImQuoteItem(ImQuoteItemBean ImQuoteItem) {
        this.ImQuoteItem = ImQuoteItem;
    }

    /**
     * Because it is a static nested class, it can be created without an outer
     * ImQuoteDetailListGroupBean instance.
     */
    public static class ImQuoteItemBean {

        /**
         * Every string field starts as an empty string, including Memo, while the detail list
         * starts as null.
         */
        private String Id = "";
        private String ImKey = "";
        private String Info = "";
        private String OccurTime = "";
        private String ImInquiryId = "";
        private String Province = "";
        private String City = "";
        private String County = "";
        private String Memo = "";
        /**
         * Each entry has ZipCode and ImInquiryDetailId fields, the same pair held by
         * ImInquiryItemBean.ImInquiryZipCodeListGroupBean.
         */
        private List<ImQuoteDetailInfoListGroupBean> ImQuoteDetailInfoListGroup;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getImKey() {
            return ImKey;
        }

        public void setImKey(String ImKey) {
            this.ImKey = ImKey;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public String getOccurTime() {
            return OccurTime;
        }

        public void setOccurTime(String OccurTime) {
            this.OccurTime = OccurTime;
        }

        public String getImInquiryId() {
            return ImInquiryId;
        }

        public void setImInquiryId(String ImInquiryId) {
            this.ImInquiryId = ImInquiryId;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String County) {
            this.County = County;
        }

        public List<ImQuoteDetailInfoListGroupBean> getImQuoteDetailInfoListGroup() {
            return ImQuoteDetailInfoListGroup;
        }

        public void setImQuoteDetailInfoListGroup(List<ImQuoteDetailInfoListGroupBean> ImQuoteDetailInfoListGroup) {
            this.ImQuoteDetailInfoListGroup = ImQuoteDetailInfoListGroup;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

    }
}
