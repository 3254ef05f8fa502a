/*
 * Plain holder for an entry's String identifier i_mc_identifier, its nvc_name and an int type,
 * each with a getter and setter; type stays 0 until setType is called.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class MyChannel {
    private String i_mc_identifier;      //栏目编号
    private String nvc_name;             //栏目名称
    private int type;                    //类型

    public String getI_mc_identifier() {
        return i_mc_identifier;
    }

    public void setI_mc_identifier(String i_mc_identifier) {
        this.i_mc_identifier = i_mc_identifier;
    }

    public String getNvc_name() {
        return nvc_name;
    }

    public void setNvc_name(String nvc_name) {
        this.nvc_name = nvc_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
