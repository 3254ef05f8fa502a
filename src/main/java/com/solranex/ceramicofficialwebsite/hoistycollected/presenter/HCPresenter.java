/*
 * Presenter for the history and collection lists. The url string picks the request:
 * CollectionJournalList loads journals through getJournalList into an HCAdapter, and any other
 * name goes through getList with the user's credentials into a ColumnAdapter. Edit mode is the
 * static ColumnAdapter.editTag plus chosenIds. showDeleteEdit creates the list that checkbox
 * clicks fill and that remove and cancelDeleteEdit read, so it must run before rows are ticked.
 * Deletes report back through onDelete, which reloads page one and clears the selection.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.contract.HCContract;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.JournalBack;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.adapter.HCAdapter;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.ColumnBack;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HCPresenter implements HCContract.Presenter, ColumnBack, JournalBack {
    private HCContract.View view;
    private int page;
    private String url;
    private MainpageModel model;
    private Map<String, Object> map;
    private ColumnAdapter adapter;
    private HCAdapter hcadapter;
    //选中的mi_id
    public List<Integer> chosenIds;

    public HCPresenter(String url, HCContract.View view) {
        this.url = url;//接口名称
        this.view = view;

        model = new MainpageModel();
        map = new HashMap<>();

        view.setPresenter(this);
    }

    /**
     * This constructor fixes the url to the journal list.
     */
    public HCPresenter(HCContract.View view) {
        url = "CollectionJournalList";//接口名称
        this.view = view;
        model = new MainpageModel();
        map = new HashMap<>();
        view.setPresenter(this);
    }

    @Override
    public void loadmore() {


    }

    @Override
    public void start() {
        // Each call restarts from page 1 and reuses the same map, so keys from earlier calls stay
        // in it.
        this.page = 1;
        map.put("CurrentPage", 1);

        //来源id
        map.put("source", 2);
        // The journal request sends only the page and source, while the other requests also send
        // the user id and password.
        if ("CollectionJournalList".equals(url))
            model.getJournalList(map, this);
        else {
            map.put("i_ui_identifier", BaseApplication.UserId);
            map.put("password", BaseApplication.password);
            model.getList(url, map, this);
        }
    }

    @Override
    public void showDeleteEdit() {
        // Because editTag is static, every ColumnAdapter and HCAdapter sees the change. Notifying
        // makes the visible rows rebind and show their checkboxes.
        ColumnAdapter.editTag = 1;
        if (hcadapter != null)
            hcadapter.notifyDataSetChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        chosenIds = new ArrayList<>();
    }

    @Override
    public void cancelDeleteEdit() {
        ColumnAdapter.editTag = 0;
        if (hcadapter != null)
            hcadapter.notifyDataSetChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.removeTag();
        }
        chosenIds.clear();
    }

    @Override
    public void removeAll() {
        // The delete endpoint follows the url. CollectionList and any other name fall through to
        // model.delete.
        if ("ReadHistoryList".equals(url))
            model.deletehistory("all", this);
        else if ("CollectionJournalList".equals(url))
            model.deleteJournal("all", this);
        else
            model.delete("all", this);
    }

    @Override
    public void remove() {
        if (chosenIds != null && chosenIds.size() != 0) {
            // For chosenIds [3, 7] the loop builds "3,7," and the trailing comma is cut to give
            // "3,7". The size check keeps that cut from running on an empty buffer.
            StringBuffer sb = new StringBuffer();
            for (Integer id : chosenIds) {
                sb.append(id).append(",");
            }
            String ids = sb.delete(sb.length() - 1, sb.length()).toString();
            Timber.d(ids);
            if ("ReadHistoryList".equals(url))
                model.deletehistory(ids, this);
            else if ("CollectionJournalList".equals(url))
                model.deleteJournal(ids, this);
            else

                model.delete(ids, this);
        }
    }

    @Override
    public void onSuccess(ColumnListBean beans) {
        // On page 1 a fresh adapter replaces any earlier rows. Later pages are appended to the
        // existing adapter.
        if (page == 1) {
            adapter = new ColumnAdapter(url, beans.getData());
            view.showList(adapter);
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click hands over the tapped row's type and mi_id to open its detail
                    // screen.
                    HCPresenter.this.view.goDetail(adapter.getData().get(position).getType(), adapter.getData().get(position).getMi_id());
                }
            });
            // An empty first page is passed to noResult with the same adapter.
            if (beans.getData().size() == 0) {
                view.noResult(adapter);
            }
        } else {
            adapter.notifyDataChangedAfterLoadMore(beans.getData(), true);
        }
        // The listener is set again after every load. Clicking ids 4, 9, 4 leaves [9], and the
        // view shows 1.
        adapter.setOnChildclick(new ColumnAdapter.OnChildclick() {
            @Override
            public void onClick(int id) {
                Timber.d("按到了:" + id);
                if (chosenIds.indexOf(id) > -1) {
                    //按Integer对象移除, 避免被认成位置
                    chosenIds.remove(new Integer(id));
                } else {//未存在则添加
                    chosenIds.add(new Integer(id));
                }
                view.showSelectNumber(chosenIds.size());
            }
        });
    }

    @Override
    public void onSuccess(MagazineBeans beans) {
        if (page == 1) {
            hcadapter = new HCAdapter(R.layout.item_managzine_collect, beans.getData());
            view.showJournalList(hcadapter);
        } else {
            hcadapter.notifyDataChangedAfterLoadMore(beans.getData(), true);
        }
        // The same toggling as for the column list, with the value the journal adapter reports.
        hcadapter.setOnChildclick(new HCAdapter.OnChildclick() {
            @Override
            public void onClick(int id) {
                if (chosenIds.indexOf(id) > -1) {
                    chosenIds.remove(new Integer(id));
                } else {
                    chosenIds.add(new Integer(id));
                }
                view.showSelectNumber(chosenIds.size());
            }
        });
    }

    @Override
    public void onFail(int errorCode) {
        if (hcadapter != null) {
            hcadapter = new HCAdapter(R.layout.list_item_on_image, null);
            view.showList(hcadapter);
        } else {
            adapter = new ColumnAdapter(null);
            view.showList(adapter);
        }
    }

    @Override
    public void onDelete(ColumnListBean beans) {
        // Only the "success" status acts. It reloads from page 1, resets the shown count to 0 and
        // empties the selection.
        if ("success".equals(beans.getStatus())) {
            start();
            view.showSelectNumber(0);
            chosenIds.clear();
        }
    }
}
