/*
 * Holds the Retrofit instance for the find feature, which the constructor asks the application's
 * component to inject, so BaseApplication.instance must exist before a FindModel is created.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FindModel {
    //http数据请求框架
    @Inject
    public Retrofit retrofit;

    public FindModel() {
        //对注解进行依赖注入
        BaseApplication.instance.component().inject(this);
    }
}
