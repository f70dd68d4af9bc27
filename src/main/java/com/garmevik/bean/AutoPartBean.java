/*
 * Carries one found contact from the parsed reply to the list rows. Every field is a private value
 * with a plain getter and setter and no checks or defaults, so each String stays null until it is
 * set or parsed. Only ck starts with a value, false, so a fresh bean shows as unticked.
 */
package com.garmevik.bean;

/**
 * A user or store found through the IM service (Strangers of BaseListBean): the IM account and
 * the card shown in the lists. ck is only the row's tick in multi-select lists, not server data.
 */
public class AutoPartBean {
    private String IMKey;
    private String Account;
    private String Name;
    private String Nick;
    private String Avatar;
    private String CompanyName;
    private String Mobile;
    private String Province;
    private String City;
    private String Address;
    /**
     * Kept as text, so the value is shown as received; nothing here parses, converts or compares
     * it as a number.
     */
    private String Distance;
    /**
     * The tick lives in the data object, so two lists showing the same bean instance share it,
     * while a newly built bean starts unticked.
     */
    private boolean ck;

    public String getIMKey() {
        return IMKey;
    }

    /**
     * Takes any value, null included, and overwrites the earlier key without validation.
     */
    public void setIMKey(String imkey) {
        IMKey = imkey;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }
}
