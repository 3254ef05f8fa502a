/*
 * Holds the reply of the account calls: a status, a message and a list of user rows. Each DataBean
 * gathers one account's identity, type, avatar path, verification details and counters. The
 * setters fill every field without checks, so a missing int key becomes 0 and a missing string
 * stays null.
 */
package com.solranex.ceramicofficialwebsite.beans;

import java.util.List;

/**
 * Reply of the account calls (Login, Register, ChangePassword...): {"status","Msg","data":[user]}.
 */
public class UserInfo {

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
         * The numeric user key; as an int it reads 0 when the reply lacks it.
         */
        private int i_ui_identifier;
        private String name;
        /**
         * Held as an int code; values other than the two noted ones are accepted unchecked.
         */
        private int userType;        //1 企业, 2 个人
        private String password;
        /**
         * Relative, unlike the full avatar addresses in the fans list, so a caller must prefix the
         * host before loading the image.
         */
        private String head_image;   //相对路径
        /**
         * RzState and RzType keep the reply's capitalised key names; their codes are not defined
         * here.
         */
        private int RzState;         //认证状态
        private int RzType;          //认证类型
        private String RzName;       //认证名字
        private String RzJianJie;    //认证简介
        /**
         * guanzhuNum, fensiNum and fangke are counts held as ints, so they read 0 when absent and
         * are shown as the reply gives them, not recomputed here.
         */
        private int guanzhuNum;
        private int fensiNum;
        private int fangke;

        public int getI_ui_identifier() {
            return i_ui_identifier;
        }

        public void setI_ui_identifier(int i_ui_identifier) {
            this.i_ui_identifier = i_ui_identifier;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public int getRzState() {
            return RzState;
        }

        public void setRzState(int rzState) {
            RzState = rzState;
        }

        public int getRzType() {
            return RzType;
        }

        public void setRzType(int rzType) {
            RzType = rzType;
        }

        public String getRzName() {
            return RzName;
        }

        public void setRzName(String rzName) {
            RzName = rzName;
        }

        public String getRzJianJie() {
            return RzJianJie;
        }

        public void setRzJianJie(String rzJianJie) {
            RzJianJie = rzJianJie;
        }

        public int getGuanzhuNum() {
            return guanzhuNum;
        }

        public void setGuanzhuNum(int guanzhuNum) {
            this.guanzhuNum = guanzhuNum;
        }

        public int getFensiNum() {
            return fensiNum;
        }

        public void setFensiNum(int fensiNum) {
            this.fensiNum = fensiNum;
        }

        public int getFangke() {
            return fangke;
        }

        public void setFangke(int fangke) {
            this.fangke = fangke;
        }
    }
}
