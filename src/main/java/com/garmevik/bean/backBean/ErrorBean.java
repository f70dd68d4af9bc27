/*
 * Holds an error response as nested objects. The outer bean carries a MessageEntity, which carries
 * a numeric Code, RequestID, VoucherCode and an ErrorMessageEntity with ErrCode and ErrMsg
 * strings. Reading the text means calling getMessage().getErrorMessage().getErrMsg(), and either
 * intermediate object is null if never set, so each step needs a null check.
 */
package com.garmevik.bean.backBean;

/**
 * Description :错误码 信息
 */

public class ErrorBean {

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    public static class MessageEntity {

        /**
         * An int, so an unset value reads as 0, while ErrCode is a String that reads as null. The
         * two codes are stored separately.
         */
        private int Code;
        private ErrorMessageEntity ErrorMessage;
        private String RequestID;
        private String VoucherCode;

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

        public void setRequestID(String RequestID) {
            this.RequestID = RequestID;
        }

        public String getVoucherCode() {
            return VoucherCode;
        }

        public void setVoucherCode(String VoucherCode) {
            this.VoucherCode = VoucherCode;
        }

        public static class ErrorMessageEntity {

            private String ErrCode;
            private String ErrMsg;

            public String getErrCode() {
                return ErrCode;
            }

            public void setErrCode(String ErrCode) {
                this.ErrCode = ErrCode;
            }

            public String getErrMsg() {
                return ErrMsg;
            }

            public void setErrMsg(String ErrMsg) {
                this.ErrMsg = ErrMsg;
            }
        }
    }
}
