/*
 * Holds one quote group and lets it travel between Android components as a Parcelable. The outer
 * class only wraps a single ImQuoteItemBean, and its writeToParcel hands that item to
 * writeParcelable, so the nested class's own writeToParcel and CREATOR do the field-by-field work.
 * A Parcel carries values by position, not by name, so the nested class must read its values in
 * the same order it writes them. The same holds for the outer class.
 */
package com.garmevik.bean.quick;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速询价
 * 查看报价
 * 外层结构
 */
public class ImQuoteListGroupBean implements Parcelable {

    /**
     * 报价外层
     */
    private ImQuoteItemBean ImQuoteItem;

    public ImQuoteItemBean getImQuoteItem() {
        return ImQuoteItem;
    }

    public void setImQuoteItem(ImQuoteItemBean ImQuoteItem) {
        this.ImQuoteItem = ImQuoteItem;
    }

    /**
     * Carries the quote's header fields, the sender's display fields and a detail list. Every
     * String starts non-null, so the getters return non-null values until a setter or the Parcel
     * constructor stores null.
     */
    public static class ImQuoteItemBean implements Parcelable {

        /**
         * id
         */
        private String Id = "";
        /**
         * 环信唯一标识
         */
        private String ImKey = "";
        /**
         * 店名 + 客户
         */
        private String Info = "";
        /**
         * 描述时间
         */
        private String OccurTime = "";
        /**
         * 询价表ID
         */
        private String ImInquiryId = "";
        /**
         * 省
         */
        private String Province = "";
        /**
         * 市
         */
        private String City = "";
        /**
         * 区
         */
        private String County = "";
        /**
         * 报价件数
         */
        private String QuoteCount = "";
        /**
         * 报价总额
         */
        private String SumPrice = "";

        private String imName = "";

        private String headImg = "";

        private String sex = "";

        /**
         * Stored in the Parcel as a byte: 1 for true, 0 for false.
         */
        private boolean isFrend;

        /**
         * 报价详细列表
         */
        private List<ImQuoteDetailInfoListGroupBean> ImQuoteDetailInfoListGroup;

        public String getImName() {
            return imName;
        }

        public void setImName(String imName) {
            this.imName = imName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public boolean isFrend() {
            return isFrend;
        }

        public void setFrend(boolean frend) {
            isFrend = frend;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getImKey() {
            return ImKey;
        }

        public void setImKey(String imKey) {
            ImKey = imKey;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public String getOccurTime() {
            return OccurTime;
        }

        public void setOccurTime(String occurTime) {
            OccurTime = occurTime;
        }

        public String getImInquiryId() {
            return ImInquiryId;
        }

        public void setImInquiryId(String imInquiryId) {
            ImInquiryId = imInquiryId;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String county) {
            County = county;
        }

        public String getQuoteCount() {
            return QuoteCount;
        }

        public void setQuoteCount(String quoteCount) {
            QuoteCount = quoteCount;
        }

        public String getSumPrice() {
            return SumPrice;
        }

        public void setSumPrice(String sumPrice) {
            SumPrice = sumPrice;
        }

        public List<ImQuoteDetailInfoListGroupBean> getImQuoteDetailInfoListGroup() {
            return ImQuoteDetailInfoListGroup;
        }

        public void setImQuoteDetailInfoListGroup(List<ImQuoteDetailInfoListGroupBean> ImQuoteDetailInfoListGroup) {
            this.ImQuoteDetailInfoListGroup = ImQuoteDetailInfoListGroup;
        }

        /**
         * Leaves the defaults in place; ImQuoteDetailInfoListGroup stays null until it is set.
         */
        public ImQuoteItemBean() {
        }

        /**
         * Rebuilds an item from a Parcel written by writeToParcel below. The thirteen strings, the
         * flag byte and the list must be read in exactly the order they were written. A field
         * added in one method but not at the same position in the other shifts every later value
         * into the wrong field. A string written as null comes back as null, so the non-null
         * defaults do not survive a round trip of a null value.
         */
        protected ImQuoteItemBean(Parcel in) {
            Id = in.readString();
            ImKey = in.readString();
            Info = in.readString();
            OccurTime = in.readString();
            ImInquiryId = in.readString();
            Province = in.readString();
            City = in.readString();
            County = in.readString();
            QuoteCount = in.readString();
            SumPrice = in.readString();
            imName = in.readString();
            headImg = in.readString();
            sex = in.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
            isFrend = in.readByte() != 0;
            // The list is created before readList fills it. After unparceling, the field is
            // therefore a non-null ArrayList, even though the no-arg constructor leaves it null.
            ImQuoteDetailInfoListGroup = new ArrayList<ImQuoteDetailInfoListGroupBean>();
            // The class loader of ImQuoteDetailInfoListGroupBean lets readList resolve the element
            // types that writeList recorded.
            in.readList(ImQuoteDetailInfoListGroup, ImQuoteDetailInfoListGroupBean.class.getClassLoader());
        }

        /**
         * Writes the fields in the same order the Parcel constructor reads them; flags is not used
         * here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(ImKey);
            dest.writeString(Info);
            dest.writeString(OccurTime);
            dest.writeString(ImInquiryId);
            dest.writeString(Province);
            dest.writeString(City);
            dest.writeString(County);
            dest.writeString(QuoteCount);
            dest.writeString(SumPrice);
            dest.writeString(imName);
            dest.writeString(headImg);
            dest.writeString(sex);
            // A boolean goes out as a byte because the constructor reads it back with readByte.
            dest.writeByte((byte) (isFrend ? 1 : 0));
            // writeList records each element's type along with its value, which is why the reading
            // side passes a class loader.
            dest.writeList(ImQuoteDetailInfoListGroup);
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel and Bundle code look up this static field named CREATOR to rebuild items.
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<ImQuoteItemBean> CREATOR = new Creator<ImQuoteItemBean>() {
            @Override
            public ImQuoteItemBean createFromParcel(Parcel in) {
                return new ImQuoteItemBean(in);
            }

            @Override
            public ImQuoteItemBean[] newArray(int size) {
                return new ImQuoteItemBean[size];
            }
        };
    }

    /**
     * Delegates to the item's own writeToParcel through writeParcelable. writeParcelable also
     * writes the class name so the reading side can find that class's CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ImQuoteItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ImQuoteListGroupBean() {
    }

    /**
     * Reads back what writeToParcel wrote; an item written as null by writeParcelable comes back
     * as null.
     */
    protected ImQuoteListGroupBean(Parcel in) {
        ImQuoteItem = in.readParcelable(ImQuoteItemBean.class.getClassLoader());
    }

    /**
     * Lets a Bundle or Intent rebuild the outer group, relying on ImQuoteItemBean.CREATOR for the
     * inner item.
     */
    public static final Creator<ImQuoteListGroupBean> CREATOR = new Creator<ImQuoteListGroupBean>() {
        @Override
        public ImQuoteListGroupBean createFromParcel(Parcel in) {
            return new ImQuoteListGroupBean(in);
        }

        @Override
        public ImQuoteListGroupBean[] newArray(int size) {
            return new ImQuoteListGroupBean[size];
        }
    };

}
