/*
 * Holds the fields of a custom message as plain getters and setters with no logic between them.
 * Strings start empty and Types starts at 0, so a fresh instance yields no nulls until a setter is
 * handed one.
 */
package com.garmevik.im.bean;

public class CustMsgBean {
    private String IMMessage = "";
    private String Mobile = "";
    /**
     * No values for Types are defined here; any meaning comes from the code that sets it.
     */
    private int Types = 0;
    private String InvitedName = "";
    private String Photo = "";
    private String UserName = "";

    public String getIMMessage() {
        return IMMessage;
    }

    public void setIMMessage(String IMMessage) {
        this.IMMessage = IMMessage;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getTypes() {
        return Types;
    }

    public void setTypes(int types) {
        Types = types;
    }

    public String getInvitedName() {
        return InvitedName;
    }

    public void setInvitedName(String invitedName) {
        InvitedName = invitedName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
