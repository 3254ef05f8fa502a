package com.solranex.ceramicofficialwebsite.mainindex.managzine.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;

public interface ManagzineContract {

    interface View extends BaseListView<Presenter>{



    }

    interface Presenter extends BaseListPresenter{
        /**
         * Searches the list within the date range from beginDate to endDate.
         */
        void dateSearch(String beginDate, String endDate);
    }
}
