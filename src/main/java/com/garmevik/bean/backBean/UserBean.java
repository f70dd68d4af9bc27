package com.garmevik.bean.backBean;

/**
 * One staff member of a store (MobileLoginUserListGroup of BackListBean).
 */
public class UserBean {
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
