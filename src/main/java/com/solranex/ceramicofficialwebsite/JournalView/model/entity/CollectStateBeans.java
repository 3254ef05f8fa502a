/*
 * Holds one parsed reply of a collection-state request, with field names that mirror the JSON keys
 * in the comment below. The top level carries status, message, end flag and count, and the nested
 * DataBean carries the collected flag. Each getter and setter only reads or writes its own field.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model.entity;

public class CollectStateBeans {

    /**
     * status : success
     * Msg : null
     * data : {"isCollection":false}
     * isEnd : false
     * tatalCount : 0
     */

    private String status;
    /**
     * Capitalised to match the "Msg" key; typed Object because the sample value is null.
     */
    private Object Msg;
    private DataBean data;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
     * Wraps the data object, whose one flag is true when the item is in the user's collection.
     */
    public static class DataBean {
        /**
         * isCollection : false
         */

        private boolean isCollection;

        public boolean isIsCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }
    }

}
