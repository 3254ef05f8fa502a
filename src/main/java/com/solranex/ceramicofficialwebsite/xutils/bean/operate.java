/*
 * Bean pairing an integer operation code with the DownloadInfo it applies to. It can be built
 * empty and filled through setters, or built with both values at once. Every getter returns the
 * stored value unchanged.
 */
package com.solranex.ceramicofficialwebsite.xutils.bean;

import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;

public class operate {

    /**
     * Holds a plain int, so its meaning depends on the code that sets and reads it; it defaults to
     * 0.
     */
    private int operattype;
    private DownloadInfo downloadInfo;

    public operate() {
        super();
    }

    public operate(int operattype, DownloadInfo downloadInfo) {
        this.operattype = operattype;
        this.downloadInfo = downloadInfo;
    }

    public int getOperattype() {
        return operattype;
    }

    public void setOperattype(int operattype) {
        this.operattype = operattype;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
