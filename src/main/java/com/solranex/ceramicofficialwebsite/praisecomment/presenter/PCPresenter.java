/*
 * Loads the user's praise or comment list page by page and hands ready adapters to the view. The
 * type given at construction picks the model call and the bean type; start resets to page 1,
 * loadmore moves the shared map's CurrentPage on, and the model answers through the PCBack
 * overloads. Page 1 builds a fresh adapter with its row click and later pages append to it. A
 * non-success status, an empty first page or a failure swaps in an empty ColumnAdapter shown with
 * the no-result text.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.praisecomment.contract.PraiseContract;
import com.solranex.ceramicofficialwebsite.praisecomment.model.PCModel;
import com.solranex.ceramicofficialwebsite.praisecomment.model.PCBack;
import com.solranex.ceramicofficialwebsite.praisecomment.model.adapter.CommentAdapter;
import com.solranex.ceramicofficialwebsite.praisecomment.model.adapter.PCAdapter;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeans;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;

import java.util.HashMap;
import java.util.Map;

public class PCPresenter implements PraiseContract.Presenter, PCBack {

    /**
     * Any type other than COMMENT, PRAISE included, loads the praise list.
     */
    public static final int PRAISE = 1;
    public static final int COMMENT = 2;
    private PraiseContract.View view;
    private BaseQuickAdapter adapter;
    private PCModel model;
    /**
     * The page most recently requested; onSuccess reads it to tell a first load from an appended
     * one.
     */
    private int page;
    private int type;
    public PCPresenter(PraiseContract.View view, int type) {
        this.view = view;
        this.type = type;
        model = new PCModel();
        // One map reused for every request, so each call overwrites CurrentPage rather than
        // building new parameters.
        map=new HashMap<>();
        // Registers with the view right away, which lets the view call start from its onStart.
        view.setPresenter(this);
    }

    private Map<String, Object> map;

    @Override
    public void loadmore() {
        // a page holds 10 items; fewer means the last page was already loaded
        if (adapter.getData().size() < page * 10) {
            // false ends loading more; the adapter stops asking for pages.
            adapter.notifyDataChangedAfterLoadMore(false);
        } else {
            // For example, after page 2 with 20 rows loaded, 20 is not below 2 * 10, so page 3 is
            // requested; with 17 rows the branch above stops instead.
            page++;
            map.put("CurrentPage",page);
            if (type == COMMENT) {
                model.getCommentList(map, this);
            } else {
                model.getPraiseList(map, this);
            }
        }
    }

    @Override
    public void start() {
        // Reset on every start, and the view calls start on each onStart, so coming back to the
        // screen reloads from page 1 and rebuilds the adapter.
        page = 1;
        map.put("CurrentPage",1);
        if (type == COMMENT) {
            model.getCommentList(map, this);
        } else {
            model.getPraiseList(map, this);
        }
    }

    @Override
    public void onSuccess(CommentBeans beans) {
        if ("success".equals(beans.getStatus())) {
            if (page == 1) {
                adapter = new CommentAdapter(beans.getData());
                view.showList(adapter);
                 // Set after showList so this click replaces the default one the view installs
                 // there.
                 adapter.setOnRecyclerViewItemClickListener(
                        new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Reads the row from the adapter currently held in the field, cast
                                // to the comment row type, and passes its type and mi_id.
                                PCPresenter.this.view.goDetail(((CommentBeans.DataBean)PCPresenter.this.adapter.getData().get(position)).getType(), ((CommentBeans.DataBean)PCPresenter.this.adapter.getData().get(position)).getMi_id());
                            }
                        });
            } else {
                // true keeps load-more enabled after appending this page.
                adapter.notifyDataChangedAfterLoadMore(beans.getData(), true);
            }
            // An empty first page replaces the list just shown with an empty ColumnAdapter; the
            // adapter field then refers to that empty adapter.
            if (page == 1 && beans.getData().size() == 0) {
                adapter = new ColumnAdapter(null);
                view.noResult(adapter);
            }
        } else {
            adapter = new ColumnAdapter(null);
            view.noResult(adapter);
        }
    }

    @Override
    public void onSuccess(PraiseBeans beans) {
        if ("success".equals(beans.getStatus())) {
            if (page == 1) {
                adapter = new PCAdapter(beans.getData());
                view.showList(adapter);
                view.showList(adapter);
                adapter.setOnRecyclerViewItemClickListener(
                        new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // getId returns mi_id for praise rows, so this matches the comment
                                // branch's use of mi_id.
                                PCPresenter.this.view.goDetail(((PraiseBeans.DataBean)PCPresenter.this.adapter.getData().get(position)).getType(), ((PraiseBeans.DataBean)PCPresenter.this.adapter.getData().get(position)).getId());
                            }
                        });
            } else {
                adapter.notifyDataChangedAfterLoadMore(beans.getData(), true);
            }
            if (page == 1 && beans.getData().size() == 0) {
                adapter = new ColumnAdapter(null);
                view.noResult(adapter);
            }
        } else {
            adapter = new ColumnAdapter(null);
            view.noResult(adapter);
        }
    }

    @Override
    public void onFail(int code) {
        // The error code doesn't affect what is shown; every failure looks the same as an empty
        // result.
        adapter = new ColumnAdapter(null);
        view.noResult(adapter);
    }

}
