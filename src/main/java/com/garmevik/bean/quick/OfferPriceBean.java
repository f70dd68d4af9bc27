/*
 * Wraps a response whose Message holds a Code, a RequestID and a list of
 * ImQuoteRefPriceListGroupBean rows, exposed only through getters and setters.
 */
package com.garmevik.bean.quick;

import java.util.List;

public class OfferPriceBean {
    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * RequestID here starts non-null, unlike the RequestID fields in MyOfferInfoBean, OfferBean,
     * QuickQueryBean, SeeOfferBean and SendOfferBean. The list still reads null until set.
     */
    public static class MessageBean {
        /**
         * Code
         */
        private int Code;
        /**
         * RequestID
         */
        private String RequestID = "";
        /**
         * 询价内层实体
         */
        private List<ImQuoteRefPriceListGroupBean> ImQuoteRefPriceListGroup;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String RequestID) {
            this.RequestID = RequestID;
        }

        public List<ImQuoteRefPriceListGroupBean> getImQuoteRefPriceListGroup() {
            return ImQuoteRefPriceListGroup;
        }

        public void setImQuoteRefPriceListGroup(List<ImQuoteRefPriceListGroupBean> ImQuoteRefPriceListGroup) {
            this.ImQuoteRefPriceListGroup = ImQuoteRefPriceListGroup;
        }
    }
}
