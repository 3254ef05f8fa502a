package com.solranex.ceramicofficialwebsite.hoistycollected.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solranex.ceramicofficialwebsite.hoistycollected.presenter.HCPresenter;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.CollectFragment;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.HCFragment;

/**
 * The two tabs of 我的收藏: page 0 the collected articles and videos (HCFragment, edited from the
 * activity's title bar), page 1 the collected magazine pages (CollectFragment).
 */
public class CollectedFragmentAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"资讯", "期刊"};

    public CollectedFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // An empty title hides the fragment's own title bar; the presenter registers itself on it.
            HCFragment fragment = HCFragment.newInstance("", "");
            new HCPresenter("CollectionList", fragment);
            return fragment;
        }
        return CollectFragment.newInstance("", "");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
