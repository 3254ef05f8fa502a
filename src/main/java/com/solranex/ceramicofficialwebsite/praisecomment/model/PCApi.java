/*
 * Retrofit endpoints for the user's praise records and comment records. Each is a form-encoded
 * POST whose fields come from the caller's map, with the body parsed into PraiseBeans or
 * CommentBeans.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model;

import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeans;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PCApi {
    @FormUrlEncoded
    @POST("PraiseRecordList")
    Call<PraiseBeans> praiseList(@FieldMap Map<String, Object> maps);
    @FormUrlEncoded
    @POST("AssessRecordList")
    Call<CommentBeans> commentList(@FieldMap Map<String, Object> maps);
}
