/*
 * Pairs the main page view with its presenter, adding nothing to the shared base view and
 * presenter contracts.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract;

import com.solranex.ceramicofficialwebsite.base.BasePresenter;
import com.solranex.ceramicofficialwebsite.base.BaseView;

public interface MainpageContract {

    interface View extends BaseView<MainpageContract.Presenter> {

    }
    interface Presenter extends BasePresenter {
    }

}
