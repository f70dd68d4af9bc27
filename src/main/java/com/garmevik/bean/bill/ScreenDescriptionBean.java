package com.garmevik.bean.bill;

/**
 * One choice of a server-side filter list (DataListGroup of BaseListBean); Content is its
 * label.
 */
public class ScreenDescriptionBean {
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
