/*
 * MVP contract for the history and collection lists. The view shows lists, the selection count and
 * the operating bar, and the presenter switches edit mode and deletes entries.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseListPresenter;
import com.solranex.ceramicofficialwebsite.base.BaseListView;

public interface HCContract {
    interface  View extends BaseListView<Presenter>{

        void showSelectNumber(int number );
        void showOperatingbar();

        void cancelOperatingbar();

        void showJournalList(BaseQuickAdapter adapter);

        /**
         * The presenter passes the clicked row's type and mi_id.
         */
        void goDetail(int Type,int id);
    }

    interface  Presenter extends BaseListPresenter{

        void showDeleteEdit();//显示删除  编辑

        void cancelDeleteEdit();//取消编辑

        /**
         * The presenter sends "all" to the delete call that matches its list.
         */
        void removeAll();

        void remove();
    }
}
