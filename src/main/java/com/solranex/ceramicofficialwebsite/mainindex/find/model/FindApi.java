/*
 * Retrofit interface for the find list: getList POSTs every map entry as a form field and parses
 * the reply into a FindListBean.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model;

import com.solranex.ceramicofficialwebsite.mainindex.find.model.entity.FindListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FindApi {
    @FormUrlEncoded
    @POST("")
    Call<FindListBean> getList(@FieldMap Map<String, Object> params);
}
