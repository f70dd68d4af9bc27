package com.garmevik.bean.quick;

/**
 * One entry of the bottom menu: the text shown in the row and handed back when it is tapped.
 */
public class BottomMenuBean {

    private String text;

    public BottomMenuBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
