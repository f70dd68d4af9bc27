/*
 * Wraps a response whose Message carries a Code, a RequestID and a list of ImQuoteListGroupBean
 * groups. Each group is Parcelable, so it can be put into a Bundle or Intent.
 */
package com.garmevik.bean.quick;

import java.util.List;

/**
 * 快速询价
 * 查看报价
 */
public class SeeOfferBean {

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private int Code;

        private String RequestID;
        /**
         * 报价外层list
         */
        private List<ImQuoteListGroupBean> ImQuoteListGroup;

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
         * Returns the stored list itself; it is null until set, not an empty list.
         */
        public List<ImQuoteListGroupBean> getImQuoteListGroup() {
            return ImQuoteListGroup;
        }

        public void setImQuoteListGroup(List<ImQuoteListGroupBean> ImQuoteListGroup) {
            this.ImQuoteListGroup = ImQuoteListGroup;
        }
    }
}
