/*
 * Pairs a monthNumber String with a monthProfit double, starting as an empty string and 0.0. The
 * month is text, so "12" sorts before "2" unless it is parsed to a number first.
 */
package com.garmevik.bean.analysisBean;

public class YearProfitGroupGroupEntity {
    private String monthNumber="";
    private double monthProfit = 0.00;

    public String getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(String monthNumber) {
        this.monthNumber = monthNumber;
    }

    public double getMonthProfit() {
        return monthProfit;
    }

    public void setMonthProfit(double monthProfit) {
        this.monthProfit = monthProfit;
    }
}
