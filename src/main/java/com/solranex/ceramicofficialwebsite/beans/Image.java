package com.solranex.ceramicofficialwebsite.beans;

import java.io.Serializable;

/**
 * One picture of a tip-off (Baoliao): {"url"}, a path relative to the host.
 */
public class Image implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
