package com.garmevik.bean.shopbean;

/**
 * datas of a successful shop upload. The file's full URL is baseUrl followed directly by filePath.
 */
public class UpImgSuccBean {

    private String baseUrl;
    private String filePath;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
