package com.garmevik.bean.eventbean;

/**
 * Posted when a line is deleted from a sale/purchase bill: the part list screens subtract partNum from the
 * input count of the row whose inventory id is partId.
 */
public class EventSaleBillDeleteBean {

    private String partId;
    private int partNum;

    public EventSaleBillDeleteBean(String partId, int partNum) {
        this.partId = partId;
        this.partNum = partNum;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }
}
