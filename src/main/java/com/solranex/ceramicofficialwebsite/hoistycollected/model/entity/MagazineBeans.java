/*
 * Holds the collected journal pages reply: a status, a message and rows, each naming one saved
 * page by issue number and page, with an image path and a time. The setters fill it unchecked, so
 * a reply without a data key leaves the list null.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.model.entity;

import java.util.List;

/**
 * Reply of CollectionJournalList (collected journal pages):
 * {"status","Msg","data":[{"title","magazine_num","page","time"}]}.
 */
public class MagazineBeans {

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
        private String title;       //收藏页的路径(图片地址)
        /**
         * An int here but a String in DownloadedInfo, so matching the two needs a conversion.
         */
        private int magazine_num;   //期号
        /**
         * Counted from 1, so its index in a zero-based list of pages is page - 1; page 1 is index
         * 0.
         */
        private int page;           //页码, 从1开始
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMagazine_num() {
            return magazine_num;
        }

        public void setMagazine_num(int magazine_num) {
            this.magazine_num = magazine_num;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
