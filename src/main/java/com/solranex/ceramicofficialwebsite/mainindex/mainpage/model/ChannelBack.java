/*
 * Callback for channel loads: onSuccess gets the channel list, onFail an error code.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model;

import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ChannelBeans;

import java.util.List;

public interface ChannelBack {
    void onSuccess(List<ChannelBeans.DataBean> beans);
    void onFail(int code);
}
