/*
 * Mutable record with the same field names as GetNewsInfo except keyworld and note. Here zhiding
 * and Personal_set_top are typed boolean rather than Object, and nvc_file_length is a String. Each
 * field has a getter and setter, and unset fields keep Java defaults: 0, false or null.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class GetPersonalInformation {

    private int mi_id;
    private String title;
    private String nvc_upload_file;//创作内容详情json
    private String images_array;
    private String source;
    /**
     * Stored as a String, but getNvc_file_length returns it as Object, so a caller reading it back
     * needs a cast to String. Since setNvc_file_length is the only writer and takes a String, the
     * value is either a String or null.
     */
    private String nvc_file_length;
    private boolean zhiding;//是否置顶
    private int dianzanNum;//点赞数量
    private int bofangNum;//播放次数
    private String time;//上传时间
    private int pinglunNum;
    private boolean yuanchuang;

    /**
     * Held as a primitive boolean, so it cannot be null and stays false until
     * setPersonal_set_top(true) is called; zhiding behaves the same way.
     */
    private boolean Personal_set_top;
    private boolean isCollect;//是否收藏
    private boolean isPraise;//是否点赞
    private int type;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNvc_upload_file() {
        return nvc_upload_file;
    }

    public void setNvc_upload_file(String nvc_upload_file) {
        this.nvc_upload_file = nvc_upload_file;
    }

    public String getImages_array() {
        return images_array;
    }

    public void setImages_array(String images_array) {
        this.images_array = images_array;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Object getNvc_file_length() {
        return nvc_file_length;
    }

    public void setNvc_file_length(String nvc_file_length) {
        this.nvc_file_length = nvc_file_length;
    }

    public boolean isZhiding() {
        return zhiding;
    }

    public void setZhiding(boolean zhiding) {
        this.zhiding = zhiding;
    }

    /**
     * isCollect()/setCollect and isIsCollect()/setIsCollect below both use the one isCollect
     * field, and isPraise()/setPraise and isIsPraise()/setIsPraise share isPraise. By JavaBeans
     * naming, the first pair is a property called collect and the second one called isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isYuanchuang() {
        return yuanchuang;
    }

    public void setYuanchuang(boolean yuanchuang) {
        this.yuanchuang = yuanchuang;
    }

    public int getDianzanNum() {
        return dianzanNum;
    }

    public void setDianzanNum(int dianzanNum) {
        this.dianzanNum = dianzanNum;
    }

    public int getBofangNum() {
        return bofangNum;
    }

    public void setBofangNum(int bofangNum) {
        this.bofangNum = bofangNum;
    }
    public int getPinglunNum() {
        return pinglunNum;
    }

    public void setPinglunNum(int pinglunNum) {
        this.pinglunNum = pinglunNum;
    }

    public boolean isPersonal_set_top() {
        return Personal_set_top;
    }

    public void setPersonal_set_top(boolean personal_set_top) {
        Personal_set_top = personal_set_top;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }


}
