/*
 * Mutable holder for one user's int identifier, name, head image, the Rz state, type, name and
 * JianJie values, the Is_Guanzhu flag, userType and three int counters, with a getter and setter
 * for each field. No constructor is declared, so ints start at 0, the flag at false and Strings at
 * null.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class GetUserInfo {
    private int i_ui_identifier;
    private String name;
    private String head_image;
    /**
     * Fields that start with a capital letter, such as this one, let setters like setRzState
     * assign without this., because the parameter rzState differs in case.
     */
    private int RzState;//当前用户认证状态
    private int RzType;//当前用户认证类型
    private String RzName;//认证名字
    private boolean Is_Guanzhu;//是否关注
    private String RzJianJie;//认证简介
    private int userType;

    public int getI_ui_identifier() {
        return i_ui_identifier;
    }

    public void setI_ui_identifier(int i_ui_identifier) {
        this.i_ui_identifier = i_ui_identifier;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Declared after the accessors above but still ordinary instance fields; their getters and
     * setters follow below.
     */
    private int guanzhuNum;
    private int fensiNum;
    private int fangke;




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Under JavaBeans naming, this getter and setIs_Guanzhu form a property named is_Guanzhu.
     */
    public boolean isIs_Guanzhu() {
        return Is_Guanzhu;
    }

    public void setIs_Guanzhu(boolean is_Guanzhu) {
        Is_Guanzhu = is_Guanzhu;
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
