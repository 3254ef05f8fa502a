/*
 * Presenter for the find list, implementing the start and loadmore hooks of the shared list
 * presenter contract.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.presenter;

import com.solranex.ceramicofficialwebsite.mainindex.find.contract.FindContract;

public class FindPresenter implements FindContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void loadmore() {

    }
}
