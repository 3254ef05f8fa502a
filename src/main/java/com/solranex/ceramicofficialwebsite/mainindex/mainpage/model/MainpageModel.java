/*
 * Sends the main page's network requests through ColumnApi and reports each result asynchronously
 * to the caller's callback. List loads can first answer from the injected ACache. Channel loads
 * keep the server channel list in that cache under "channel", so they can still answer after a
 * transport failure or once BaseApplication.acachetag is set. Each request follows one split: HTTP
 * 200 goes to the success or delete callback, any other status goes to onFail with that status,
 * and a transport failure goes to onFail(1). BaseApplication.instance must be set before
 * construction, because the constructor injects the Retrofit and ACache fields that every method
 * uses.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model;

import android.util.Log;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.JournalBack;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ChannelBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.utils.ACache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainpageModel {
    //http数据请求框架
    @Inject
    public Retrofit retrofit;
    /**
     * This key-value cache is shared by getList, which reads it under the string value of the type
     * field, and by both channel methods, which use the keys "channel" and "address".
     */
    @Inject
    public ACache aCache;

    public MainpageModel() {
        //对注解进行依赖注入
        BaseApplication.instance.component().inject(this);
    }

    /**
     * Loads one page of a column list from the endpoint named by typename. It writes source=2 and
     * pageSize=10 into the caller's own map, replacing any values the caller had set for those
     * keys.
     */
    public void getList(String typename, final Map<String, Object> map, final ColumnBack back) {
        map.put("source", 2);
        map.put("pageSize", 10);
        // On page 1 a cached list is delivered at once, before the request runs, so back.onSuccess
        // can fire twice: first from the cache, then from the network. The cache key is the type
        // value's string form; for example, type 3 gives "3" and a missing type gives "null".
        // CurrentPage is read only when that entry exists, and it must then be an Integer or the
        // cast throws.
        if (aCache.getAsObject(String.valueOf(map.get("type"))) != null&&(int)map.get("CurrentPage")==1) {
            back.onSuccess((ColumnListBean) aCache.getAsObject(String.valueOf(map.get("type"))));
        }
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<ColumnListBean> call = api.getList(typename,map);
        call.enqueue(new Callback<ColumnListBean>() {
            @Override
            public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
                // Any status other than 200, including other 2xx codes such as 204, is reported
                // through onFail with that status.
                if(response.code()!=200){
                    back.onFail(response.code());
                }else{
                    ColumnListBean bean=response.body();
                    back.onSuccess(bean);
                    if (map.get("CurrentPage") != null && (int) map.get("CurrentPage") == 1) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ColumnListBean> call, Throwable t) {
                // A transport error has no HTTP response, so it is logged and reported as code 1,
                // a value no three-digit HTTP status can take.
                Log.e("======","======"+t.toString());
                back.onFail(1);
            }
        });
    }

    /**
     * Cancels one collected item. It sends the stored user id and password from BaseApplication,
     * with the item id as mi_id, to CancelCollect. A 200 reply goes to onDelete rather than
     * onSuccess, so a caller using one ColumnBack can tell a deletion from a list load.
     */
    public void delete(String id, final ColumnBack back) {
        Map<String,Object> map=new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("mi_id", id);
        map.put("sourse", "2");
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<ColumnListBean> call = api.delete(map);
        call.enqueue(new Callback<ColumnListBean>() {
            @Override
            public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
                if (response.code() == 200) {
                    back.onDelete(response.body());
                } else {
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<ColumnListBean> call, Throwable t) {
                back.onFail(1);
            }
        });
    }

    /**
     * Builds the same request and routes the callbacks the same way as delete, but posts to
     * RemoveReadHistory instead of CancelCollect.
     */
    public void deletehistory(String id, final ColumnBack back) {
        Map<String,Object> map=new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("mi_id", id);
        map.put("sourse", "2");
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<ColumnListBean> call = api.deleteHistory(map);
        call.enqueue(new Callback<ColumnListBean>() {
            @Override
            public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
                if (response.code() == 200) {
                    back.onDelete(response.body());
                } else {
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<ColumnListBean> call, Throwable t) {
                back.onFail(1);
            }
        });

      }

    /**
     * Supplies the channel tab list. While BaseApplication.acachetag is 0 it asks the server. Both
     * channel methods set the flag to 1 after a successful reply, and after that this method
     * rebuilds the list from the cache without sending any request.
     */
    public void channelList( final ChannelBack back) {
        if (BaseApplication.acachetag==0) {
            ColumnApi api = retrofit.create(ColumnApi.class);
            Call<ChannelBeans> call = api.ChannelList("" + BaseApplication.UserId);
            call.enqueue(new Callback<ChannelBeans>() {
                @Override
                public void onResponse(Call<ChannelBeans> call, Response<ChannelBeans> response) {
                    if (response.code() == 200) {
                        List<ChannelBeans.DataBean> list = response.body().getData();
                        // The list is stored before the three fixed entries below are added, and
                        // every cached branch adds those three entries again after reading
                        // "channel".
                        aCache.putList("channel", list);
                        ChannelBeans.DataBean bean=new ChannelBeans.DataBean();
                        bean.setName("产区");
                        ChannelBeans.DataBean bean1=new ChannelBeans.DataBean();
                        bean1.setName("综合");
                        ChannelBeans.DataBean bean2=new ChannelBeans.DataBean();
                        bean2.setName("热点");
                        // The appended entry keeps the name 产区 unless a string is cached under
                        // "address", in which case that string becomes its name.
                        if (aCache.getAsString("address")!=null){
                            bean.setName(aCache.getAsString("address"));
                        }
                        // The order matters. For a server list [A, B], appending first gives [A,
                        // B, 产区]. Inserting at 0 then gives [综合, A, B, 产区], and inserting at 1
                        // gives [综合, 热点, A, B, 产区].
                        list.add(bean);
                        list.add(0,bean1);
                        list.add(1,bean2);
                        back.onSuccess(list);
                        // The flag is set only after delivery, so if back.onSuccess throws, the
                        // next call still goes to the server.
                        BaseApplication.acachetag=1;
                    } else {
                        // A non-200 reply produces only onFail; unlike a transport failure, it
                        // does not fall back to the cached list.
                        back.onFail(response.code());
                    }
                }

                @Override
                public void onFailure(Call<ChannelBeans> call, Throwable t) {
                    // A transport failure reports onFail(1) first and then, if a list is cached,
                    // also onSuccess with it, so back must handle both calls arriving for one
                    // request.
                    back.onFail(1);
                    List<ChannelBeans.DataBean> beanss = aCache.getAsList("channel");
                    if (beanss != null) {
                        ChannelBeans.DataBean bean=new ChannelBeans.DataBean();
                        bean.setName("产区");
                        ChannelBeans.DataBean bean1=new ChannelBeans.DataBean();
                        bean1.setName("综合");
                        ChannelBeans.DataBean bean2=new ChannelBeans.DataBean();
                        bean2.setName("热点");
                        if (aCache.getAsString("address")!=null){
                            bean.setName(aCache.getAsString("address"));
                        }
                        beanss.add(bean);
                        beanss.add(0,bean1);
                        beanss.add(1,bean2);
                        back.onSuccess(beanss);
                    }

                }
            });
        }else{
            // With the flag set, no request is made, and if no "channel" list is cached, back
            // receives neither onSuccess nor onFail.
            List<ChannelBeans.DataBean> beanss = aCache.getAsList("channel");
            if (beanss != null) {
                ChannelBeans.DataBean bean=new ChannelBeans.DataBean();
                bean.setName("产区");
                ChannelBeans.DataBean bean1=new ChannelBeans.DataBean();
                bean1.setName("综合");
                ChannelBeans.DataBean bean2=new ChannelBeans.DataBean();
                bean2.setName("热点");
                if (aCache.getAsString("address")!=null){
                    bean.setName(aCache.getAsString("address"));
                }
                beanss.add(bean);
                beanss.add(0,bean1);
                beanss.add(1,bean2);
                back.onSuccess(beanss);
            }

        }
    }

    /**
     * Does the same as channelList's network branch but ignores acachetag and asks the server on
     * every call. It still sets the flag to 1 on success, so later channelList calls use the
     * cache.
     */
    public void channelnewList( final ChannelBack back) {
            ColumnApi api = retrofit.create(ColumnApi.class);
            Call<ChannelBeans> call = api.ChannelList("" + BaseApplication.UserId);
            call.enqueue(new Callback<ChannelBeans>() {
                @Override
                public void onResponse(Call<ChannelBeans> call, Response<ChannelBeans> response) {
                    if (response.code() == 200) {
                        List<ChannelBeans.DataBean> list = response.body().getData();
                        aCache.putList("channel", list);
                        ChannelBeans.DataBean bean=new ChannelBeans.DataBean();
                        bean.setName("产区");
                        ChannelBeans.DataBean bean1=new ChannelBeans.DataBean();
                        bean1.setName("综合");
                        ChannelBeans.DataBean bean2=new ChannelBeans.DataBean();
                        bean2.setName("热点");
                        if (aCache.getAsString("address")!=null){
                            bean.setName(aCache.getAsString("address"));
                        }
                        list.add(bean);
                        list.add(0,bean1);
                        list.add(1,bean2);
                        back.onSuccess(list);
                        BaseApplication.acachetag=1;
                    } else {
                        back.onFail(response.code());
                    }
                }

                @Override
                public void onFailure(Call<ChannelBeans> call, Throwable t) {
                    back.onFail(1);
                    List<ChannelBeans.DataBean> beanss = aCache.getAsList("channel");
                    if (beanss != null) {
                        ChannelBeans.DataBean bean=new ChannelBeans.DataBean();
                        bean.setName("产区");
                        ChannelBeans.DataBean bean1=new ChannelBeans.DataBean();
                        bean1.setName("综合");
                        ChannelBeans.DataBean bean2=new ChannelBeans.DataBean();
                        bean2.setName("热点");
                        if (aCache.getAsString("address")!=null){
                            bean.setName(aCache.getAsString("address"));
                        }
                        beanss.add(bean);
                        beanss.add(0,bean1);
                        beanss.add(1,bean2);
                        back.onSuccess(beanss);
                    }

                }
            });
    }

    /**
     * Fetches the collected journal list. It adds the stored user id, password and sourse=2 to the
     * caller's map, overwriting those keys, and reports the MagazineBeans reply through
     * JournalBack with the same 200, other-status and transport split as the other requests.
     */
    public void getJournalList(Map<String, Object> map,final JournalBack back) {
        map.put("i_ui_identifier", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("sourse",  "2");
        ColumnApi api=retrofit.create(ColumnApi.class);
        final Call<MagazineBeans> call =api.getJournalList(map);
        call.enqueue(new Callback<MagazineBeans>() {
            @Override
            public void onResponse(Call<MagazineBeans> call, Response<MagazineBeans> response) {
                if(response.code()==200){
                    MagazineBeans bean=response.body();
                    back.onSuccess(bean);
                }else{
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<MagazineBeans> call, Throwable t) {
                back.onFail(1);
            }
        });
    }

    /**
     * Removes a collected journal through CancelCollectJournal2. Unlike delete, it sends the id as
     * cm_id, and the reply is still parsed as ColumnListBean and routed to onDelete.
     */
    public void deleteJournal(String id, final ColumnBack back) {
        Map<String,Object> map=new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("cm_id", id);
        map.put("sourse", "2");
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<ColumnListBean> call = api.deleteJournal(map);
        call.enqueue(new Callback<ColumnListBean>() {
            @Override
            public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
                if (response.code() == 200) {
                    back.onDelete(response.body());
                } else {
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<ColumnListBean> call, Throwable t) {
                back.onFail(1);
            }
        });
    }
}
