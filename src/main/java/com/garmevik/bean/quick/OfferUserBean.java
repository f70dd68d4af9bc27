/*
 * Holds the profile of the user who sent a quote and lets it pass between Android components as a
 * Parcelable. All twelve fields are Strings, including the two settings IsOpen and IsOpenMe. The
 * Parcel constructor reads them back in the same order writeToParcel writes them. CREATOR is
 * declared first, but declaration order has no effect; only the read and write order matters.
 */
package com.garmevik.bean.quick;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报价人信息管理类
 */
public class OfferUserBean implements Parcelable {
    /**
     * Parcel and Bundle code look up this static field named CREATOR. createFromParcel delegates
     * to the protected constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<OfferUserBean> CREATOR = new Creator<OfferUserBean>() {
        @Override
        public OfferUserBean createFromParcel(Parcel in) {
            return new OfferUserBean(in);
        }

        @Override
        public OfferUserBean[] newArray(int size) {
            return new OfferUserBean[size];
        }
    };

    /**
     * 头像
     */
    private String Photos = "";

    /**
     * 昵称
     */
    private String NickName = "";

    /**
     * 性别
     */
    private String Sex = "";

    /**
     * 城市地址
     */
    private String Address = "";

    /**
     * 公司部门
     */
    private String Department = "";

    /**
     * 认证码
     */
    private String AuthCode = "";

    /**
     * 允许陌生人询价
     */
    private String IsOpen = "";

    /**
     * 允许搜索我的信息
     */
    private String IsOpenMe = "";

    /**
     * 角色
     */
    private String Role = "";

    /**
     * 商店Id
     */
    private String StoreId = "";

    /**
     * 环信唯一标识
     */
    private String ImKey = "";

    /**
     * 手机号
     */
    private String Mobile = "";

    /**
     * Leaves every field at its non-null default until a setter runs.
     */
    public OfferUserBean() {

    }

    /**
     * Reads the twelve strings in the exact order writeToParcel writes them. Inserting a field in
     * one method but not at the same spot in the other shifts every later value into the wrong
     * field. Any field written as null comes back as null, not as its default.
     */
    protected OfferUserBean(Parcel in) {
        Photos = in.readString();
        NickName = in.readString();
        Sex = in.readString();
        Address = in.readString();
        Department = in.readString();
        AuthCode = in.readString();
        IsOpen = in.readString();
        IsOpenMe = in.readString();
        Role = in.readString();
        StoreId = in.readString();
        ImKey = in.readString();
        Mobile = in.readString();
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String photos) {
        Photos = photos;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    /**
     * The setting is stored and returned as a String, so any conversion to a boolean happens in
     * the caller.
     */
    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getIsOpenMe() {
        return IsOpenMe;
    }

    public void setIsOpenMe(String isOpenMe) {
        IsOpenMe = isOpenMe;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    /**
     * Writes the twelve strings in the same order the constructor reads them. flags is unused
     * because no field is a nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Photos);
        dest.writeString(NickName);
        dest.writeString(Sex);
        dest.writeString(Address);
        dest.writeString(Department);
        dest.writeString(AuthCode);
        dest.writeString(IsOpen);
        dest.writeString(IsOpenMe);
        dest.writeString(Role);
        dest.writeString(StoreId);
        dest.writeString(ImKey);
        dest.writeString(Mobile);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
