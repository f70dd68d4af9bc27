package com.garmevik.bean.reqbean;

import java.io.Serializable;

/**
 * Customer, supplier or logistics search criteria handed to the list screens (the "custBean"
 * extra or argument). strName is the name searched for, strType the type, strPro/strCity/strArea
 * the region; status is the state filter (0 disabled, 1 enabled, 2 all). "" means no filter.
 */
public class ReqSeaCustBean implements Serializable {
    private String strName = "";
    private String strType = "";
    private String strPro = "";
    private String strCity = "";
    private String strArea = "";
    private int status = 2;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrPro() {
        return strPro;
    }

    public void setStrPro(String strPro) {
        this.strPro = strPro;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrArea() {
        return strArea;
    }

    public void setStrArea(String strArea) {
        this.strArea = strArea;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
