/*
 * Collects a verification request and sends it as one Retrofit multipart call, with name, user id,
 * mobile, intro and type as text parts and two picked images as file parts. Subclasses change
 * type, layout and title before onCreate uses them, and the validation messages come from the
 * layout's hint and content descriptions, so the same code serves each layout. On success the
 * returned user is stored through SetUserInfo, or, when none comes back, the pending state is kept
 * both in memory and in preferences; either way the screen then closes.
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
 * 个人认证：姓名、手机、简介、头像、身份证照片，提交后进入审核（RzState 0 且有 RzName）
 */
public class GeRenRenZhengActivity extends BaseActivity {
    /**
     * Set by the component's inject call in onCreate; renZheng uses it to build the API.
     */
    @Inject
    public Retrofit retrofit;

    private EditText editName;
    private EditText editMobile;
    private EditText editJianJie;
    private ImageView imgLogo;
    private ImageView imgBg;
    private TextView btnSubmit;
    /**
     * Paths from the image picker; both must be set before the form can be submitted.
     */
    private String logoPath, bgPath;
    /** 认证类型 1 = 个人，与 RenZhengActivity 的编号相同；企业认证（ComRenZhengActivity）改这三项 */
    protected String type = "1";
    /**
     * Field initializers run before a subclass constructor body, so a subclass's assignments win
     * and are already in place when onCreate reads layout and title.
     */
    protected int layout = R.layout.activity_ge_ren_ren_zheng;
    protected String title = "个人认证";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Injection happens in onCreate, before any click can reach renZheng, which uses retrofit.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText(title);
        editName = (EditText) findViewById(R.id.editName);
        editMobile = (EditText) findViewById(R.id.editMobile);
        editJianJie = (EditText) findViewById(R.id.editJianJie);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        imgLogo.setOnClickListener(this);
        imgBg.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgLogo:
                // Request code 1 fills the logo and 2 fills the background, matching
                // onActivityResult.
                XSelectAct.open(this, 1);
                break;
            case R.id.imgBg:
                XSelectAct.open(this, 2);
                break;
            case R.id.btnSubmit:
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    // The hint doubles as the message, so each layout supplies its own prompt.
                    CustomToast.showToast(editName.getHint().toString());
                } else if (TextUtils.isEmpty(editMobile.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                } else if (logoPath == null) {
                    // The intro is optional; only the name, the mobile number and both images are
                    // checked.
                    CustomToast.showToast("请选择" + imgLogo.getContentDescription());
                } else if (bgPath == null) {
                    CustomToast.showToast("请选择" + imgBg.getContentDescription());
                } else {
                    renZheng();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("data");
            if (images != null && !images.isEmpty()) {
                if (requestCode == 1) {
                    // Only the first returned path is used, even if several were picked.
                    logoPath = images.get(0);
                    Picasso.with(this).load(new File(logoPath)).into(imgLogo);
                } else if (requestCode == 2) {
                    bgPath = images.get(0);
                    Picasso.with(this).load(new File(bgPath)).into(imgBg);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static RequestBody text(String value) {
        // Each form field goes out as its own plain-text part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part file(String name, String path) {
        File file = new File(path);
        // The part carries the file's own name, and the file is read only when OkHttp writes the
        // request body.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * 提交认证信息
     */
    private void renZheng() {
        final String name = editName.getText().toString().trim();
        CommonApi commonApi = retrofit.create(CommonApi.class);
        // The parts are passed by position, so their order has to follow the UserAuthentification
        // parameter list.
        Call<UserInfo> call = commonApi.UserAuthentification(text(name), text("" + BaseApplication.UserId),
                text(editMobile.getText().toString().trim()), text(editJianJie.getText().toString().trim()), text(type),
                file("logo", logoPath), file("bg", bgPath));
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    UserInfo body = response.body();
                    if ("success".equals(body.getStatus())) {
                        // A returned user replaces the stored profile; an empty data list means
                        // the request is only waiting for review.
                        if (body.getData() != null && !body.getData().isEmpty()) {
                            BaseApplication.instance.SetUserInfo(body.getData().get(0));
                        } else {
                            // 已提交，等待审核
                            BaseApplication.RzState = 0;
                            BaseApplication.RzName = name;
                            BaseApplication.editer.putInt("RzState", 0);
                            BaseApplication.editer.putString("RzName", name);
                            // commit writes the preferences synchronously, so the pending state is
                            // saved before the screen closes.
                            BaseApplication.editer.commit();
                        }
                        CustomToast.showToast("提交成功，请等待审核");
                        finish();
                    } else {
                        CustomToast.showToast(body.getMsg());
                    }
                } else {
                    // Non-200 codes and empty bodies both show the generic server error.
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
}
