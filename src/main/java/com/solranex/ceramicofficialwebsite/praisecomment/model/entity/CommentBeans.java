/*
 * Holds one page of the user's comment list as parsed from the server reply. PCPresenter reads
 * status to choose between the list and the empty view, and it hands data to CommentAdapter. Each
 * DataBean is one list row and also tells the detail screen which item to open.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model.entity;

import com.solranex.ceramicofficialwebsite.base.BaseListBean;

import java.util.List;

/**
 * Reply of AssessRecordList (the user's own comments):
 * {"status","Msg","tatalCount","isEnd","data":[{"content","time","title","images_array","type","mi_id"}]}.
 */
public class CommentBeans {

    private String status;
    private String Msg;
    /**
     * Spelled as in the reply; renaming the field or its accessors would stop it matching the
     * reply's key.
     */
    private int tatalCount;
    private boolean isEnd;
    /**
     * PCPresenter calls size() on this list, so a success reply is expected to carry a data array,
     * even an empty one.
     */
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

    /**
     * One comment row; getId is overridden so code working on BaseListBean sees mi_id as the row's
     * id.
     */
    public static class DataBean extends BaseListBean {

        private String content;        //评论内容
        private String time;
        private String images_array;   //逗号分隔的图片路径
        private int type;              //3 视频, 其他 文章
        /**
         * The commented item's id, passed with type to goDetail, which sends it as "id" for videos
         * and as "mi_id" for articles.
         */
        private int mi_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImages_array() {
            return images_array;
        }

        public void setImages_array(String images_array) {
            this.images_array = images_array;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMi_id() {
            return mi_id;
        }

        public void setMi_id(int mi_id) {
            this.mi_id = mi_id;
        }

        /**
         * Returns mi_id, so the id and mi_id are the same value for these rows.
         */
        @Override
        public int getId() {
            return mi_id;
        }
    }
}
