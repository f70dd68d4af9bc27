/*
 * Wraps a reply in a single MessageEntity, whose code, request ID, success text, message codes,
 * error text and auth-code flag are read through getMessage(). Message itself starts null, so
 * check it before reading any of those fields. Inside MessageEntity every string starts empty and
 * Code starts at 0.
 */
package com.garmevik.bean.backBean;

public class ReqPhoneCodeBean  {

    /**
     * Code : 200
     * RequestID : fe94f2bd7ebc48ada1a2399ff67d6a25
     * Successful : ok
     * MsgCodes : 0
     * ErrMsg :
     */

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity message) {
        Message = message;
    }

    public static class MessageEntity {
        private int Code;
        private String RequestID = "";
        private String Successful = "";
        /**
         * MsgCodes and IsHaveAuthCode are strings, not numbers or booleans, so compare them as
         * text; nothing here converts them.
         */
        private String MsgCodes = "";
        private String ErrMsg = "";
        private String IsHaveAuthCode = "";

        public String getIsHaveAuthCode() {
            return IsHaveAuthCode;
        }

        public void setIsHaveAuthCode(String isHaveAuthCode) {
            IsHaveAuthCode = isHaveAuthCode;
        }

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
        }

        public String getSuccessful() {
            return Successful;
        }

        public void setSuccessful(String successful) {
            Successful = successful;
        }

        public String getMsgCodes() {
            return MsgCodes;
        }

        public void setMsgCodes(String msgCodes) {
            MsgCodes = msgCodes;
        }

        public String getErrMsg() {
            return ErrMsg;
        }

        public void setErrMsg(String errMsg) {
            ErrMsg = errMsg;
        }
    }
}
