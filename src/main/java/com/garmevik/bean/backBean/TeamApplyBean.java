/*
 * Holds nine string fields, among them Mobile, IMMessage, Types, Operate and the InvitedId and
 * InvitedName pair, each read and written through plain accessors with no checks.
 */
package com.garmevik.bean.backBean;

public class TeamApplyBean {

    private String Mobile = "";
    private String IMMessage = "";
    private String Types = "";
    private String Id = "";
    /**
     * Operate is the one field that starts as "0" rather than empty; all fields have initializers,
     * so no getter returns null until a setter passes null.
     */
    private String Operate = "0";
    private String InvitedName = "";
    /**
     * Photos holds one string, not a list.
     */
    private String Photos = "";
    private String UserName = "";
    private String InvitedId = "";

    public String getInvitedId() {
        return InvitedId;
    }

    /**
     * Ids are kept as strings, so compare them with equals, not ==.
     */
    public void setInvitedId(String invitedId) {
        InvitedId = invitedId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getIMMessage() {
        return IMMessage;
    }

    public void setIMMessage(String IMMessage) {
        this.IMMessage = IMMessage;
    }

    public String getTypes() {
        return Types;
    }

    public void setTypes(String Types) {
        this.Types = Types;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOperate() {
        return Operate;
    }

    public void setOperate(String Operate) {
        this.Operate = Operate;
    }

    public String getInvitedName() {
        return InvitedName;
    }

    public void setInvitedName(String InvitedName) {
        this.InvitedName = InvitedName;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String photos) {
        Photos = photos;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
