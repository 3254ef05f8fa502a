package com.solranex.ceramicofficialwebsite.beans;

/**
 * EventBus event: the year and month chosen in SelectTimeActivity (month "" = the whole year).
 */
public class DateBean {

    private String year;
    private String month;

    public DateBean(String year, String month) {
        this.year = year;
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
