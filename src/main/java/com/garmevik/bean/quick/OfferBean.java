/*
 * Wraps a response whose Message holds a Code, a RequestID, one ImInquiryItemBean and a list of
 * ImQuoteDetailListGroupBean entries. It has only getters and setters, and none of its object
 * fields has a default, so each reads null until set.
 */
package com.garmevik.bean.quick;

import java.util.List;

/**
 *  快速询价
 *  报价中间实体
 */
public class OfferBean {

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Code reads 0 until set, since it is a primitive int.
     */
    public static class MessageBean {
        /**
         * Code
         */
        private int Code;
        /**
         * RequestID
         */
        private String RequestID;
        /**
         * 询价外层实体
         */
        private ImInquiryItemBean ImInquiryItem;
        /**
         * 询价内层实体
         */
        private List<ImQuoteDetailListGroupBean> ImQuoteDetailListGroup;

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

        public ImInquiryItemBean getImInquiryItem() {
            return ImInquiryItem;
        }

        public void setImInquiryItem(ImInquiryItemBean ImInquiryItem) {
            this.ImInquiryItem = ImInquiryItem;
        }

        /**
         * Returns the stored list itself; an absent list is null, not empty, so check it before
         * looping.
         */
        public List<ImQuoteDetailListGroupBean> getImQuoteDetailListGroup() {
            return ImQuoteDetailListGroup;
        }

        public void setImQuoteDetailListGroup(List<ImQuoteDetailListGroupBean> ImQuoteDetailListGroup) {
            this.ImQuoteDetailListGroup = ImQuoteDetailListGroup;
        }
    }
}
