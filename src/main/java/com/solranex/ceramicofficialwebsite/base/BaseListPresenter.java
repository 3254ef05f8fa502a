/*
 * Adds loadmore to BasePresenter's start, for presenters that page through list data.
 */
package com.solranex.ceramicofficialwebsite.base;

public interface BaseListPresenter extends BasePresenter{
    void loadmore();
}
