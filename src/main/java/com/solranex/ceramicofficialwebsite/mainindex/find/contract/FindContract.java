/*
 * Pairs the find screen's list view with its presenter, adding nothing beyond the shared base list
 * contracts.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;

public interface FindContract {
    interface View extends BaseListView<Presenter> {

    }
    interface Presenter extends BaseListPresenter {

    }
}
