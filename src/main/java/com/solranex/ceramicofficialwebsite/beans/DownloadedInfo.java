package com.solranex.ceramicofficialwebsite.beans;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A downloaded magazine: a row of the table "downloaded" in the xUtils DB "download", keyed by
 * url (the desc.json address). The zip is unpacked the next time the issue is opened.
 */
@Table(name = "downloaded")
public class DownloadedInfo {

    @Column(name = "id", isId = true)
    private long id;

    @Column(name = "url")
    private String url;          //desc.json 地址

    @Column(name = "path")
    private String path;         //解压后的目录

    @Column(name = "zippath")
    private String zippath;      //压缩包路径

    @Column(name = "filename")
    private String filename;     //<期号>.zip

    @Column(name = "isunZip")
    private boolean isunZip;     //是否已解压

    @Column(name = "number")
    private String number;       //期号

    @Column(name = "urlimg")
    private String urlimg;       //封面地址

    @Column(name = "ym")
    private String ym;           //年月

    @Column(name = "chanId")
    private String chanId;       //期刊表编号

    private boolean select;      //编辑时是否选中, 不存库

    public DownloadedInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getZippath() {
        return zippath;
    }

    public void setZippath(String zippath) {
        this.zippath = zippath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isunZip() {
        return isunZip;
    }

    public void setIsunZip(boolean isunZip) {
        this.isunZip = isunZip;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrlimg() {
        return urlimg;
    }

    public void setUrlimg(String urlimg) {
        this.urlimg = urlimg;
    }

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public String getChanId() {
        return chanId;
    }

    public void setChanId(String chanId) {
        this.chanId = chanId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
