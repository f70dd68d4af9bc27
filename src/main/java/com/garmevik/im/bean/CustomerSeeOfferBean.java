package com.garmevik.im.bean;

/**
 * One quoted item inside an offer message (listMsg of {@link SeeOfferAttachment}): what is quoted
 * and its price as a number string, e.g. {"title":"前保险杠","price":"120.5"}.
 */
public class CustomerSeeOfferBean {
    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
