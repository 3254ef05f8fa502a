/*
 * One person in a follower, following or visitor list, with field names that keep the reply's
 * capitalised keys.
 */
package com.solranex.ceramicofficialwebsite.beans;

/**
 * Row of the fans, follows and visitors lists: {"UserID","UserName","UserTouXiang","Time","blMutuallyClose"}.
 */
public class GetPersonalFans {

    /**
     * An int, so a missing key reads as 0.
     */
    private int UserID;
    private String UserName;
    private String UserTouXiang;     //头像, 完整地址
    private String Time;             //yyyy-MM-dd HH:mm:ss
    /**
     * Primitive, so a missing key means false, not mutual.
     */
    private boolean blMutuallyClose; //互相关注

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserTouXiang() {
        return UserTouXiang;
    }

    public void setUserTouXiang(String userTouXiang) {
        UserTouXiang = userTouXiang;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public boolean isBlMutuallyClose() {
        return blMutuallyClose;
    }

    public void setBlMutuallyClose(boolean blMutuallyClose) {
        this.blMutuallyClose = blMutuallyClose;
    }
}
