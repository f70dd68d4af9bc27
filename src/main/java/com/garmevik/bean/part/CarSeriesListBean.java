/*
 * Holds three string values, content, a car series id and a brand, with plain getters and setters
 * and no checks, so every field stays null until its setter runs.
 */
package com.garmevik.bean.part;

public class CarSeriesListBean {
    
    private String Content;
    private String CarSeriesId;
    private String Brand;
    
    public String getContent() {
        return Content;
    }
    
    public void setContent(String content) {
        Content = content;
    }
    
    public String getCarSeriesId() {
        return CarSeriesId;
    }
    
    public void setCarSeriesId(String carSeriesId) {
        CarSeriesId = carSeriesId;
    }
    
    public String getBrand() {
        return Brand;
    }
    
    public void setBrand(String brand) {
        Brand = brand;
    }
}
