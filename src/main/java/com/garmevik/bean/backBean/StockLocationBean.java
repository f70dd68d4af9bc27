package com.garmevik.bean.backBean;

/**
 * One storage location inside a warehouse (LocationsGroup of BackListBean, request 18015).
 */
public class StockLocationBean {
    private String Location;

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
