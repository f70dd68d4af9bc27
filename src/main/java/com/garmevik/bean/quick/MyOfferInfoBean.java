/*
 * Wraps a response whose Message carries a Code, a RequestID and a list of MyOfferInfoListBean
 * groups. It only holds data; each getter returns whatever was set, including null.
 */
package com.garmevik.bean.quick;

import java.util.List;

/**
 * 获取报价
 */
public class MyOfferInfoBean {

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Code is a primitive int and reads 0 until set. RequestID and MyImQuoteListGroup read null
     * until set.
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
         * MyImQuoteListGroup
         */
        private List<MyOfferInfoListBean> MyImQuoteListGroup;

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

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen through this
         * bean.
         */
        public List<MyOfferInfoListBean> getMyImQuoteListGroup() {
            return MyImQuoteListGroup;
        }

        public void setMyImQuoteListGroup(List<MyOfferInfoListBean> MyImQuoteListGroup) {
            this.MyImQuoteListGroup = MyImQuoteListGroup;
        }
    }
}
