/*
 * Defines the journal reader's view and presenter roles. The view shows a title, a page adapter
 * and a collected state, and unzips downloaded data. The presenter handles collect state,
 * downloading, sharing and browsing.
 */
package com.solranex.ceramicofficialwebsite.JournalView.contract;

import com.solranex.ceramicofficialwebsite.JournalView.model.JournalViewAdapter;
import com.solranex.ceramicofficialwebsite.base.BasePresenter;
import com.solranex.ceramicofficialwebsite.base.BaseView;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;

public interface JournalContract {
    interface View extends BaseView<Presenter> {
        void showTitle(String name);

        void showDetail(JournalViewAdapter adapter);

        void showCollect(boolean collect);

        void unZip(DownloadedInfo downloadedInfo);
    }

    /**
     * Most actions take the position of the item they act on; download and downloaded take no
     * argument.
     */
    interface Presenter extends BasePresenter {
        void isCollection(int pos);

        void Uncollect(int pos);

        void collect(int pos);

        void download();

        void downloaded();

        void share(int pos);

        void browse(int pos);
    }
}
