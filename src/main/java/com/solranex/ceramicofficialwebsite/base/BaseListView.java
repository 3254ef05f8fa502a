/*
 * Callbacks a list view exposes so its presenter can report network state, empty or failed loads
 * and the end of data, and can hand over the adapter to show.
 */
package com.solranex.ceramicofficialwebsite.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface BaseListView<T> extends BaseView<T> {

    //展示网络状态
    void showNetState(int i);

    //无网
    void netFail(BaseQuickAdapter adapter);

    //无内容
    void noResult(BaseQuickAdapter adapter);

    //没有了
    void noMore(BaseQuickAdapter adapter);

    //展示内容
    void showList(BaseQuickAdapter adapter);
}
