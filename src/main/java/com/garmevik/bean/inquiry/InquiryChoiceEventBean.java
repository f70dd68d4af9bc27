/*
 * Carries an int status together with a list of SortModel items, both set by the only constructor.
 */
package com.garmevik.bean.inquiry;

import com.garmevik.utils.slderbar.SortModel;

import java.util.List;

public class InquiryChoiceEventBean {
    private int status;
    private List<SortModel> mData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every holder of this object.
     */
    public List<SortModel> getmData() {
        return mData;
    }

    public void setmData(List<SortModel> mData) {
        this.mData = mData;
    }

    public InquiryChoiceEventBean(int status, List<SortModel> mData) {
        this.status = status;
        this.mData = mData;
    }
}
