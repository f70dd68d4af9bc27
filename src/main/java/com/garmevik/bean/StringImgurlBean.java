/*
 * Holds a numeric Code, a RequestID string and an ImageUrl string, each exposed through a plain
 * getter and setter with no checks.
 */
package com.garmevik.bean;

public class StringImgurlBean {

    /**
     * Code : 200
     * RequestID : 577b1d40429ce
     * ImageUrl :
     */

    private int Code;
    private String RequestID;
    /**
     * Only ImageUrl has an initialiser, so RequestID reads null and Code reads 0 until set.
     */
    private String ImageUrl = "";

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
