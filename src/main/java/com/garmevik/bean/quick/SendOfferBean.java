/*
 * Wraps a response whose Message holds a Code, a RequestID and an IsSuccess value, each only
 * stored and returned.
 */
package com.garmevik.bean.quick;

/**
 * 报价service
 * 中间对象
 */
public class SendOfferBean {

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
         * IsSuccess is a String rather than a boolean. Callers must compare its text themselves
         * and allow for null, which is its value until set.
         */
        private String IsSuccess;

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

        public String getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(String IsSuccess) {
            this.IsSuccess = IsSuccess;
        }
    }
}
