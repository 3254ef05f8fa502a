/*
 * Mutable record holding an int mi_id, a title, strings for the upload file, images, source, time,
 * keyworld and note, int counters and type, the yuanchuang flag, three Object-typed fields and the
 * isCollect and isPraise flags. Each value is read and written through getters and setters. Fields
 * that are not set stay at Java defaults: 0, false or null.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class GetNewsInfo {
    private int mi_id;
    private String title;
    private String nvc_upload_file;//创作内容详情json
    private String images_array;
    private String source;
    /**
     * Declared as Object, as are zhiding and Personal_set_top. Their setters therefore accept any
     * type, including null, and callers must check or cast what the getters return.
     */
    private Object nvc_file_length;
    private Object zhiding;//是否置顶
    private boolean yuanchuang;
    private int dianzanNum;//点赞数量
    private int bofangNum;//播放次数
    private String time;//上传时间
    private int pinglunNum;

    private Object Personal_set_top;
    private String keyworld;

    private String note;
    private int type;
    

    /**
     * Reads the isCollect field declared further down, which Java allows because an instance field
     * is visible to every method of the class regardless of where it is declared.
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

    /**
     * Each of these two flags has two accessor pairs, isCollect()/setCollect and
     * isIsCollect()/setIsCollect, and likewise for isPraise. Both pairs share this one field, so a
     * write through either pair is seen by both getters.
     */
    private boolean isCollect;//是否收藏
    private boolean isPraise;//是否点赞

    public String getKeyworld() {
        return keyworld;
    }

    public void setKeyworld(String keyworld) {
        this.keyworld = keyworld;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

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

    public void setNvc_file_length(Object nvc_file_length) {
        this.nvc_file_length = nvc_file_length;
    }

    public Object getZhiding() {
        return zhiding;
    }

    public void setZhiding(Object zhiding) {
        this.zhiding = zhiding;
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

    public Object getPersonal_set_top() {
        return Personal_set_top;
    }

    public void setPersonal_set_top(Object personal_set_top) {
        Personal_set_top = personal_set_top;
    }

    /**
     * Under JavaBeans naming this pair forms a property named isCollect, while
     * isCollect()/setCollect forms one named collect, even though both read the same field.
     */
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
