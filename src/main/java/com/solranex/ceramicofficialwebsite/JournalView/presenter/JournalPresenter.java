/*
 * Drives the journal viewer screen by fetching the journal's detail, tracking whether pages are
 * collected, and handling downloads and sharing. start asks JournalModel for the detail JSON and
 * the download data. The detail callback stores the pages bean, checks whether page 0 is
 * collected, and gives the view an adapter. Collect, uncollect and state checks send maps keyed by
 * page number (index plus one) with the user's credentials, then update the public isCollect flag
 * and the view. download and onFails read the xUtils "download" database to open a stored copy,
 * report a running download or post a download request on EventBus.
 */
package com.solranex.ceramicofficialwebsite.JournalView.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.JournalView.contract.JournalContract;
import com.solranex.ceramicofficialwebsite.JournalView.model.JournalCollectApi;
import com.solranex.ceramicofficialwebsite.JournalView.model.JournalDetailApi;
import com.solranex.ceramicofficialwebsite.JournalView.model.JournalModel;
import com.solranex.ceramicofficialwebsite.JournalView.model.JournalViewAdapter;
import com.solranex.ceramicofficialwebsite.JournalView.model.entity.CollectBean;
import com.solranex.ceramicofficialwebsite.JournalView.model.entity.JournalDetailBean;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.Detail;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.xutils.bean.operate;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class JournalPresenter implements JournalContract.Presenter, JournalDetailApi, JournalCollectApi {
    private JournalModel model;
    private JournalContract.View view;
    private Detail detail;
    /**
     * Null until onSuccess(JournalDetailBean) runs; collect, isCollection and browse read it
     * without a check, so they must only be called after that.
     */
    private JournalDetailBean bean;
    private Context context;
    /**
     * Last known collected state of the page being queried, set by the collect, uncollect and
     * state-check callbacks.
     */
    public boolean isCollect;
    private JournalViewAdapter adapter;
    /**
     * Id of the first entry in a successful collect reply's data list.
     */
    public int collectId;
    public String chanId;


    public JournalPresenter(JournalContract.View view, Detail detail, Context context) {
        this.view = view;
        this.detail = detail;
        this.context =context;
        // Registers this presenter with the view before the model exists, so the view must not
        // call back into it during setPresenter.
        view.setPresenter(this);
        model = new JournalModel();
        chanId=String.valueOf(detail.getId());
        Timber.d("@@@@@ detail="+JSON.toJSONString(detail));

        Timber.d("@@@@@ detail="+JSON.toJSONString(detail));
    }

    @Override
    public void start() {
        // Both model calls pass this presenter as the callback, so their replies arrive in the
        // onSuccess and onFails overloads below.
        model.getDetailApi(detail.getJson(),this);
        Map<String,String> map=new HashMap<>();
        map.put("magazine_num",detail.getJournalISSN());
        model.getDownLoad(map,this);
        // The format resource is filled with the year-month first and the issue number second;
        // share reuses the same text.
        view.showTitle(String.format(context.getString(R.string.Journaldateil),detail.getYm(),detail.getJournalISSN()));

    }

    @Override
    public void onSuccess(JournalDetailBean bean) {
        this.bean=bean;
        // Must follow the assignment above because isCollection reads bean; index 0 is sent to the
        // server as page "1".
        isCollection(0);
        adapter = new JournalViewAdapter(bean.getPages(), context,bean.getMeta().getNumber());
        view.showDetail(adapter);
    }

    @Override
    public void onSuccess(String str) {

    }

    @Override
    public void onSuccess(CollectBean beans) {
        // Any status other than "success" leaves the state and view unchanged and shows no
        // message.
        if ("success".equals(beans.getStatus())) {
            view.showCollect(true);
            isCollect = true;
            // Requires the reply's data list to hold at least one entry.
            collectId=beans.getData().get(0).getId();
            Toast.makeText(BaseApplication.instance, R.string.collect_ok,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stored copy found by the last onFails(4); stays null when no row matched.
     */
    private DownloadedInfo info;
    @Override
    public void onFails(int code) {
            // 4: the journal is already downloaded locally, open the stored copy
            if(code==4){
                // Opens the same database name and version as download(), then opens a copy only
                // if a DownloadedInfo row has the journal's JSON address as its url.
                DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("download").setDbVersion(1);
                DbManager db = x.getDb(daoConfig);
                try {
                    info=db.selector(DownloadedInfo.class).where("url","=",detail.getJson()).findFirst();
                    if(info!=null)view.unZip(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void download() {

        // Three outcomes: a DownloadInfo row for the zip means a download is already running; a
        // DownloadedInfo row for the JSON address means it is already stored; otherwise a download
        // request is posted.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("download").setDbVersion(1);
        DbManager db = x.getDb(daoConfig);
        try {


            // Rows in the DownloadInfo table are keyed by the zip address.
            DownloadInfo downloadInfo= db.selector(DownloadInfo.class).where("url","=",detail.getZip()).findFirst();

            if(downloadInfo==null){


                List<DownloadedInfo> downloadedInfos=db.findAll(DownloadedInfo.class);

                // With no rows list, the else branch posts the request without the per-journal
                // lookup.
                if(downloadedInfos!=null){

                    DownloadedInfo downloadedInfo= db.selector(DownloadedInfo.class).where("url","=",detail.getJson()).findFirst();


                    if(downloadedInfo==null) {
                     // The start message names the issue number.
                     Toast.makeText(x.app(), String.format(context.getString(R.string.startdownload),detail.getJournalISSN()), Toast.LENGTH_LONG).show();

                        DownloadInfo info=new DownloadInfo();
                        info.setUrl(detail.getZip());
                       // The label carries the JSON address, the same value that DownloadedInfo
                       // rows are matched on.
                       info.setLabel(detail.getJson());
                        info.setUrlimg(detail.getImage());
                       info.setNumber(detail.getJournalISSN());
                       info.setChanId(String.valueOf(detail.getId()));
                       info.setYm(detail.getYm());
                            info.setAutoResume(true);
                        // For issue number "12" the file goes to the external cache directory plus
                        // "/NCZZDownloads/12.zip".
                        info.setFileSavePath(context.getExternalCacheDir()+"/NCZZDownloads/"+detail.getJournalISSN()+".zip");
                             info.setUrlimg(detail.getImage());
                        operate operate=new operate();
                       operate.setDownloadInfo(info);
                       // Type 1 marks the operate event as a download request for the EventBus
                       // subscriber that receives it.
                       operate.setOperattype(1);
                         EventBus.getDefault().post(operate);


       } else {
                            // The journal already has a stored copy, so no request is posted.
                            Toast.makeText(x.app(), R.string.yixiazai, Toast.LENGTH_LONG).show();
                        }
                        }else{

                    // Builds the same DownloadInfo as the branch above, apart from the order of
                    // the setters.
                    Toast.makeText(x.app(),"第"+detail.getJournalISSN()+"期,开始下载", Toast.LENGTH_LONG).show();
                Toast.makeText(x.app(),String.format(context.getString(R.string.startdownload),detail.getJournalISSN()), Toast.LENGTH_LONG).show();

                DownloadInfo   info=new DownloadInfo();
                info.setUrl(detail.getZip());
                info.setLabel(detail.getJson());
                info.setAutoResume(true);
                info.setUrlimg(detail.getImage());
                info.setFileSavePath(context.getExternalCacheDir()+"/NCZZDownloads/"+detail.getJournalISSN()+".zip");
                info.setUrlimg(detail.getImage());
                        /**
                         * 杂志期号
                         */
                info.setNumber(detail.getJournalISSN());
                        /**
                         * 杂志表id
                         */
                info.setChanId(String.valueOf(detail.getId()));

                        /**
                         * 杂志年月
                         */
                info.setYm(detail.getYm());
                operate operate=new operate();
                operate.setDownloadInfo(info);
                operate.setOperattype(1);
                EventBus.getDefault().post(operate);
            }

            } else {
                // The zip already has a row, so only a message is shown and no second request is
                // posted.
                Toast.makeText(x.app(), R.string.loading, Toast.LENGTH_LONG).show();
            }


            } catch (DbException e) {
            // Database errors are only printed; the user sees no message and no download starts.
            e.printStackTrace();
        }


    }




    @Override
    public void collect(int page) {
        Timber.d("@@@ page="+page);

        Map<String, String> map = new HashMap<>();
        // The null check covers null entries only, so page must lie between 0 and size minus 1.
        // The path is sent as the title.
        if(bean.getPages().get(page)!=null) {
            map.put("column", "" + bean.getPages().get(page).getColumn());
            map.put("title", "" + bean.getPages().get(page).getPath());

            Timber.d("@@@  title="+ bean.getPages().get(page).getPath());
        }
        map.put("magazine_num", detail.getJournalISSN());
        // The server counts pages from 1, so index 2 is sent as "3".
        map.put("page", "" + (page + 1));
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("password", "" + BaseApplication.password);
        map.put("sourse", "" + BaseApplication.sourse);
        // The reply goes to onSuccess(CollectBean), which sets isCollect and collectId.
        model.collect("http://app.ceramics.example/interface/CollectionJournal", map, this);
    }

    @Override
    public void Uncollect(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("magazine_num", detail.getJournalISSN());
        map.put("page", "" + (page + 1));
        map.put("i_ui_identifier", "" + BaseApplication.UserId);
        map.put("password", "" + BaseApplication.password);
        // An anonymous callback is used so that a successful reply clears the flag instead of
        // reaching the collect handler. Failures are ignored, and no column, title or sourse keys
        // are sent.
        model.collect("http://app.ceramics.example/interface/CancelCollectJournal2", map, new JournalCollectApi() {
            @Override
            public void onSuccess(String str) {
                Timber.d("@@@@ str="+str);
            }

            @Override
            public void onSuccess(CollectBean beans) {
                if ("success".equals(beans.getStatus())) {
                    view.showCollect(false);
                    isCollect = false;
                }
                Timber.d("@@@@ beans="+ JSON.toJSONString(beans));
            }

            @Override
            public void onFails(int code) {

            }
        });
    }

    @Override
    public void isCollection(int page) {
        Map<String,String> map=new HashMap<>();
        map.put("page", ""+ (page+1));
        map.put("magazine_num",detail.getJournalISSN());

        Timber.d("@@@ bean="+ JSON.toJSONString(bean));

        // Same page and bounds rule as collect.
        if(bean.getPages().get(page)!=null) {
            map.put("column", "" + bean.getPages().get(page).getColumn());
            map.put("title", "" + bean.getPages().get(page).getPath());
        }
        map.put("i_ui_identifier", ""+ BaseApplication.UserId);
        map.put("password",BaseApplication.password);
        map.put("sourse", ""+ BaseApplication.sourse);
        // Only the raw-string and failure callbacks act; the CollectBean callback does nothing.
        model.isCollect(map, new JournalCollectApi() {
            @Override
            public void onSuccess(String str) {

                // For a reply of {"isCollection":true} the view shows the page as collected and
                // isCollect becomes true.
                boolean iscollect=JSON.parseObject(str).getBoolean("isCollection");
                view.showCollect(iscollect);
                isCollect =iscollect;
                Timber.d("@@@@ isCollect"+isCollect);
            }

            @Override
            public void onSuccess(CollectBean bean) {

            }

            @Override
            public void onFails(int code) {
                // Any failure code is treated as not collected.
                view.showCollect(false);
                isCollect =false;
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void share(int page) {
     // Does nothing before the detail has loaded.
     if(bean!=null){
            // The SDK is initialised on every share call before the dialog is built.
            ShareSDK.initSDK(context);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle("陶瓷官网");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(bean.getPages().get(page).getPath());
            // text是分享文本，所有平台都需要这个字段
            oks.setText(String.format(context.getString(R.string.Journaldateil),detail.getYm(),detail.getJournalISSN()));
            // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
            oks.setImageUrl("http://app.ceramics.example/Images/APPWeb/b_logo.png");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(bean.getPages().get(page).getPath());
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment(String.format(context.getString(R.string.Journaldateil),detail.getYm(),detail.getJournalISSN()));
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite( String.format(context.getString(R.string.Journaldateil),detail.getYm(),detail.getJournalISSN()));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(bean.getPages().get(page).getPath());
            // The page path serves as the title link, the shared URL and the site URL.
            oks.show(context);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void downloaded() {

    }

    @Override
    public void browse(int page) {
        // Builds browse parameters for page index plus one, using the page's title rather than its
        // path, plus column and credentials; bean must already be loaded.
        Map<String, String> mapBrowse = new HashMap<>();
        mapBrowse.put("page", "" + (page + 1));
        mapBrowse.put("magazine_num", detail.getJournalISSN());
        mapBrowse.put("column", bean.getPages().get(page).getColumn());
        mapBrowse.put("title", bean.getPages().get(page).getTitle());
        mapBrowse.put("i_ui_identifier", "" + BaseApplication.UserId);
        mapBrowse.put("password", BaseApplication.password);
        mapBrowse.put("sourse", "" + BaseApplication.sourse);
    }

}
