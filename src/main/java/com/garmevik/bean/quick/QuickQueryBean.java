/*
 * Wraps a response whose Message carries a Code, a RequestID and a list of ImInquiryListGroupBean
 * entries, exposed through plain getters and setters.
 */
package com.garmevik.bean.quick;

import java.util.List;

/**
 *  快速询价
 */
public class QuickQueryBean {

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Code reads 0 and the other two fields read null until set, so callers should null-check the
     * list before using it.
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

        private List<ImInquiryListGroupBean> ImInquiryListGroup;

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
         * Returns the stored list without copying it, so caller edits show through this bean.
         */
        public List<ImInquiryListGroupBean> getImInquiryListGroup() {
            return ImInquiryListGroup;
        }

        public void setImInquiryListGroup(List<ImInquiryListGroupBean> ImInquiryListGroup) {
            this.ImInquiryListGroup = ImInquiryListGroup;
        }
    }

}
