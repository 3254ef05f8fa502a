package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ChannelBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.presenter.ColumnPresenter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainListFragment;
import com.solranex.ceramicofficialwebsite.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pager with one MainListFragment per channel; the tab count and titles come straight from
 * columnName.
 */
public class ColumnFragmentAdapter extends FragmentPagerAdapter {
    private List<ChannelBeans.DataBean> columnName = new ArrayList<>();
    @Inject
    public ACache aCache;

    public ColumnFragmentAdapter(FragmentManager fm, List<ChannelBeans.DataBean> columnName) {
        super(fm);
        /*注入*/
        BaseApplication.instance.component().inject(this);
        this.columnName = columnName;
    }

    @Override
    public Fragment getItem(int position) {
        // Each ColumnPresenter registers itself on the fragment through setPresenter, so the local
        // reference need not be kept.
        MainListFragment fragment = MainListFragment.newInstance("", "");
        // The checks run in this order, so with only two channels index 1 gets hot items rather
        // than the area filter.
        if (position == 0) {
            ColumnPresenter presenter = new ColumnPresenter(fragment, 0,position );
        } else if (position == 1) {
            //-1 requests hot items
            ColumnPresenter presenter = new ColumnPresenter(fragment, -1,position);
        } else if (columnName.size() - 1 == position) {
            //last tab filters by product area name
            ColumnPresenter presenter = new ColumnPresenter(fragment, columnName.get(position).getName(), position);
        } else {
            ColumnPresenter presenter = new ColumnPresenter(fragment, columnName.get(position).getMc_id(), position);
        }
        return fragment;
    }

    /**
     * Tells the pages of a rebuilt tab list apart, so that a page left in the fragment manager by
     * the previous list is reused only for the same channel at the same place.
     */
    @Override
    public long getItemId(int position) {
        return columnName.get(position).getMc_id() * 1000L + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columnName.get(position).getName();
    }

    @Override
    public int getCount() {
        return columnName.size();
    }

}
