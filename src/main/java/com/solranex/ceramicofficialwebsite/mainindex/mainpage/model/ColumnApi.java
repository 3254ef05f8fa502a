/*
 * Retrofit endpoints used by the main page model. Each method POSTs form-encoded fields to a path
 * relative to the Retrofit base URL and parses the reply into the declared bean type. Several
 * list, delete and journal endpoints share ColumnListBean as their reply type, so one ColumnBack
 * can serve them all.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model;

import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ChannelBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ColumnApi {

    /**
     * The name argument replaces {name} in the path, so this one method reaches any list endpoint
     * whose reply fits ColumnListBean.
     */
    @FormUrlEncoded
    @POST("{name}")
    Call<ColumnListBean> getList(@Path("name") String name,@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("InformationList")
    Call<ColumnListBean> getAd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("CancelCollect")
    Call<ColumnListBean> delete(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("RemoveReadHistory")
    Call<ColumnListBean> deleteHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("")
    Call<ColumnListBean> deleteAll();

    @FormUrlEncoded
    @POST("Channel")
    Call<ChannelBeans> ChannelList(@Field("i_ui_identifier")String userid);

    @FormUrlEncoded
    @POST("CollectionJournalList")
    Call<MagazineBeans> getJournalList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("CancelCollectJournal2")
    Call<ColumnListBean> deleteJournal(@FieldMap Map<String, Object> params);

}
