/*
 * Plain bean for a collection reply. Field names such as Msg and tatalCount are kept as spelled so
 * they line up with the reply keys listed above.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model.entity;

import java.util.List;

/**
 * Reply of CollectionJournal / CancelCollectJournal2: {"status","Msg","data":[{"id"}],"isEnd","tatalCount"}.
 * data[0].id is the new collection id.
 */
public class CollectBean {

    private String status;
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    private Object Msg;
    private List<DataBean> data;
    private boolean isEnd;
    private int tatalCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The getter is named isIsEnd after the isEnd field.
     */
    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public int getTatalCount() {
        return tatalCount;
    }

    public void setTatalCount(int tatalCount) {
        this.tatalCount = tatalCount;
    }

    /**
     * Each data entry carries only the id. Check that data is neither null nor empty before
     * reading data.get(0).
     */
    public static class DataBean {
        private int id;     //收藏编号

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
