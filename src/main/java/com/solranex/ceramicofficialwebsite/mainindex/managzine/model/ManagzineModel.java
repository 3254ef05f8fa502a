/*
 * Fetches the journal list asynchronously and reports the outcome through a Managzineback. The
 * constructor fills the Retrofit field from the application component, and getList builds the API
 * and enqueues the request.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.model;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ManagzineModel {

    @Inject
    Retrofit retrofit;
    public ManagzineModel(){
        BaseApplication.instance.component().inject(this);
    }


    public void  getList(Map<String,Object> map, final Managzineback back){
        ManagzineApi api = retrofit.create(ManagzineApi.class);
        Call<ManagzineListBeans> call = api.getList(map);
        call.enqueue(new Callback<ManagzineListBeans>() {
            @Override
            public void onResponse(Call<ManagzineListBeans> call, Response<ManagzineListBeans> response) {
                // Only HTTP 200 counts as success, and its parsed body is passed on; any other
                // status goes to onFail with that status code.
                if(response.code()==200){
                    back.onSuccess(response.body());
                }else{
                    back.onFail(response.code());
                }
            }

            @Override
            public void onFailure(Call<ManagzineListBeans> call, Throwable t) {
                // Network or conversion errors report code 1, which no HTTP status uses, so
                // callers can tell them apart from server replies.
                back.onFail(1);
            }
        });
    }
}
