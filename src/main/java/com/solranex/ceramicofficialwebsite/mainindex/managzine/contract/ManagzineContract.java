package com.solranex.ceramicofficialwebsite.mainindex.managzine.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;

public interface ManagzineContract {

    interface View extends BaseListView<Presenter>{



    }

    interface Presenter extends BaseListPresenter{
        /**
         * Searches the list for the issues of the given year and month.
         */
        void dateSearch(String year, String month);
    }
}
