package com.garmevik.bean;

import com.garmevik.bean.backBean.ErrorBean.MessageEntity.ErrorMessageEntity;

/**
 * Holds a Message whose nested entity has an int Code, a RequestID and an ErrorMessageEntity taken
 * from ErrorBean.
 */
public class CQDBackBean {
    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    /**
     * Static nested, so it can be created without a CQDBackBean instance.
     */
    public static class MessageEntity {
        private int Code;
        private String RequestID;
        private ErrorMessageEntity ErrorMessage;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public ErrorMessageEntity getErrorMessage() {
            return ErrorMessage;
        }

        public void setErrorMessage(ErrorMessageEntity ErrorMessage) {
            this.ErrorMessage = ErrorMessage;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
        }
    }
}
