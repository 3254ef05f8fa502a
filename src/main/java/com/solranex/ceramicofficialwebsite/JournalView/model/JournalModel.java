/*
 * Fetches journal data over HTTP with xUtils and parses replies with fastjson, reporting results
 * through JournalDetailApi or JournalCollectApi. Detail loading prefers a locally unzipped copy
 * recorded in the "download" database and falls back to the network. Collect, collect-state and
 * download-report calls post form fields and pass on either a parsed bean or a failure code.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.JournalView.model.entity.CollectBean;
import com.solranex.ceramicofficialwebsite.JournalView.model.entity.CollectStateBeans;
import com.solranex.ceramicofficialwebsite.JournalView.model.entity.JournalDetailBean;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.FileUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JournalModel {
    /**
     * Kept as a field, so when the table is empty or the query throws, the record found by an
     * earlier call on the same model stays in use.
     */
    private DownloadedInfo info;

    /**
     * Looks up the url in the DownloadedInfo table. With no record it GETs the url; with a record
     * it reads desc.json from the extracted folder. Either path parses the text into a
     * JournalDetailBean.
     */
    public void getDetailApi(String url, final JournalDetailApi api) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("download")
                .setDbVersion(1);
        DbManager db = x.getDb(daoConfig);


        try {
            List<DownloadedInfo> downloadedInfos = db.findAll(DownloadedInfo.class);

            if (downloadedInfos != null) {
                info = db.selector(DownloadedInfo.class).where("url", "=", url).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (info == null) {
            RequestParams params = new RequestParams(url);

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JournalDetailBean detailBean = JSON.parseObject(result, JournalDetailBean.class);
                    // The static isnet flag tells JournalViewAdapter to load page paths as remote
                    // URLs. Because it is shared, the most recent load decides how any adapter
                    // builds its pages afterwards.
                    JournalDetailBean.isnet = true;
                    if (detailBean.getPages().size() > 1)
                        Timber.d(detailBean.getPages().get(1).getName());
                    api.onSuccess(detailBean);
                    Timber.d("@@@@ result=" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    api.onFails(1);
                    Timber.d("@@@@ ex=" + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            try {
                Timber.d(info.getPath() + "/desc.json");
                File file = new File(info.getPath() + "/desc.json");
                // desc.json is only read once the record is flagged unzipped. A record that is
                // downloaded but not yet extracted reports code 4, while read and database errors
                // report code 1.
                if (info.isunZip()) {
                    String result = FileUtils.readFileByChars(info.getPath() + "/desc.json");
                    JournalDetailBean detailBean = JSON.parseObject(result, JournalDetailBean.class);
                    // Marks the pages as local so the adapter builds file URLs under
                    // magazine_open.
                    JournalDetailBean.isnet = false;
                    api.onSuccess(detailBean);
                } else {
                    api.onFails(4);
                }

            } catch (DbException e) {
                e.printStackTrace();
                api.onFails(1);
            } catch (IOException e) {
                e.printStackTrace();
                api.onFails(1);
            }

        }
    }

    /**
     * Adds the user id, password and source from BaseApplication straight into the caller's map,
     * then posts every entry as a body field.
     */
    public void getDownLoad(Map<String, String> map, final JournalCollectApi api) {
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("password", BaseApplication.password);
        map.put("sourse", BaseApplication.sourse + "");
        RequestParams params = new RequestParams("http://app.journal-host.example/interface/JournalDownload");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }

        // A successful reply is only logged and never reaches api; only failures are reported, as
        // code 1.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                api.onFails(1);
                Timber.d(ex + "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts the map to the given url and returns the reply parsed as CollectBean through the bean
     * overload of onSuccess.
     */
    public void collect(String url, Map<String, String> map, final JournalCollectApi api) {
        Timber.d("@@@@ BaseApplication.UserId +" + BaseApplication.UserId);
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d(result);
                CollectBean collectBean = JSON.parseObject(result, CollectBean.class);
                api.onSuccess(collectBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                api.onFails(1);
                Timber.d(ex + "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts the map to the browse endpoint to ask for collect state.
     */
    public void isCollect(Map<String, String> map, final JournalCollectApi api) {
        RequestParams params = new RequestParams("http://app.journal-host.example/interface/JournalBrowse");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@@ isCollect=" + result);
                CollectStateBeans collectStateBeans = JSON.parseObject(result, CollectStateBeans.class);
                // Only the data part of the reply is passed on, serialised back to a JSON string
                // through the String overload of onSuccess.
                api.onSuccess(JSON.toJSONString(collectStateBeans.getData()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                api.onFails(1);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
