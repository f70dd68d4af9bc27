package com.garmevik.callback;

/**
 * Envelope of the shop service: {"result":"1","message":"","datas":...}. result "1" or "0" is
 * success; datas is whatever the call returns (for an upload, the UpImgSuccBean fields).
 */
public class ShopBaseBack {

    private String result;
    private String message;
    private Object datas;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }
}
