/*
 * Carries one user's profile as returned with a request: contact and display fields, store ID and
 * role, an auth code, two visibility flags and instant-messaging credentials. Most string fields
 * start empty. RequestID has no initializer and is null until set, and Code is 0 until set, so
 * check RequestID for null before using it. Setters store values unchecked.
 */
package com.garmevik.bean.backBean;

public class MyUserInfoBean {
    private String Mobile ="";
    private String Photos ="";
    private String NickName ="";
    private String Sex ="";
    private String Address ="";
    private String Department ="";
    private int Code;
    /**
     * Unlike the other strings, this has no initializer, so it stays null until setRequestID is
     * called.
     */
    private String RequestID;
    private String AuthCode="";
    private String StoreId ="";//账户对应的门店ID
    private String Role ="";//角色

    /**
     * Held as a String, not a boolean, with "0" as the default. Compare it as text with
     * equals("1") or equals("0"). A null passed to the setter replaces the default, so equals must
     * be called on the literal.
     */
    private String IsOpen = "0";//是否公开 "0"不公开默认值  1公开
    private String IsOpenMe = "0";//是否为自己公开 "0"不公开默认值  1公开
    private String IMId ="";//用户环信ID(表id)
    private String ImKey  ="";//环信KEY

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

    public String getIMId() {
        return IMId;
    }

    public void setIMId(String IMId) {
        this.IMId = IMId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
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
}
