package com.garmevik.bean.eventbean;

/**
 * New tab titles for the delivery board, posted by the sum/detail tabs after a count reply: strName is
 * the "|"-separated title list, and type1..type4 name the tab that sent it, so only the matching
 * OrderTimeTypeFragment3 (type1, type2) or OrderSaleFragment (type2, type3) renames its tabs.
 */
public class EventSaleTabName {

    private int type1;
    private int type2;
    private int type3;
    private int type4;
    private String strName;

    public EventSaleTabName(int type1, int type2, int type3, int type4, String strName) {
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.type4 = type4;
        this.strName = strName;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public int getType4() {
        return type4;
    }

    public void setType4(int type4) {
        this.type4 = type4;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }
}
