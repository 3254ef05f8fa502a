/*
 * Profile editor screen: it shows the stored name and logo, lets the user pick a new image through
 * XSelectAct, and sends the changes on save. onActivityResult stores the picked path in logoPath.
 * save() then uses that field to choose between change() and changeFile(). Subclasses override
 * those two methods and the title and hint fields to target other endpoints. A successful reply
 * updates the user state held in BaseApplication and closes the screen.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.move.ximageSelector.imageView.XSelectAct;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人资料：修改昵称和图片（选了新图片用 changePersonFile，否则用 changePerson）
 */
public class InforPersonActivity extends BaseActivity {
    /**
     * Filled by the application component in onCreate; save() builds its API from it, so injection
     * must happen before any click.
     */
    @Inject
    public Retrofit retrofit;

    private ImageView imgLogo;
    private EditText editName;
    private TextView btnSave;
    /**
     * Stays null until an image is picked; null makes save() send the name-only request.
     */
    private String logoPath;   //新选的图片
    /** 企业资料（InforComActivity）改标题、名称和两个接口 */
    protected String title = "个人资料", nameHint = "请输入昵称";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_person);
        // Injection runs before initView, so retrofit is set before the save button can be tapped.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText(title);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        editName = (EditText) findViewById(R.id.editName);
        btnSave = (TextView) findViewById(R.id.btnSave);
        editName.setHint(nameHint);
        editName.setText(BaseApplication.UserName);
        editName.setSelection(editName.getText().length());
        if (!TextUtils.isEmpty(BaseApplication.logo)) {
            // The stored logo is a relative path appended to the site base; a failed load shows
            // the default icon instead.
            Picasso.with(this).load("http://app.portal.example/" + BaseApplication.logo).error(R.mipmap.wode).into(imgLogo);
        }
        imgLogo.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgLogo:
                // Request code 1 must match the check in onActivityResult.
                XSelectAct.open(this, 1);
                break;
            case R.id.btnSave:
                // A name of only whitespace counts as empty, and the hint text doubles as the
                // error message.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    CustomToast.showToast(nameHint);
                } else {
                    save();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("data");
            if (images != null && !images.isEmpty()) {
                // Only the first returned path is used, even if several images come back.
                logoPath = images.get(0);
                Picasso.with(this).load(new File(logoPath)).into(imgLogo);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void save() {
        final String name = editName.getText().toString().trim();
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<UserInfo> call;
        if (logoPath == null) {
            call = change(commonApi, name);
        } else {
            File file = new File(logoPath);
            MediaType textType = MediaType.parse("text/plain");
            call = changeFile(commonApi, RequestBody.create(textType, name),
                    RequestBody.create(textType, "" + BaseApplication.UserId),
                    RequestBody.create(textType, BaseApplication.password),
                    MultipartBody.Part.createFormData("logo", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Only HTTP 200 with a parsed body is handled; any other code or a null body shows
                // the generic server-failure text.
                if (response.code() == 200 && response.body() != null) {
                    UserInfo body = response.body();
                    if ("success".equals(body.getStatus())) {
                        // When the reply carries user data, it replaces the stored user info.
                        // Otherwise only the name is updated in memory and committed through the
                        // shared preferences editor.
                        if (body.getData() != null && !body.getData().isEmpty()) {
                            //保存用户信息（名称、图片）
                            BaseApplication.instance.SetUserInfo(body.getData().get(0));
                        } else {
                            BaseApplication.UserName = name;
                            BaseApplication.editer.putString("name", name);
                            BaseApplication.editer.commit();
                        }
                        CustomToast.showToast("保存成功");
                        // The screen closes only on success, so the user can retry after an error
                        // message.
                        finish();
                    } else {
                        CustomToast.showToast(body.getMsg());
                    }
                } else {
                    CustomToast.showToast(getResources().getString(R.string.server_fail));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Timber.d("@@@@  " + t);
                CustomToast.showToast(getResources().getString(R.string.server_fail));
            }
        });
    }

    /**
     * Override point for the name-only request; the company subclass sends its own endpoint here.
     */
    protected Call<UserInfo> change(CommonApi commonApi, String name) {
        return commonApi.changePerson(name, BaseApplication.UserId, BaseApplication.password);
    }

    protected Call<UserInfo> changeFile(CommonApi commonApi, RequestBody name, RequestBody id, RequestBody password, MultipartBody.Part logo) {
        return commonApi.changePersonFile(name, id, password, logo);
    }
}
