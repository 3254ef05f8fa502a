/*
 * Sends form-encoded POST requests through xUtils and turns each JSON reply into a callback or a
 * toast. post copies the map into the request body, and the xUtils callback parses the reply with
 * fastjson and calls XCallBack.onResponse only for status "success". A null parse result, any
 * other status or a request error shows a toast instead. A cancelled request does nothing. One
 * shared instance serves all callers.
 */
package com.solranex.ceramicofficialwebsite.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * xUtils POST of a parameter map (sent in the form body). The callback is called only when the
 * reply's status is "success"; otherwise its Msg is toasted.
 */
public class Xutils {
    private static final Xutils instance = new Xutils();

    public interface XCallBack {
        /**
         * data arrives as the raw JSON text of the reply's "data" field. tatalCount is read with
         * fastjson's getIntValue, which gives 0 when the field is absent.
         */
        void onResponse(String status, String Msg, String data, int tatalCount);
    }

    public static Xutils getInstance() {
        return instance;
    }

    public void post(String url, Map<String, String> map, XCallBack callBack) {
        // Null means there is no refresh indicator for onFinished to stop.
        post(null, url, map, callBack);
    }

    /**
     * As post(url, map, callBack); swipeRefreshLayout stops refreshing when the request ends.
     */
    public void post(final SwipeRefreshLayout swipeRefreshLayout, String url, Map<String, String> map,
                     final XCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // Every pair goes in the body, so map must not be null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@@@ " + result);
                JSONObject json = JSON.parseObject(result);
                if (json == null) {
                    CustomToast.showToast(BaseApplication.instance.getString(R.string.server_fail));
                    return;
                }
                String status = json.getString("status");
                String Msg = json.getString("Msg");
                // Comparing from the literal means a missing status does not throw; the reply
                // takes the toast branch with whatever Msg it has.
                if ("success".equals(status)) {
                    callBack.onResponse(status, Msg, json.getString("data"), json.getIntValue("tatalCount"));
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@ " + ex);
                CustomToast.showToast(BaseApplication.instance.getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
