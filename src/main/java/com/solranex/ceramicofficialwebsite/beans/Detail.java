/*
 * Carries a record's json and zip strings, an int id, image, JournalISSN, Ym, the isCollect flag
 * and a page number. Because it implements Serializable and every field is a String, int or
 * boolean, instances can go through Java serialization. Four constructors with arguments each fill
 * a leading subset of the same fields, and any field a constructor skips keeps its Java default
 * until a setter runs.
 */
package com.solranex.ceramicofficialwebsite.beans;

import java.io.Serializable;

public class Detail implements Serializable{
    private String json;
    private String zip;
    private int id;
    private String image;
    private String JournalISSN;
    private String Ym;
    private boolean isCollect;
    /**
     * No constructor takes this value, so it is 0 after construction until setPage is called.
     */
    private int page;//详情页内容页码
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The only constructor that sets isCollect; the six-argument one below leaves it false.
     */
    public Detail(String json, String zip, int id, String image, String journalISSN, String ym, boolean isCollect) {
        this.json = json;
        this.zip = zip;
        this.id = id;
        this.image = image;
        // No this. is needed here because the field starts with a capital letter and so differs
        // from the parameter journalISSN.
        JournalISSN = journalISSN;
        Ym = ym;
        this.isCollect = isCollect;
    }


    public Detail(String json, String zip, int id, String image, String journalISSN, String ym) {
        this.json = json;
        this.zip = zip;
        this.id = id;
        this.image = image;
        JournalISSN = journalISSN;
        Ym = ym;

    }

    public String getYm() {
        return Ym;
    }

    public void setYm(String ym) {
        Ym = ym;
    }

    /**
     * Leaves JournalISSN and Ym null. The five-argument constructor further down adds JournalISSN
     * but still leaves Ym null.
     */
    public Detail(String json, String zip, int id, String image) {
        this.json = json;
        this.zip = zip;
        this.id = id;
        this.image = image;
    }

    /**
     * Declared explicitly because the other constructors stop Java from supplying a no-argument
     * one; without it, new Detail() would not compile.
     */
    public Detail() {
        super();
    }

    public Detail(String json, String zip, int id, String image, String journalISSN) {
        this.json = json;
        this.zip = zip;
        this.id = id;
        this.image = image;
        JournalISSN = journalISSN;
    }

    public String getJournalISSN() {
        return JournalISSN;
    }

    public void setJournalISSN(String journalISSN) {
        JournalISSN = journalISSN;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
