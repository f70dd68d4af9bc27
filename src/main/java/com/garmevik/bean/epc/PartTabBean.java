package com.garmevik.bean.epc;

import java.util.List;

/**
 * One row of the structure screen: a top heading and the part groups below it.
 */
public class PartTabBean {
    private String topName;
    private List<PartGroupBean> groupBean;

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public List<PartGroupBean> getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(List<PartGroupBean> groupBean) {
        this.groupBean = groupBean;
    }
}
