package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of given views. With more than one view the pages repeat without end (page i shows view
 * i % size), so the ticker can keep moving to the next page.
 */
public class ViewpagerAdapter extends PagerAdapter {
    private final List<View> views;

    public ViewpagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size() > 1 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        // A view serves every page with its index; it moves to the page being created.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing to remove: the view may already serve another page; instantiateItem moves it.
    }
}
