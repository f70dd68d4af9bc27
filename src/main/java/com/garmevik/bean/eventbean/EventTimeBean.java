/*
 * Groups a send type, three int values and a time string, all supplied together by its only
 * constructor and each replaceable later through its setter.
 */
package com.garmevik.bean.eventbean;

public class EventTimeBean {

    /**
     * The 0 initialiser is never observed, because the only constructor assigns sendType before
     * any getter can run.
     */
    private int sendType = 0;
    private int type1;
    private int type2;
    /**
     * Stored as given; the class does no parsing, so null or text in any format is accepted.
     */
    private String strTime;
    private int type3;

    public EventTimeBean(int sendType ,int type1, int type2, String strTime, int type3) {
        this.sendType = sendType;
        this.type1 = type1;
        this.type2 = type2;
        this.strTime = strTime;
        this.type3 = type3;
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

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
