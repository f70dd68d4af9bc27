package com.garmevik.bean.mail;

/**
 * A row of the organisation tree (ResponseValue of 25003 and the structure lists): a store or
 * department with its member count (IsPeople 0), or a person (IsPeople 1) with mobile, picture
 * and IM account.
 */
public class OrganStrBean {
    private String Id;
    private String Name;
    private int IsPeople;
    private int UserCount;
    private String Mobile;
    private String Avatar;
    private String IMId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /** 0 for a store or department, 1 for a person. */
    public int getIsPeople() {
        return IsPeople;
    }

    public void setIsPeople(int isPeople) {
        IsPeople = isPeople;
    }

    public int getUserCount() {
        return UserCount;
    }

    public void setUserCount(int userCount) {
        UserCount = userCount;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getIMId() {
        return IMId;
    }

    public void setIMId(String IMId) {
        this.IMId = IMId;
    }
}
