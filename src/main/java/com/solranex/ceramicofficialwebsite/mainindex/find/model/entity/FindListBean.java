/*
 * Wraps the find list reply with a status, a message and rows. DataBean declares no fields, so a
 * row keeps none of the reply's keys.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model.entity;

import java.util.List;

/**
 * Reply of the find list. The find skeleton reads no row member yet.
 */
public class FindListBean {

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

    /**
     * Fields must be added here before any row value can be read.
     */
    public static class DataBean {
    }
}
