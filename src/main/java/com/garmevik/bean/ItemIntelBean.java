package com.garmevik.bean;

/**
 * Holds five int fields that start at 0 and a CreationTime string that starts empty.
 */
public class ItemIntelBean {
    /**
     * Date is an int, separate from the string CreationTime.
     */
    private int Id, UserId, IntegralType, Integral, Date;
    private String CreationTime = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getIntegralType() {
        return IntegralType;
    }

    public void setIntegralType(int integralType) {
        IntegralType = integralType;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String creationTime) {
        CreationTime = creationTime;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }
}
