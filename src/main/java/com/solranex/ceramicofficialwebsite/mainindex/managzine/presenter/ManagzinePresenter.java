/*
 * Loads the magazine list through the model and hands the result to the view as a ready-made
 * adapter. The constructor registers this presenter with the view, and results come back through
 * the Managzineback callbacks. The query map is shared by every request: start writes the paging
 * keys, and dateSearch adds year and month before calling start. Because those keys are never
 * removed, a date filter stays in effect for every later load.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.presenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.MainActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.contract.ManagzineContract;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.ManagzineModel;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.Managzineback;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.adapter.ManagzineAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;

import java.util.HashMap;
import java.util.Map;

public class ManagzinePresenter implements ManagzineContract.Presenter ,Managzineback{

    private ManagzineContract.View view;
    private BaseQuickAdapter adapter;
    /**
     * Request parameters that persist for the presenter's life, so values put here carry over into
     * later requests.
     */
    private Map<String,Object> map;
    private int page = 1;
    private ManagzineModel model;
    public int collectId;
    public boolean isCollect;
    private MainActivity context;

    public ManagzinePresenter(ManagzineContract.View view, MainActivity context) {
        this.view = view;
        this.context = context;
        this.map = new HashMap<>();
        model = new ManagzineModel();
        // The fragment only loads the list once it holds a presenter, so this call has to happen
        // before its view is created.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Every request asks for the first page of 20 entries.
        map.put("CurrentPage", "1");
        map.put("PageSize", "20");
        model.getList(map, this);
    }

    @Override
    public void loadmore() {
    }

    @Override
    public void dateSearch(String year,String month) {
        map.put("year",year);
        map.put("month",month);

        start();
    }

    @Override
    public void onSuccess(ManagzineListBeans beans) {
        // Each response builds a fresh adapter, so the grid is replaced rather than appended to.
        adapter = new ManagzineAdapter(R.layout.item_managzine, beans.getData(), context);
        view.showList(adapter);
    }

    @Override
    public void onFail(int code) {
    }

}
