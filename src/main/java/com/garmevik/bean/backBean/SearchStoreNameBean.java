/*
 * Holds a user's name, mobile number and Photos text as three mutable strings. They have no
 * default value, so any field that is not set reads as null.
 */
package com.garmevik.bean.backBean;

/**
 * A user of a store found by name (StoreUserListGroup of BaseListBean).
 */
public class SearchStoreNameBean {
    private String UserName;
    private String Mobile;
    private String Photos;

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

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String photos) {
        Photos = photos;
    }
}
