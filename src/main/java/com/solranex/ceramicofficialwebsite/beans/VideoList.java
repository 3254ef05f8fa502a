/*
 * Mutable record for one item with an int i_mi_identifier, many String fields, three int counters
 * and the isPraise and isCollect flags, each reached through getters and setters. Field
 * declarations are interleaved with accessors, which Java permits. Several values appear twice
 * under different names or types, such as title and nvc_title, source and nvc_source, images_array
 * and nvc_images_array, and the String praiseNum and i_praise_num beside the int dianzanNum. Each
 * is a separate field, so setting one leaves the others unchanged.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class VideoList{

    /**
     * Held as a String, not an int, so it can carry null or non-numeric text and must be parsed
     * before any arithmetic; for example, "12" needs Integer.parseInt to become 12.
     */
    private String praiseNum;
    /**
     * Reached only through isPraise()/setPraise, unlike isCollect, which also has the
     * isIsCollect()/setIsCollect pair.
     */
    private boolean isPraise;

    public String getNvc_title() {
        return nvc_title;
    }

    public void setNvc_title(String nvc_title) {
        this.nvc_title = nvc_title;
    }

    private String nvc_title;

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getI_mi_identifier() {
        return i_mi_identifier;
    }

    public void setI_mi_identifier(int i_mi_identifier) {
        this.i_mi_identifier = i_mi_identifier;
    }

    /**
     * An int, while i_ui_identifier below is a String, so the two identifiers need different
     * handling when compared or passed on.
     */
    private int i_mi_identifier;//视频文章ID号
    private String title;//标题
    private String nvc_source;//来源
    private String i_type;//类型
    private String nvc_content;//文章内容
    private String nvc_images_array;
    private String nvc_upload_file;//视频链接地址
    private String nvc_keyword;//关键字
    private String nvc_product_area;//产地
    private String nvc_mc_identifiers;//文章所属栏目编号
    /**
     * Held as a String, like i_state and is_delete, so each of these carries whatever text was set
     * rather than a true or false value, and is null until set.
     */
    private String is_recommend;//是否推荐.
    private String dt_public_time;//发表时间
    private String i_state;//是否已审核
    private String i_ui_identifier;//用户ID号
    private String is_delete;//是否已删除
    private String i_praise_num;//点赞数.
    private String demo;//扩展
    private String demo1;//扩展
    private String nvc_channels;//父类
    private String images_array;//视频缩略图
    private String time;//上传时间
    private String nvc_file_length;//视频时长

    /**
     * One declaration creates three separate int fields, each 0 until its own setter runs.
     */
    private int pinglunNum,dianzanNum,bofangNum;
    private boolean isCollect;//是否收藏
    private String source;          //视频来源
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getNvc_source() {
        return nvc_source;
    }
    public void setNvc_source(String nvc_source) {
        this.nvc_source = nvc_source;
    }
    public String getI_type() {
        return i_type;
    }
    public void setI_type(String i_type) {
        this.i_type = i_type;
    }
    public String getNvc_content() {
        return nvc_content;
    }
    public void setNvc_content(String nvc_content) {
        this.nvc_content = nvc_content;
    }
    public String getNvc_images_array() {
        return nvc_images_array;
    }
    public void setNvc_images_array(String nvc_images_array) {
        this.nvc_images_array = nvc_images_array;
    }
    public String getNvc_upload_file() {
        return nvc_upload_file;
    }
    public void setNvc_upload_file(String nvc_upload_file) {
        this.nvc_upload_file = nvc_upload_file;
    }
    public String getNvc_keyword() {
        return nvc_keyword;
    }
    public void setNvc_keyword(String nvc_keyword) {
        this.nvc_keyword = nvc_keyword;
    }
    public String getNvc_product_area() {
        return nvc_product_area;
    }
    public void setNvc_product_area(String nvc_product_area) {
        this.nvc_product_area = nvc_product_area;
    }
    public String getNvc_mc_identifiers() {
        return nvc_mc_identifiers;
    }
    public void setNvc_mc_identifiers(String nvc_mc_identifiers) {
        this.nvc_mc_identifiers = nvc_mc_identifiers;
    }
    public String getIs_recommend() {
        return is_recommend;
    }
    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }
    public String getDt_public_time() {
        return dt_public_time;
    }
    public void setDt_public_time(String dt_public_time) {
        this.dt_public_time = dt_public_time;
    }
    public String getI_state() {
        return i_state;
    }
    public void setI_state(String i_state) {
        this.i_state = i_state;
    }
    public String getIs_delete() {
        return is_delete;
    }
    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
    public String getI_praise_num() {
        return i_praise_num;
    }
    public void setI_praise_num(String i_praise_num) {
        this.i_praise_num = i_praise_num;
    }
    public String getDemo() {
        return demo;
    }
    public void setDemo(String demo) {
        this.demo = demo;
    }
    public String getDemo1() {
        return demo1;
    }
    public void setDemo1(String demo1) {
        this.demo1 = demo1;
    }
    public String getNvc_channels() {
        return nvc_channels;
    }
    public void setNvc_channels(String nvc_channels) {
        this.nvc_channels = nvc_channels;
    }
    public String getI_ui_identifier() {
        return i_ui_identifier;
    }
    public void setI_ui_identifier(String i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }
    public String getImages_array() {
        return images_array;
    }
    public void setImages_array(String images_array) {
        this.images_array = images_array;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getNvc_file_length() {
        return nvc_file_length;
    }
    public void setNvc_file_length(String nvc_file_length) {
        this.nvc_file_length = nvc_file_length;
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

    /**
     * Reads the same field as isCollect() above. Under JavaBeans naming this pair is a property
     * called isCollect and isCollect()/setCollect is one called collect, so anything that works by
     * property name sees two properties backed by one field.
     */
    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
