/*
 * Pairs a dayNumber String with a dayProfit double, starting as an empty string and 0.0. Because
 * the day is text, sorting compares characters, so "10" sorts before "9".
 */
package com.garmevik.bean.analysisBean;

public class MonthProfitGroupGroupEntity {
    private String dayNumber="";
    private double dayProfit = 0.00;

    public String getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }

    public double getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(double dayProfit) {
        this.dayProfit = dayProfit;
    }
}
