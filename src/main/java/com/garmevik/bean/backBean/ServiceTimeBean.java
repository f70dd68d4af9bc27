/*
 * Wraps a single MessageEntity holding an integer Code, a RequestID and a DateTimeNow string; the
 * outer bean starts with Message null, so getMessage must be checked before its fields are read.
 */
package com.garmevik.bean.backBean;

public class ServiceTimeBean {

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    public static class MessageEntity {
        private int Code;
        private String RequestID;
        private String DateTimeNow;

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

        public String getDateTimeNow() {
            return DateTimeNow;
        }

        /**
         * DateTimeNow is stored as raw text; any parsing into a date or time is left to the
         * caller.
         */
        public void setDateTimeNow(String DateTimeNow) {
            this.DateTimeNow = DateTimeNow;
        }
    }
}
