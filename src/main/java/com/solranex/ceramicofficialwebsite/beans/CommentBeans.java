/*
 * Holds one comment row as plain string fields, filled through the setters and read back through
 * the getters; nothing here parses or checks a value, so a key absent from the reply leaves its
 * field null.
 */
package com.solranex.ceramicofficialwebsite.beans;

/**
 * Row of GetAssessList: {"assessId","headImage","userName","assessTime","praiseNum","assessContent","isPraise"}.
 * All Strings: praiseNum goes to TextView.setText and isPraise is compared with "true".
 */
public class CommentBeans {

    private String assessId;
    private String headImage;
    private String userName;
    private String assessTime;
    /**
     * Stored as text, so it reaches the view unchanged; any arithmetic on the count needs a parse
     * first, and that parse fails on text that is not digits.
     */
    private String praiseNum;
    private String assessContent;
    private String isPraise;

    public String getAssessId() {
        return assessId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAssessTime() {
        return assessTime;
    }

    public void setAssessTime(String assessTime) {
        this.assessTime = assessTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getAssessContent() {
        return assessContent;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
}
