/*
 * Pairs a monthNumber String with a dayProfit double, starting as an empty string and 0.0. The
 * month is text, so it needs parsing before numeric use.
 */
package com.garmevik.bean.analysisBean;

public class DayProEntity {
    private String monthNumber="";
    private double dayProfit = 0.00;

    public String getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(String monthNumber) {
        this.monthNumber = monthNumber;
    }

    public double getDayProfit() {
        return dayProfit;
    }

    public void setDayProfit(double dayProfit) {
        this.dayProfit = dayProfit;
    }
}
