/*
 * One year of the journal date list with its months in one comma-separated string; the mounths
 * array stays null until a caller sets it.
 */
package com.solranex.ceramicofficialwebsite.beans;

/**
 * Row of JournalDateList: {"year":"2018","month":"1,2,3"}. mounths is filled by SelectTimeActivity.
 */
public class Year {

    private String year;
    private String month;       //逗号分隔的月份
    private String[] mounths;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String[] getMounths() {
        return mounths;
    }

    public void setMounths(String[] mounths) {
        this.mounths = mounths;
    }
}
