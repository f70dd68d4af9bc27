/*
 * Holds one user's contact record, including numeric ids, mobile number, names, avatar, region and
 * the IMUserId, IMKey and IMName fields, each behind a plain getter and setter. No field has an
 * initialiser, so String properties read as null and int properties as 0 until they are set.
 * Nothing here validates or derives values.
 */
package com.garmevik.bean;

public class UserMobileBean {

    /**
     * Id : 编号
     * Mobile : 手机号
     * AuthCode : 认证码
     * Name : 昵称
     * Avatar : 头像地址
     * Region : 地区
     * UserId : 用户ID
     */

    private int Id;
    private String Mobile;
    /**
     * The fields from here through IMName are stored exactly as given, with no defaults beyond
     * Java's null and 0.
     */
    private int IMUserId;
    private String IMKey;
    /**
     * OldFirendSign is an int that starts at 0; no value has a meaning defined by this class.
     */
    private int OldFirendSign;
    private String RemarksName;
    private int AuthCode;
    private String IMName;
    private String Name;
    private String Avatar;
    private String Region;
    private int UserId;

    public String getIMName() {
        return IMName;
    }

    public void setIMName(String IMName) {
        this.IMName = IMName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getIMUserId() {
        return IMUserId;
    }

    public void setIMUserId(int IMUserId) {
        this.IMUserId = IMUserId;
    }

    public int getOldFirendSign() {
        return OldFirendSign;
    }

    public void setOldFirendSign(int oldFirendSign) {
        OldFirendSign = oldFirendSign;
    }

    public String getRemarksName() {
        return RemarksName;
    }

    public void setRemarksName(String remarksName) {
        RemarksName = remarksName;
    }

    public String getIMKey() {
        return IMKey;
    }

    public void setIMKey(String IMKey) {
        this.IMKey = IMKey;
    }

    public int getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(int AuthCode) {
        this.AuthCode = AuthCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
