package com.garmevik.bean.backBean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * One logistics company (LogisticItem of the logistics list). Status 0 is disabled, any other
 * value enabled. IsAdd is not server data: 0 opens the edit form on an existing company, 1 a new
 * company prefilled with a name. OriLogistic is the name it had before an edit.
 */
public class LogisticsListBean implements Serializable {
    private String Logistic = "";
    private String OriLogistic = "";
    private int Status;
    private int IsAdd;
    private String Province = "";
    private String City = "";
    private String County = "";
    private String Address = "";
    private String Homepage = "";
    private String Contactor = "";
    private String Telephone = "";
    private String Mobile = "";
    private String Memo = "";

    public String getLogistic() {
        return Logistic;
    }

    public void setLogistic(String logistic) {
        Logistic = logistic;
    }

    public String getOriLogistic() {
        return OriLogistic;
    }

    public void setOriLogistic(String oriLogistic) {
        OriLogistic = oriLogistic;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsAdd() {
        return IsAdd;
    }

    public void setIsAdd(int isAdd) {
        IsAdd = isAdd;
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

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHomepage() {
        return Homepage;
    }

    public void setHomepage(String homepage) {
        Homepage = homepage;
    }

    public String getContactor() {
        return Contactor;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    /** The bean as JSON: pickers hand it back as text and the caller parses it again. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
