/*
 * Data holder for one report row, with its reply state and attached images, exposing plain getters
 * and setters. Passing it as a Serializable extra carries the whole object, including the image
 * list, to the next screen.
 */
package com.solranex.ceramicofficialwebsite.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Row of TipoffList (爆料): {"tr_id","title","content","time","reply","reply_content","image":[{"url"}]}.
 * Serializable: it is handed to ReportDetailsActivity as the extra "baoliao".
 */
public class Baoliao implements Serializable {

    private int tr_id;
    private String title;
    private String content;
    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    private String time;
    /**
     * Per its note, 1 marks a replied report, and reply_content then holds the reply text.
     */
    private int reply;              //1 已回复
    private String reply_content;
    /**
     * The element type must also be Serializable, or serializing a report that has images fails.
     */
    private List<Image> image;

    public int getTr_id() {
        return tr_id;
    }

    public void setTr_id(int tr_id) {
        this.tr_id = tr_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public List<Image> getImage() {
        return image;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }
}
