/*
 * Carries the channel list reply. Its rows are Serializable so the list can be stored in the cache
 * and read back, and the tab pager shows each row's name as a tab title.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Channel: {"status","Msg","data":[{"mc_id","name"}]}. The rows are cached in ACache ("channel").
 */
public class ChannelBeans {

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

    public static class DataBean implements Serializable {
        /**
         * The pager's item id is mc_id * 1000 plus the tab index, so channel 7 at tab 3 gives
         * 7003; ids stay distinct while tabs stay under 1000.
         */
        private int mc_id;      //频道编号
        private String name;    //频道名称

        public int getMc_id() {
            return mc_id;
        }

        public void setMc_id(int mc_id) {
            this.mc_id = mc_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
