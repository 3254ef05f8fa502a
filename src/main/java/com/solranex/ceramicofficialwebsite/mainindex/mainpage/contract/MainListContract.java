package com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;

public interface MainListContract {
    interface View extends BaseListView<Presenter> {
        void showList(ColumnAdapter adapter);

        void addAddressHead(ColumnAdapter adapter);

        /**
         * Shows the number passed as ref_number; cancelReferNumber is its counterpart and takes no
         * value.
         */
        void showReferNumber(int ref_number);

        void cancelReferNumber();


    }
    interface Presenter extends BaseListPresenter {
        /**
         * The two variants below drop one input each: the first omits the keyword, the second
         * omits the city.
         */
        void searchKeyWord(String words, String city, int ordertype);
        void searchKeyWordnokeyword(String city, int ordertype);
        void searchKeyWordnoszimei(String keyword, int ordertype);

        void changeAddress(String address);

        void delete(String id);
    }
}
