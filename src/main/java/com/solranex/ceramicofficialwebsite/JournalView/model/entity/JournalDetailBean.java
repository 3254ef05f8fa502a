/*
 * Model of an issue description. meta names the issue, and pages lists each page. A page can be
 * located either by path on the network or by name plus type in the local copy, and the shared
 * static isnet flag decides which one applies. Because that flag is static, it holds for every
 * instance at once.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model.entity;

import java.util.List;

/**
 * desc.json of a magazine issue: {"meta":{"number"},"pages":[{"name","type","path","column","title"}]}.
 * Page 1 (index 1) is the directory page.
 */
public class JournalDetailBean {

    /**
     * true: pages are loaded from page.path on the network; false: from the unzipped local copy.
     */
    public static boolean isnet;

    /**
     * Both stay null when the reply omits them, so readers must check before use.
     */
    private MetaBean meta;
    private List<PagesBean> pages;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    public static class MetaBean {
        private String number;     //期号, 即压缩包名

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Per the field notes, a local page file is the name with the type as its suffix; for example,
     * name p3 with type html gives p3.html.
     */
    public static class PagesBean {
        private String name;       //本地文件名(不带后缀)
        private String type;       //后缀, jpg / html
        private String path;       //网络地址
        private String column;     //栏目
        private String title;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
