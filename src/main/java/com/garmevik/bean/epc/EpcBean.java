package com.garmevik.bean.epc;

/**
 * Envelope of every EPC catalogue reply: {"code", "messasge", "result"}. result is null when the
 * request failed; otherwise it is the JSON object the helpers read their list from (familyList,
 * groupList, vehicleList, partGroupList, partsList, part). The key "messasge" is spelt as the
 * server sends it.
 */
public class EpcBean {
    private String code;
    private String messasge;
    private Object result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessasge() {
        return messasge;
    }

    public void setMessasge(String messasge) {
        this.messasge = messasge;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
