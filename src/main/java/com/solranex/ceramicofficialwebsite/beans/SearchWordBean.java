package com.solranex.ceramicofficialwebsite.beans;

/**
 * EventBus event: a new search keyword from SearchResultActivity.
 */
public class SearchWordBean {

    private String keyword;

    public SearchWordBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
