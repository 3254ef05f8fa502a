/*
 * Smallest presenter contract: a single start method that begins the presenter's work.
 */
package com.solranex.ceramicofficialwebsite.base;

public interface BasePresenter {

    void start();

}
