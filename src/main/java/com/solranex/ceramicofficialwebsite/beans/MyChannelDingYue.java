/*
 * Holds a String i_mc_identifier, a name under nvc_mc_name and an int type. It mirrors MyChannel
 * except for the name field, and the two classes share no supertype besides Object.
 */
package com.solranex.ceramicofficialwebsite.beans;

public class MyChannelDingYue {
    private String i_mc_identifier;
    private String nvc_mc_name;
    private int type;

    public String getI_mc_identifier() {
        return i_mc_identifier;
    }

    public void setI_mc_identifier(String i_mc_identifier) {
        this.i_mc_identifier = i_mc_identifier;
    }

    public String getNvc_mc_name() {
        return nvc_mc_name;
    }

    public void setNvc_mc_name(String nvc_mc_name) {
        this.nvc_mc_name = nvc_mc_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
