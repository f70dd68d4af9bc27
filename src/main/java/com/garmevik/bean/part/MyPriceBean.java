/*
 * Holds one account balance record: an id, a user id named IMuserId, the balance, a separate given
 * balance, two time values and a flag. Every field is a primitive, so an unset field reads as 0,
 * 0.0 or false rather than null.
 */
package com.garmevik.bean.part;

public class MyPriceBean {
    
    private int Id;
    private int IMuserId;
    private double Balance;
    /**
     * AddTime and UpdateTime are stored as double, not as a date type, so any conversion to a time
     * is left to the caller.
     */
    private double AddTime;
    private double UpdateTime;
    private double GivenBalance;
    private boolean givenS100;//是否赠送s100
    
    public boolean isGivenS100() {
        return givenS100;
    }
    
    public void setGivenS100(boolean givenS100) {
        this.givenS100 = givenS100;
    }
    
    public int getId() {
        return Id;
    }
    
    public void setId(int id) {
        Id = id;
    }
    
    public int getIMuserId() {
        return IMuserId;
    }
    
    public void setIMuserId(int IMuserId) {
        this.IMuserId = IMuserId;
    }
    
    public double getBalance() {
        return Balance;
    }
    
    public void setBalance(double balance) {
        Balance = balance;
    }
    
    public double getAddTime() {
        return AddTime;
    }
    
    public void setAddTime(double addTime) {
        AddTime = addTime;
    }
    
    public double getUpdateTime() {
        return UpdateTime;
    }
    
    public void setUpdateTime(double updateTime) {
        UpdateTime = updateTime;
    }
    
    public double getGivenBalance() {
        return GivenBalance;
    }
    
    public void setGivenBalance(double givenBalance) {
        GivenBalance = givenBalance;
    }
}
