package com.garmevik.base;

/**
 * Common envelope of the REST endpoints: {"code":0,"message":"","msg":"","responseObj":...}.
 * code 0 (or 200 on the list endpoints) is success. The text of a failure is in message, or in
 * msg when message is empty. responseObj and result are kept as JSON text, so callers parse them
 * into their own beans.
 */
public class BaseZhbBean {

    private int code;
    private String message;
    private String msg;
    private String responseObj;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResponseObj() {
        return responseObj;
    }

    public void setResponseObj(String responseObj) {
        this.responseObj = responseObj;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
