/*
 * Contract between the main list screen and its presenter. The presenter runs searches, address
 * changes and deletions by id. The view receives a ColumnAdapter either to show as the list or to
 * attach an address header to, and an int count that it can show or cancel.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract;

import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;

public interface MainListContract {
    interface View extends BaseListView<Presenter> {
        void showList(ColumnAdapter adapter);

        void addAddressHead(ColumnAdapter adapter);

        void showReferNumber(int ref_number);

        void cancelReferNumber();


    }
    interface Presenter extends BaseListPresenter {
        /**
         * The two variants below drop one input each: the first omits the keyword, the second
         * omits the device id.
         */
        void searchKeyWord(String keyword, String szImei, int mc_id);
        void searchKeyWordnokeyword(String szImei, int mc_id);
        void searchKeyWordnoszimei(String keyword, int mc_id);

        void changeAddress(String address);

        void delete(String id);
    }
}
