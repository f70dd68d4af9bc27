/*
 * Wraps a single LogisticsListBean, and the field stays null until setLogisticItem is called.
 */
package com.garmevik.bean.backBean;

public class LogisticItemBean {

    private LogisticsListBean LogisticItem;

    public LogisticsListBean getLogisticItem() {
        return LogisticItem;
    }

    public void setLogisticItem(LogisticsListBean logisticItem) {
        LogisticItem = logisticItem;
    }
}
