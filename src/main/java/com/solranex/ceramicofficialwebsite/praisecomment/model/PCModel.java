/*
 * Fetches praise or comment list pages for the current user. Each method adds identity and paging
 * fields to the caller's map, sends the PCApi request asynchronously on the injected Retrofit, and
 * reports through PCBack. A 200 response passes the body to onSuccess. Any other HTTP status goes
 * to onFail with that code, and a transport or parse failure goes to onFail(1).
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeans;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PCModel {
    /**
     * Filled in by the component inside the constructor, so it is set before either list method
     * can run.
     */
    @Inject
    Retrofit retrofit;
    public PCModel(){
        BaseApplication.instance.component().inject(this);
    }
    public void getCommentList(Map<String, Object> maps, final PCBack back){
       // The caller's map is changed in place, and these keys overwrite any the caller set. Only
       // PageSize is fixed here, at 10 rows, so any page selection must come from the caller's own
       // entries.
       maps.put("i_ui_identifier", BaseApplication.UserId);
        maps.put("password",BaseApplication.password);
        maps.put("PageSize",10);
        maps.put("sourse","2");
        PCApi pcApi = retrofit.create(PCApi.class);
        Call<CommentBeans> commentBeansCall = pcApi.commentList(maps);
        commentBeansCall.enqueue(new Callback<CommentBeans>() {
            @Override
            public void onResponse(Call<CommentBeans> call, Response<CommentBeans> response) {
                // Only exactly 200 counts as success. Another 2xx code, such as 204, goes to
                // onFail with that code.
                if(response.code() == 200){
                    back.onSuccess(response.body());
                }else{
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommentBeans> call, Throwable t) {
                // 1 is not an HTTP status, so an onFail handler can tell a network or parse
                // failure apart from a server reply.
                back.onFail(1);
            }
        });
    }
    /**
     * Same flow as getCommentList, but it posts to PraiseRecordList and delivers PraiseBeans.
     */
    public void getPraiseList(Map<String, Object> maps, final PCBack back){
        maps.put("i_ui_identifier", BaseApplication.UserId);
        maps.put("password",BaseApplication.password);
        maps.put("PageSize",10);
        maps.put("sourse","2");
        PCApi pcApi = retrofit.create(PCApi.class);
        Call<PraiseBeans> praiseBeansCall = pcApi.praiseList(maps);
        praiseBeansCall.enqueue(new Callback<PraiseBeans>() {
            @Override
            public void onResponse(Call<PraiseBeans> call, Response<PraiseBeans> response) {
                if(response.code() == 200){
                    back.onSuccess(response.body());
                }else {
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<PraiseBeans> call, Throwable t) {
                back.onFail(1);
            }
        });
    }
}
