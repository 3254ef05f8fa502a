/*
 * Pairs the praise/comment list view with its presenter. Apart from the shared list contract, the
 * view adds only goDetail, which opens an item by type and id.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;

public interface PraiseContract {
    interface View extends BaseListView<Presenter>{
        void goDetail(int type,int id);
    }
    interface Presenter extends BaseListPresenter{

    }
}
