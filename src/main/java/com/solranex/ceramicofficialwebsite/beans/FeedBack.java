/*
 * Wraps the feedback list reply: a status and a message plus a list of DataBean rows, each a
 * message with its reply. The setters fill it with no checks, so a reply without a data key leaves
 * getData returning null rather than an empty list.
 */
package com.solranex.ceramicofficialwebsite.beans;

import java.util.List;

/**
 * Reply of FeedBackList: {"status","Msg","data":[{"voice","content","time","call_duration","reply_content","reply_time"}]}.
 */
public class FeedBack {

    private String status;
    /**
     * Capitalised to match the reply's "Msg" key; renaming it would break the match for a mapper
     * that binds by field name.
     */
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
        private int voice;            //0 文字, 其他 语音
        private String content;       //文字, 或语音的地址
        private String time;
        /**
         * A whole count of seconds; it matters only for voice rows and stays 0, the int default,
         * when the key is absent.
         */
        private int call_duration;    //语音秒数
        private String reply_content;
        private String reply_time;

        public int getVoice() {
            return voice;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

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

        public int getCall_duration() {
            return call_duration;
        }

        public void setCall_duration(int call_duration) {
            this.call_duration = call_duration;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }
    }
}
