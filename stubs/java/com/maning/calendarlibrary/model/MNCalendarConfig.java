// Stand-in for MNCalendar (colours and options of the month view, set through a builder); written
// for this project from its callers.
package com.maning.calendarlibrary.model;

/**
 * Colours are "#RRGGBB" or "#AARRGGBB" strings. The lunar options are kept but the month view draws
 * no lunar dates (the project turns them off).
 */
public class MNCalendarConfig {

    private String colorWeek = "#333333";
    private String colorLunar = "#FF0000";
    private String colorSolar = "#333333";
    private String colorTodayBg = "#00000000";
    private String colorTodayText = "#FB7676";
    private String colorOtherMonth = "#CCCCCC";
    private String colorTitle = "#333333";
    private String colorSelected = "#666666";
    private boolean showLunar;
    private boolean showWeek = true;
    private String titleDateFormat = "yyyy-MM";

    public String getMnCalendar_colorWeek() {
        return colorWeek;
    }

    public String getMnCalendar_colorSolar() {
        return colorSolar;
    }

    public String getMnCalendar_colorTodayBg() {
        return colorTodayBg;
    }

    public String getMnCalendar_colorTodayText() {
        return colorTodayText;
    }

    public String getMnCalendar_colorOtherMonth() {
        return colorOtherMonth;
    }

    public String getMnCalendar_colorTitle() {
        return colorTitle;
    }

    public String getMnCalendar_colorSelected() {
        return colorSelected;
    }

    public boolean isMnCalendar_showWeek() {
        return showWeek;
    }

    public String getMnCalendar_TitleDateFormat() {
        return titleDateFormat;
    }

    public static class Builder {
        private final MNCalendarConfig config = new MNCalendarConfig();

        public Builder setMnCalendar_colorWeek(String color) {
            config.colorWeek = color;
            return this;
        }

        public Builder setMnCalendar_colorLunar(String color) {
            config.colorLunar = color;
            return this;
        }

        public Builder setMnCalendar_colorSolar(String color) {
            config.colorSolar = color;
            return this;
        }

        public Builder setMnCalendar_colorTodayBg(String color) {
            config.colorTodayBg = color;
            return this;
        }

        public Builder setMnCalendar_colorTodayText(String color) {
            config.colorTodayText = color;
            return this;
        }

        public Builder setMnCalendar_colorOtherMonth(String color) {
            config.colorOtherMonth = color;
            return this;
        }

        public Builder setMnCalendar_colorTitle(String color) {
            config.colorTitle = color;
            return this;
        }

        public Builder setMnCalendar_colorSelected(String color) {
            config.colorSelected = color;
            return this;
        }

        public Builder setMnCalendar_showLunar(boolean show) {
            config.showLunar = show;
            return this;
        }

        public Builder setMnCalendar_showWeek(boolean show) {
            config.showWeek = show;
            return this;
        }

        public Builder setMnCalendar_TitleDateFormat(String format) {
            config.titleDateFormat = format;
            return this;
        }

        public MNCalendarConfig build() {
            return config;
        }
    }
}
