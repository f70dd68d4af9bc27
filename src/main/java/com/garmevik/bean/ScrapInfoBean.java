/*
 * Holds two min and max pairs of double values, one for car price and one for subsidy price, each
 * starting at 0.0.
 */
package com.garmevik.bean;

public class ScrapInfoBean {
    private double minCarPrice;
    private double maxCarPrice;
    private double minSubsidyPrice;
    private double maxSubsidyPrice;

    public double getMinCarPrice() {
        return minCarPrice;
    }

    /**
     * Each setter stores its value alone, so nothing here keeps a minimum at or below its maximum;
     * callers set both ends of a pair themselves.
     */
    public void setMinCarPrice(double minCarPrice) {
        this.minCarPrice = minCarPrice;
    }

    public double getMaxCarPrice() {
        return maxCarPrice;
    }

    public void setMaxCarPrice(double maxCarPrice) {
        this.maxCarPrice = maxCarPrice;
    }

    public double getMinSubsidyPrice() {
        return minSubsidyPrice;
    }

    public void setMinSubsidyPrice(double minSubsidyPrice) {
        this.minSubsidyPrice = minSubsidyPrice;
    }

    public double getMaxSubsidyPrice() {
        return maxSubsidyPrice;
    }

    public void setMaxSubsidyPrice(double maxSubsidyPrice) {
        this.maxSubsidyPrice = maxSubsidyPrice;
    }


}
