/*
 * Holds one Industrys string, which stays null until setIndustrys stores a value.
 */
package com.garmevik.bean.backBean;

public class IndustryListGroupBean {
    private String Industrys;//主营产品

    public String getIndustrys(){return Industrys;}
    public void setIndustrys(String value){
        this.Industrys=value;
    }
}
