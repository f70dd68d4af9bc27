/*
 * Holds a message string, an image id and either a number string or a position id; which of the
 * last two is filled depends on the constructor chosen.
 */
package com.garmevik.bean.mail;

public class MailTopAdapBean {


    private String strMsg;
    private int posId;
    private String strNum;
    private int imgId;

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    /**
     * A String third argument fills strNum and leaves posId at 0; for example ("Inbox", 5, "3")
     * gives strNum "3" and posId 0.
     */
    public MailTopAdapBean(String strMsg, int imgId, String strNum) {
        this.strMsg = strMsg;
        this.strNum = strNum;
        this.imgId = imgId;
    }

    /**
     * An int third argument fills posId and leaves strNum null; for example ("Inbox", 5, 3) gives
     * posId 3 and strNum null.
     */
    public MailTopAdapBean(String strMsg, int imgId, int posId) {
        this.strMsg = strMsg;
        this.posId = posId;
        this.imgId = imgId;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public String getStrNum() {
        return strNum;
    }

    public void setStrNum(String strNum) {
        this.strNum = strNum;
    }
}
