package com.cjj;

/**
 * Stand-in for the MaterialRefreshLayout library (com.cjj): the subset this app calls.
 * Told when the user pulls the list down (refresh) or reaches its end with load-more on.
 */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
