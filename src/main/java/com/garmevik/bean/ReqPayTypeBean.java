/*
 * Holds one record with a status code, a request id, a flag, text content and an image URL; each
 * field has one getter and one setter and no further logic.
 */
package com.garmevik.bean;

public class ReqPayTypeBean {
    /**
     * Flag :
     * Content :
     * Code : 0
     * RequestID : 2a51d0a7-8c46-4ef3-94e0-6e165587518d
     * ImageUrl :
     */

    private String Flag = "";
    private String Content="";
    private int Code;
    /**
     * Unlike the three string fields initialised to "", RequestID has no initializer and is null
     * until set, while Code starts at 0.
     */
    private String RequestID;
    private String ImageUrl="";



    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
