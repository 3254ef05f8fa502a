/*
 * Mutable holder for one record's values: two int identifiers, content and time strings, a count,
 * a username, a head-image string and two praise flags, each read and written through its own
 * getter and setter pair. No constructor is declared, so Java supplies a no-argument one; ints
 * start at 0, booleans at false and Strings at null until a setter runs.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class AssessList {
    private int i_ar_identifier;
    private int i_ui_identifier;
    private String nvc_content;
    private String nvc_time;
    private int dianzanNum;
    private boolean is_praise;
    private String username;
    private String nvc_image_head;
    /**
     * A separate field from is_praise. setIsPraise writes only this field and setIs_praise writes
     * only that one, so a value set through one pair is not seen through the other.
     */
    private boolean isPraise;

    public int getI_ar_identifier() {
        return i_ar_identifier;
    }

    public void setI_ar_identifier(int i_ar_identifier) {
        this.i_ar_identifier = i_ar_identifier;
    }

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public String getNvc_content() {
        return nvc_content;
    }

    public void setNvc_content(String nvc_content) {
        this.nvc_content = nvc_content;
    }

    public String getNvc_time() {
        return nvc_time;
    }

    public void setNvc_time(String nvc_time) {
        this.nvc_time = nvc_time;
    }

    public int getDianzanNum() {
        return dianzanNum;
    }

    public void setDianzanNum(int dianzanNum) {
        this.dianzanNum = dianzanNum;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNvc_image_head() {
        return nvc_image_head;
    }

    public void setNvc_image_head(String nvc_image_head) {
        this.nvc_image_head = nvc_image_head;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }
}
