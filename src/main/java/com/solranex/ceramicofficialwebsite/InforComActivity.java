/*
 * Company-profile variant of the profile editor. It reuses the whole InforPersonActivity screen
 * and save flow, and changes only the title and hint set in the constructor and the two request
 * factories that save() calls.
 */
package com.solranex.ceramicofficialwebsite;

import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 企业资料：修改企业名称和图片（选了新图片用 changeComFile，否则用 changeCom）
 */
public class InforComActivity extends InforPersonActivity {

    /**
     * Setting these fields in the constructor runs before onCreate, so initView already reads the
     * company values.
     */
    public InforComActivity() {
        title = "企业资料";
        nameHint = "请输入企业名称";
    }

    @Override
    protected Call<UserInfo> change(CommonApi commonApi, String name) {
        return commonApi.changeCom(name, BaseApplication.UserId, BaseApplication.password);
    }

    @Override
    protected Call<UserInfo> changeFile(CommonApi commonApi, RequestBody name, RequestBody id, RequestBody password, MultipartBody.Part logo) {
        return commonApi.changeComFile(name, id, password, logo);
    }
}
