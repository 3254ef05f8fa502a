/*
 * Holds one download's stored fields as an xUtils table entity. The state is kept as an int
 * column, and its accessors map it to DownloadState. The unique index on label and fileSavePath
 * allows one row per pair, and that pair is the key DownloadManager looks rows up by. Identity is
 * the database id alone, so separately loaded copies of one row are equal.
 */
package com.solranex.ceramicofficialwebsite.xutils.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A magazine zip being downloaded: a row of the table "download" in the xUtils DB "download", and
 * the EventBus event posted at each change of state or progress.
 */
@Table(name = "download", onCreated = "CREATE UNIQUE INDEX index_name ON download(label,fileSavePath)")
public class DownloadInfo {

    /**
     * Set by saveBindingId when the row is first written. Until then it is 0, so an object must be
     * saved before it serves as a list or map key.
     */
    @Column(name = "id", isId = true)
    private long id;

    /**
     * DownloadState.value(). An int column with no getter of its own, so xUtils needs no converter
     * for the enum; getState()/setState() map it.
     */
    @Column(name = "state")
    private int stateValue = DownloadState.STOPPED.value();

    @Column(name = "url")
    private String url;          //zip 地址

    @Column(name = "label")
    private String label;        //desc.json 地址

    @Column(name = "fileSavePath")
    private String fileSavePath;

    @Column(name = "progress")
    private int progress;        //0-100

    @Column(name = "fileLength")
    private long fileLength;

    @Column(name = "autoResume")
    private boolean autoResume;

    @Column(name = "autoRename")
    private boolean autoRename;

    @Column(name = "number")
    private String number;       //期号

    @Column(name = "urlimg")
    private String urlimg;       //封面地址

    @Column(name = "ym")
    private String ym;           //年月

    @Column(name = "chanId")
    private String chanId;       //期刊表编号

    private boolean select;      //编辑时是否选中, 不存库

    public DownloadInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DownloadState getState() {
        return DownloadState.valueOf(stateValue);
    }

    public void setState(DownloadState state) {
        // state must not be null.
        this.stateValue = state.value();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadInfo)) return false;
        return id == ((DownloadInfo) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits to match equals; id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
