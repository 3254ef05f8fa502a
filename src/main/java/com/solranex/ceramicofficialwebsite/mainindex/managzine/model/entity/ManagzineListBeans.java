/*
 * Holds the journal list reply: a status, a message and one row per issue with the issue's table
 * key, its number, and its year and month. The setters fill it unchecked, so missing strings stay
 * null and a missing number reads 0.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity;

import java.util.List;

/**
 * Reply of JournalList: {"status","Msg","data":[{"id","magazine_num","year","month"}]}.
 */
public class ManagzineListBeans {

    private String status;
    private String Msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String key, while magazine_num is an int; DownloadedInfo holds both values as Strings
         * (chanId, number).
         */
        private String id;           //期刊表编号
        private int magazine_num;    //期号
        /**
         * year and month are text, so sorting them as strings puts "10" before "9".
         */
        private String year;
        private String month;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMagazine_num() {
            return magazine_num;
        }

        public void setMagazine_num(int magazine_num) {
            this.magazine_num = magazine_num;
        }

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
    }
}
