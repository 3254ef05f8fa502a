/*
 * Declares the Retrofit call that posts form fields to the JournalList endpoint and parses the
 * reply as ManagzineListBeans.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.model;

import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ManagzineApi {

    //列表
    @FormUrlEncoded
    @POST("JournalList")
    Call<ManagzineListBeans> getList(@FieldMap Map<String,Object> params);

}
