/*
 * Quick adapter over FindListBean.DataBean items. It takes a row layout resource id and the
 * backing list and passes both straight to BaseQuickAdapter.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.mainindex.find.model.entity.FindListBean;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter<FindListBean.DataBean>{
    public FindAdapter(int layoutResId, List<FindListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindListBean.DataBean item) {

    }
}
