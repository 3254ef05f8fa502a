/*
 * Mutable record with the same sixteen fields as GetPersonalInformation. Its setters take a
 * parameter named value, and every boolean is read through a get-prefixed method such as
 * getYuanchuang or getIsCollect rather than an is-prefixed one. Each field has exactly one setter
 * and one getter, and zhiding and nvc_file_length are Strings in both the field and its accessors.
 * Unset fields keep Java defaults: 0, false or null.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class VideoList2{
    private int mi_id;
    private String title;
    private String nvc_upload_file;//创作内容详情json
    private String images_array;
    private String source;
    private String nvc_file_length;
    /**
     * A String here, while GetPersonalInformation stores zhiding as a boolean and GetNewsInfo as
     * an Object, so copying between these classes needs a conversion. For example,
     * Boolean.parseBoolean turns the text "true" into true and any other text, or null, into
     * false.
     */
    private String zhiding;//是否置顶
    private boolean yuanchuang;
    private int dianzanNum;//点赞数量
    private int bofangNum;//播放次数
    private String time;//上传时间
    private int pinglunNum;

    private boolean Personal_set_top;
    private boolean isCollect;//是否收藏
    private boolean isPraise;//是否点赞
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMi_id(int value) {
        this.mi_id = value;
    }

    public int getMi_id() {
        return this.mi_id;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setNvc_upload_file(String value) {
        this.nvc_upload_file = value;
    }

    public String getNvc_upload_file() {
        return this.nvc_upload_file;
    }

    public void setImages_array(String value) {
        this.images_array = value;
    }

    public String getImages_array() {
        return this.images_array;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getSource() {
        return this.source;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public String getTime() {
        return this.time;
    }

    public void setNvc_file_length(String value) {
        this.nvc_file_length = value;
    }

    public String getNvc_file_length() {
        return this.nvc_file_length;
    }

    public void setZhiding(String value) {
        this.zhiding = value;
    }

    public String getZhiding() {
        return this.zhiding;
    }

    public void setYuanchuang(boolean value) {
        this.yuanchuang = value;
    }

    /**
     * JavaBeans accepts a get prefix for a boolean as well as is, so this getter and setYuanchuang
     * form the property yuanchuang; getIsCollect and getIsPraise likewise form isCollect and
     * isPraise.
     */
    public boolean getYuanchuang() {
        return this.yuanchuang;
    }

    public void setDianzanNum(int value) {
        this.dianzanNum = value;
    }

    public int getDianzanNum() {
        return this.dianzanNum;
    }

    public void setBofangNum(int value) {
        this.bofangNum = value;
    }

    public int getBofangNum() {
        return this.bofangNum;
    }

    public void setPinglunNum(int value) {
        this.pinglunNum = value;
    }

    public int getPinglunNum() {
        return this.pinglunNum;
    }

    public void setPersonal_set_top(boolean value) {
        this.Personal_set_top = value;
    }

    /**
     * Returns the primitive field, so the result is false, not null, when setPersonal_set_top has
     * not been called.
     */
    public boolean getPersonal_set_top() {
        return this.Personal_set_top;
    }

    public void setIsCollect(boolean value) {
        this.isCollect = value;
    }

    public boolean getIsCollect() {
        return this.isCollect;
    }

    public void setIsPraise(boolean value) {
        this.isPraise = value;
    }

    public boolean getIsPraise() {
        return this.isPraise;
    }




}
