package com.garmevik.bean.backBean;

/**
 * One dictionary value (MobileDictsWEBGroup of BackListBean): Key names the dictionary (brand,
 * model, origin...) and Value is the entry.
 */
public class PartsDictBean {
    private String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
