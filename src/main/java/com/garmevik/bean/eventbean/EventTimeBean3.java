package com.garmevik.bean.eventbean;

/**
 * Third level of the delivery board's time broadcast: posted by OrderSaleFragment (from EventTimeBean2)
 * and by the detail tabs, read by OrderSumFragment/OrderDetaFragment. isReq 1 means the time applies;
 * type1..type4 name the tab (order kind, time type, list type, sub-tab); sendType 0 reloads the
 * matching tab at once.
 */
public class EventTimeBean3 {

    private int sendType;
    private int isReq;
    private int type1;
    private int type2;
    private int type3;
    private int type4;
    private String strTime;

    public EventTimeBean3(int sendType, int isReq, int type1, int type2, int type3, int type4, String strTime) {
        this.sendType = sendType;
        this.isReq = isReq;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.type4 = type4;
        this.strTime = strTime;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getIsReq() {
        return isReq;
    }

    public void setIsReq(int isReq) {
        this.isReq = isReq;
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

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }
}
