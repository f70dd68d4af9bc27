/*
 * Wraps a single QrPayRecordItemBean, which stays null until setPayApiLogItem is called.
 */
package com.garmevik.bean;

public class QrPayRecordBean {

    private QrPayRecordItemBean PayApiLogItem;

    public QrPayRecordItemBean getPayApiLogItem() {
        return PayApiLogItem;
    }

    public void setPayApiLogItem(QrPayRecordItemBean PayApiLogItem) {
        this.PayApiLogItem = PayApiLogItem;
    }

}
