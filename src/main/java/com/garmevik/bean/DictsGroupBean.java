package com.garmevik.bean;

/**
 * Holds an Id and Value pair with optional Memo, NumValue and StoreId. Value and StoreId default
 * to empty strings, while Id, Memo and NumValue stay null unless set.
 */
public class DictsGroupBean {
    private String Id;
    private String Value = "";
    private String Memo;
    private String NumValue;
    private String StoreId = "";

    /**
     * Leaves every field at its default.
     */
    public DictsGroupBean() {
    }

    /**
     * NumValue and Memo stay null and StoreId stays empty.
     */
    public DictsGroupBean(String id, String value) {
        Id = id;
        Value = value;
    }

    /**
     * Only Memo is left unset here, so it stays null.
     */
    public DictsGroupBean(String id, String value, String numValue, String storeId) {
        Id = id;
        Value = value;
        NumValue = numValue;
        StoreId = storeId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getNumValue() {
        return NumValue;
    }

    public void setNumValue(String numValue) {
        NumValue = numValue;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }
}
