/*
 * Holds the contact details of one salesperson as five mutable strings with plain getters and
 * setters. None of them has a default value and nothing is checked, so any field that is never set
 * reads as null.
 */
package com.garmevik.bean;

/**
 * One salesperson of a store (StoreLoginUserListGroup of BaseListBean), with the contacts its
 * card shows.
 */
public class StroeSaleBean {
    private String UserName;
    private String Mobile;
    private String Telephone;
    private String QQ;
    private String WeChatQRUrl;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }

    public String getWeChatQRUrl() {
        return WeChatQRUrl;
    }

    /**
     * Stores the value exactly as given, including null or an empty string; nothing checks that it
     * is a URL or loads the image.
     */
    public void setWeChatQRUrl(String weChatQRUrl) {
        WeChatQRUrl = weChatQRUrl;
    }
}
