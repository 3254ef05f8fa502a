/*
 * Holds one page of the user's praise list, with the same status, Msg, tatalCount, isEnd and data
 * envelope as the comment list. PCPresenter passes data to PCAdapter. Each row carries the praise
 * together with any comment text left on the same item, and that text decides the row layout
 * through getItemType.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model.entity;

import com.solranex.ceramicofficialwebsite.base.BaseListBean;

import java.util.List;

public class PraiseBeans {

    private String status;
    private String Msg;
    private int tatalCount;
    private boolean isEnd;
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

    public int getTatalCount() {
        return tatalCount;
    }

    public void setTatalCount(int tatalCount) {
        this.tatalCount = tatalCount;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseListBean {

        /**
         * The praise entry and the time it was made; assess and assess_time hold the comment on
         * the same item, if any.
         */
        private String praise;
        private String praise_time;
        private String assess;
        private String assess_time;
        /**
         * The item's id; getId returns it and PCPresenter passes that to goDetail.
         */
        private int mi_id;
        private String title;
        private String nvc_upload_file;


        /**
         * Passed to PCFragment.goDetail, where 3 opens the video screen and any other value opens
         * the article screen.
         */
        private int type;
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getPraise_time() {
            return praise_time;
        }

        public void setPraise_time(String praise_time) {
            this.praise_time = praise_time;
        }

        public String getAssess() {
            return assess;
        }

        public void setAssess(String assess) {
            this.assess = assess;
        }

        public String getAssess_time() {
            return assess_time;
        }

        public void setAssess_time(String assess_time) {
            this.assess_time = assess_time;
        }

        public int getMi_id() {
            return mi_id;
        }

        public void setMi_id(int mi_id) {
            this.mi_id = mi_id;
        }

        /**
         * Overrides the base class accessors, so anything reading the title through BaseListBean
         * gets this field.
         */
        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Kept with its accessors here, separate from the other fields; fastjson binds it by the
         * setter name like the rest.
         */
        private String nvc_images_array;


        public String getNvc_images_array() {
            return nvc_images_array;
        }

        public void setNvc_images_array(String nvc_images_array) {
            this.nvc_images_array = nvc_images_array;
        }

        @Override
        public int getId() {
            return mi_id;
        }

        // 0: no comment text, 1: has comment text
        @Override
        public int getItemType() {
            // For example assess null or "" gives 0 and "好看" gives 1; a string of only spaces has
            // length above zero and also gives 1.
            return (assess==null||assess.length()<1)?0:1;
        }

        public String getNvc_upload_file() {
            return nvc_upload_file;
        }

        public void setNvc_upload_file(String nvc_upload_file) {
            this.nvc_upload_file = nvc_upload_file;
        }

    }
}
