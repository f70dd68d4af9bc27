/*
 * Wraps one ImInquiryItemBean with an item type, so a multi-type list adapter can choose a layout
 * for each row, and makes the pair Parcelable. The no-arg constructor sets the type to LIST_ZERO;
 * setItemType can switch it to LIST_ONE or to any other int, since nothing limits the value.
 */
package com.garmevik.bean.quick;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImInquiryListGroupBean implements MultiItemEntity, Parcelable {
    public static final int LIST_ZERO = 0;
    public static final int LIST_ONE = 1;
    private ImInquiryItemBean ImInquiryItem;
    private int itemType;

    public ImInquiryListGroupBean() {
        itemType = LIST_ZERO;
    }

    public ImInquiryItemBean getImInquiryItem() {
        return ImInquiryItem;
    }

    public void setImInquiryItem(ImInquiryItemBean imInquiryItem) {
        ImInquiryItem = imInquiryItem;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nested item with writeParcelable, which records its class name, and then the
     * type. The Parcel constructor reads them in the same order, using ImInquiryItemBean's class
     * loader to resolve that class name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ImInquiryItem, flags);
        dest.writeInt(this.itemType);
    }

    protected ImInquiryListGroupBean(Parcel in) {
        this.ImInquiryItem = in.readParcelable(ImInquiryItemBean.class.getClassLoader());
        this.itemType = in.readInt();
    }

    public static final Creator<ImInquiryListGroupBean> CREATOR = new Creator<ImInquiryListGroupBean>() {
        @Override
        public ImInquiryListGroupBean createFromParcel(Parcel source) {
            return new ImInquiryListGroupBean(source);
        }

        @Override
        public ImInquiryListGroupBean[] newArray(int size) {
            return new ImInquiryListGroupBean[size];
        }
    };
}
