/*
 * Wraps a QrPayRecordBean as one row of a multi-type list. itemType, returned through the
 * MultiItemEntity getItemType method, tells the list which layout the row uses, and mHead carries
 * a date header text.
 */
package com.garmevik.bean.backBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garmevik.bean.QrPayRecordBean;

public class QrPayBean implements MultiItemEntity {
    private int itemType;
    private String mHead;//头部日期显示，自己添加
    private QrPayRecordBean itemBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int type) {
        itemType = type;
    }

    public String getmHead() {
        return mHead;
    }

    public void setmHead(String mHead) {
        this.mHead = mHead;
    }

    public QrPayRecordBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(QrPayRecordBean itemBean) {
        this.itemBean = itemBean;
    }

    /**
     * The only constructor, so every instance gets its type, header and record here. The setters
     * can replace them later, and getItemType returns the latest value.
     */
    public QrPayBean(int itemType, String head, QrPayRecordBean item) {
        this.itemType = itemType;
        mHead = head;
        this.itemBean = item;
    }

}
