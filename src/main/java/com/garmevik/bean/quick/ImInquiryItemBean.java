/*
 * Holds one inquiry record: ids and key, text, image and voice URLs, time, quote flags and counts,
 * location, label, the sender's name, head image, sex and friend flag, and a list of zip code
 * groups. It is Parcelable, so it can travel in Intents and Bundles. writeToParcel writes eighteen
 * strings and then the typed list, and the Parcel constructor reads them back in exactly that
 * order; the nested ImInquiryZipCodeListGroupBean does the same with its own two strings. Field
 * declarations are spread across the class, but only the parcel order has to match.
 */
package com.garmevik.bean.quick;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImInquiryItemBean  implements Parcelable {
    /**
     * Most string fields default to an empty string, so a bean built with the no-arg constructor
     * returns "" rather than null from their getters.
     */
    private String Id = "";
    private String ImKey = "";
    private String Info = "";
    private String ImgUrl = "";
    private String VoiceUrl = "";
    private String OccurTime = "";
    private String IsQuote = "";
    private String Province = "";

    /**
     * The no-arg constructor relies only on the field initializers. The Parcel constructor
     * overwrites every field, so a null written into a parcel comes back as null even where the
     * field had a "" default.
     */
    public ImInquiryItemBean() {
    }

    private String City = "";

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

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

    /**
     * getFrend and setFrend read and write the isFrend field; the friend value is kept as a
     * string, not a boolean.
     */
    public String getFrend() {
        return isFrend;
    }

    public void setFrend(String frend) {
        isFrend = frend;
    }

    private String County = "";
    private String Label = "";
    private List<ImInquiryZipCodeListGroupBean> ImInquiryZipCodeListGroup;
    private String QuoteCount = "";
    private String VoiceDuration = "";
    private String imName = "";
    private String headImg = "";
    private String sex = "";
    private String isFrend = "";


    public String getIsQuoteByCurrentUser() {
        return IsQuoteByCurrentUser;
    }

    public void setIsQuoteByCurrentUser(String quoteByCurrentUser) {
        IsQuoteByCurrentUser = quoteByCurrentUser;
    }

    /**
     * IsQuoteByCurrentUser has no initializer, so unlike its neighbours it is null on a freshly
     * constructed bean.
     */
    private String IsQuoteByCurrentUser;

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    /**
     * Exposes the same CREATOR instance through a static getter.
     */
    public static Creator<ImInquiryItemBean> getCREATOR() {
        return CREATOR;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public String getIsQuote() {
        return IsQuote;
    }

    public void setIsQuote(String isQuote) {
        IsQuote = isQuote;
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

    public List<ImInquiryZipCodeListGroupBean> getImInquiryZipCodeListGroup() {
        return ImInquiryZipCodeListGroup;
    }

    public void setImInquiryZipCodeListGroup(List<ImInquiryZipCodeListGroupBean> imInquiryZipCodeListGroup) {
        ImInquiryZipCodeListGroup = imInquiryZipCodeListGroup;
    }

    public String getQuoteCount() {
        return QuoteCount;
    }

    public void setQuoteCount(String quoteCount) {
        QuoteCount = quoteCount;
    }

    public String getVoiceDuration() {
        return VoiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        VoiceDuration = voiceDuration;
    }

    /**
     * Pairs a zip code with an inquiry detail id. Both strings start null, and it is Parcelable so
     * the outer bean can write it as a typed list.
     */
    public static class ImInquiryZipCodeListGroupBean implements Parcelable{

        private String ZipCode;
        private String ImInquiryDetailId;

        public String getZipCode() {
            return ZipCode;
        }

        public void setZipCode(String zipCode) {
            ZipCode = zipCode;
        }

        public ImInquiryZipCodeListGroupBean(){

        }

        public String getImInquiryDetailId() {
            return ImInquiryDetailId;
        }

        public void setImInquiryDetailId(String imInquiryDetailId) {
            ImInquiryDetailId = imInquiryDetailId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ZipCode and then ImInquiryDetailId; the protected Parcel constructor below must
         * read them in the same order, or the two values swap.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ZipCode);
            dest.writeString(this.ImInquiryDetailId);
        }

        protected ImInquiryZipCodeListGroupBean(Parcel in) {
            this.ZipCode = in.readString();
            this.ImInquiryDetailId = in.readString();
        }

        /**
         * The outer bean passes this CREATOR to createTypedArrayList to rebuild each element.
         */
        public static final Creator<ImInquiryZipCodeListGroupBean> CREATOR = new Creator<ImInquiryZipCodeListGroupBean>() {
            @Override
            public ImInquiryZipCodeListGroupBean createFromParcel(Parcel source) {
                return new ImInquiryZipCodeListGroupBean(source);
            }

            @Override
            public ImInquiryZipCodeListGroupBean[] newArray(int size) {
                return new ImInquiryZipCodeListGroupBean[size];
            }
        };
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eighteen strings in a fixed order and the zip code group list last. Adding a
     * field means adding a write here and a read at the same position in the Parcel constructor,
     * or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.ImKey);
        dest.writeString(this.Info);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.VoiceUrl);
        dest.writeString(this.OccurTime);
        dest.writeString(this.IsQuote);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.County);
        dest.writeString(this.Label);
        dest.writeString(this.QuoteCount);
        dest.writeString(this.VoiceDuration);
        dest.writeString(this.imName);
        dest.writeString(this.headImg);
        dest.writeString(this.sex);
        dest.writeString(this.isFrend);
        dest.writeString(this.IsQuoteByCurrentUser);
        // writeTypedList writes a count, -1 for a null list, and then each element through its own
        // writeToParcel. A null list is therefore restored as null and an empty list as empty.
        dest.writeTypedList(this.ImInquiryZipCodeListGroup);
    }

    protected ImInquiryItemBean(Parcel in) {
        this.Id = in.readString();
        this.ImKey = in.readString();
        this.Info = in.readString();
        this.ImgUrl = in.readString();
        this.VoiceUrl = in.readString();
        this.OccurTime = in.readString();
        this.IsQuote = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.County = in.readString();
        this.Label = in.readString();
        this.QuoteCount = in.readString();
        this.VoiceDuration = in.readString();
        this.imName = in.readString();
        this.headImg = in.readString();
        this.sex = in.readString();
        this.isFrend = in.readString();
        this.IsQuoteByCurrentUser = in.readString();
        // createTypedArrayList reads the count written above and builds each element with the
        // nested CREATOR; it must stay the last read because it was the last write.
        this.ImInquiryZipCodeListGroup = in.createTypedArrayList(ImInquiryZipCodeListGroupBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to unparcel the bean, for example when ImInquiryListGroupBean
     * reads it with readParcelable; newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<ImInquiryItemBean> CREATOR = new Creator<ImInquiryItemBean>() {
        @Override
        public ImInquiryItemBean createFromParcel(Parcel source) {
            return new ImInquiryItemBean(source);
        }

        @Override
        public ImInquiryItemBean[] newArray(int size) {
            return new ImInquiryItemBean[size];
        }
    };
}
