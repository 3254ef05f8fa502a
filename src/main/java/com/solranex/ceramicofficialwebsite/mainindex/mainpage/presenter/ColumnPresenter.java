/*
 * Fetches paged list data for a MainListContract.View and turns each response into a
 * ColumnAdapter. Each constructor stores the view and a parameter map, creates a MainpageModel and
 * registers itself through setPresenter. start() asks the model for page 1 and loadmore() for the
 * next page, passing this object as the ColumnBack callback that receives onSuccess or onFail. The
 * search and address methods change entries in the same map and call start() again, so those
 * filters persist into later page requests.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.presenter;

import android.util.Log;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract.MainListContract;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.ColumnBack;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;

import java.util.HashMap;
import java.util.Map;

public class ColumnPresenter implements MainListContract.Presenter, ColumnBack {

    private MainListContract.View view;
    private int typeid;
    private String typeurl;
    private int page;
    private MainpageModel model;
    private ColumnAdapter adapter;
    private String keyWord;

    private String addressName;

    private Map<String, Object> map;

    /**
     * Passed to the first-page adapter through setCoulmFrom; stays -1 unless a constructor taking
     * it is used.
     */
    private int columfrom = -1;

    /**
     * typeid selects the filter: a positive value filters by mc_id, -1 asks for hot items and 0
     * adds neither, giving the unfiltered list.
     */
    public ColumnPresenter(MainListContract.View view, int typeid, int columfrom) {
        this.view = view;
        this.typeid = typeid;
        this.typeurl = "InformationList";
        map = new HashMap<>();
        if (typeid > 0) {
            map.put("mc_id", typeid);
        }
        if (typeid == -1) {
            map.put("hot", 1);
        }
        model = new MainpageModel();
        view.setPresenter(this);
        this.columfrom = columfrom;
    }

    /**
     * Uses the given request name with an empty map, so no channel filter is added.
     */
    public ColumnPresenter(MainListContract.View view, int id, String url) {
        this.view = view;
        this.typeid = id;
        this.typeurl = url;
        map = new HashMap<>();
        view.setPresenter(this);
        model = new MainpageModel();
    }

    public ColumnPresenter(MainListContract.View view, Map<String, Object> map) {
        this.view = view;
        this.map = map;
        view.setPresenter(this);
        model = new MainpageModel();
        this.typeurl = "InformationList";
    }

    public ColumnPresenter(MainListContract.View view, String url, Map<String, Object> map) {
        this.view = view;
        this.typeurl = url;
        this.map = map;
        view.setPresenter(this);
        model = new MainpageModel();
    }

    public ColumnPresenter(int typeid, MainListContract.View view, Map<String, Object> map) {
        this.typeid = typeid;
        this.view = view;
        this.map = map;
        view.setPresenter(this);
        model = new MainpageModel();
        view.setPresenter(this);
    }

    /**
     * When address equals the fixed label, no product_area filter is sent, but addressName is
     * still set so the header and changeAddress apply.
     */
    public ColumnPresenter(MainListContract.View view, String address, int columfrom) {
        this.view = view;
        map = new HashMap<>();
        this.typeurl = "InformationList";
        this.addressName = address;
        if (!"产区".equals(address)) {
            map.put("product_area", address);
        }
        view.setPresenter(this);
        model = new MainpageModel();
        this.columfrom = columfrom;
    }

    @Override
    public void start() {
        // Resetting page to 1 makes onSuccess build a fresh adapter instead of appending; user id
        // and password are read from BaseApplication on each call.
        page = 1;
        map.put("CurrentPage", 1);
        map.put("userid", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("source", "2");
        model.getList(typeurl, map, ColumnPresenter.this);
    }

    @Override
    public void loadmore() {
        // Pages hold ten items: fewer than page*10 in the adapter means the last page was short.
        // With page 2 and 17 items, 17 < 20 stops; with 20 items page 3 is requested. adapter must
        // already be set by a first-page response.
        if (adapter.getData().size() < page * 10) {
            view.noMore(adapter);
            adapter.notifyDataChangedAfterLoadMore(false);
        } else {
            page++;
            map.put("userid", BaseApplication.UserId);
            map.put("password", BaseApplication.password);
            map.put("CurrentPage", page);
            model.getList(typeurl, map, ColumnPresenter.this);
        }
    }

    @Override
    public void onSuccess(ColumnListBean beans) {
        Log.e("====", "success==" + typeid);
        // Any status other than "success" ends a later page's list, and otherwise replaces the
        // adapter with an empty one.
        if (!"success".equals(beans.getStatus())) {
            if (page != 1) {
                view.noMore(adapter);
                adapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            adapter = new ColumnAdapter(null);
            view.noResult(adapter);
            return;
        }
        // A later page's items are appended to the existing adapter.
        if (page != 1) {
            adapter.notifyDataChangedAfterLoadMore(beans.getData(), true);
        } else {
            if (keyWord != null) {
                adapter = new ColumnAdapter(beans.getData(), keyWord);
            } else {
                adapter = new ColumnAdapter(beans.getData());
            }
            // An empty first page still reaches showList after noResult.
            if (page == 1 && beans.getData().size() == 0) {
                view.noResult(adapter);
            }
            // Only presenters built with an address have addressName, and only they get the area
            // header.
            if (addressName!=null){
                view.addAddressHead(adapter);
            }
            adapter.setCoulmFrom(columfrom);
            view.showList(adapter);
        }
    }

    @Override
    public void onDelete(ColumnListBean beans) {

    }

    @Override
    public void delete(String id) {

    }

    @Override
    public void onFail(int code) {
        Log.e("====", "success==onFail" + typeid + "==" + code);
        // A failed first page (first load or pull-to-refresh) shows an empty list, which also
        // stops the refresh spinner.
        if (page == 1) {
            // A new ColumnListBean has no data list, so the adapter is built from null.
            adapter = new ColumnAdapter(new ColumnListBean().getData());
            view.noResult(adapter);
            view.showList(adapter);
        }
    }

    @Override
    public void changeAddress(String name) {
        // Only acts on presenters built with an address; the new name replaces product_area, even
        // where the fixed label left it out, and the list reloads from page 1.
        if (this.addressName != null) {
            map.put("product_area", name);
            start();
        }
    }

    @Override
    public void searchKeyWord(String keyword, String szImei, int mc_id) {
        // Storing keyWord makes the next first-page adapter use the keyword constructor.
        keyWord = keyword;
        map.put("keyword", keyword);
        map.put("userid", BaseApplication.UserId);
        map.put("serial_number", szImei);
        map.put("mc_id", mc_id);
        start();
    }
    @Override
    public void searchKeyWordnokeyword(String szImei, int mc_id) {
        map.put("userid", BaseApplication.UserId);
        // A null IMEI is sent as an empty string.
        map.put("serial_number", szImei == null ? "" : szImei);
        map.put("mc_id", mc_id);
        map.put("keyword", "");
        start();
    }

    @Override
    public void searchKeyWordnoszimei(String keyword,int mc_id) {
        keyWord = keyword;
        map.put("keyword", keyword);
        map.put("userid", BaseApplication.UserId);
        map.put("serial_number", "");
        map.put("mc_id", mc_id);
        start();
    }
}
