/*
 * Holds seven values whose field names match the keys listed in the comment above them: four ints,
 * two strings and one double.
 */
package com.garmevik.bean.my;

/**
 * No field has an initialiser, so Title and SbjMid are null and the numeric fields 0 until their
 * setters run.
 */
public class ItemMmsBean {


    /**
     * Id : 0
     * StateId : 0
     * Title :
     * SbjMid :
     * AuthCode : 0
     * IMuserId : 0
     * AddTime :
     */

    private int Id;
    private int StateId;
    private String Title;
    private String SbjMid;
    private int AuthCode;
    private int IMuserId;
    /**
     * Kept as a double, unlike the other fields; the class does no conversion, so callers decide
     * how to turn it into a time.
     */
    private double AddTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSbjMid() {
        return SbjMid;
    }

    public void setSbjMid(String sbjMid) {
        SbjMid = sbjMid;
    }

    public int getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(int authCode) {
        AuthCode = authCode;
    }

    public int getIMuserId() {
        return IMuserId;
    }

    public void setIMuserId(int IMuserId) {
        this.IMuserId = IMuserId;
    }

    public double getAddTime() {
        return AddTime;
    }

    public void setAddTime(double addTime) {
        AddTime = addTime;
    }
}
