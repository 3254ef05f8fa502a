package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.move.ximageSelector.imageView.XSelectAct;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 企业认证：企业名称、手机、简介、企业logo、营业执照，提交后进入审核（RzState 0 且有 RzName）。
 * 它不在 ApplicationComponent 里（没有注入的 Retrofit），所以用 xUtils 以 multipart 发送
 * UserAuthentification，字段与 CommonApi.UserAuthentification 相同。
 */
public class ComRenZhengActivity extends BaseActivity {
    private EditText editName;
    private EditText editMobile;
    private EditText editJianJie;
    private ImageView imgLogo;
    private ImageView imgBg;
    private TextView btnSubmit;
    private String logoPath, bgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_ren_zheng);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("企业认证");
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
                XSelectAct.open(this, 1);
                break;
            case R.id.imgBg:
                XSelectAct.open(this, 2);
                break;
            case R.id.btnSubmit:
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    CustomToast.showToast("请输入企业名称");
                } else if (TextUtils.isEmpty(editMobile.getText().toString().trim())) {
                    CustomToast.showToast("请输入手机号");
                } else if (logoPath == null) {
                    CustomToast.showToast("请选择企业logo");
                } else if (bgPath == null) {
                    CustomToast.showToast("请选择营业执照");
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

    /**
     * 提交认证信息，type 2 = 企业（与 RenZhengActivity 的编号相同）
     */
    private void renZheng() {
        final String name = editName.getText().toString().trim();
        RequestParams params = new RequestParams(BaseConstants.UserAuthentification);
        params.setMultipart(true);
        params.addBodyParameter("name", name);
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("mobile", editMobile.getText().toString().trim());
        params.addBodyParameter("introduction", editJianJie.getText().toString().trim());
        params.addBodyParameter("type", "2");
        params.addBodyParameter("logo", new File(logoPath));
        params.addBodyParameter("bg", new File(bgPath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@@  " + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.server_fail));
                    return;
                }
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                String data = JSON.parseObject(result).getString("data");
                if ("success".equals(status)) {
                    List<UserInfo.DataBean> userInfo = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, UserInfo.DataBean.class);
                    if (userInfo != null && !userInfo.isEmpty()) {
                        BaseApplication.instance.SetUserInfo(userInfo.get(0));
                    } else {
                        // 已提交，等待审核
                        BaseApplication.RzState = 0;
                        BaseApplication.RzName = name;
                        BaseApplication.editer.putInt("RzState", 0);
                        BaseApplication.editer.putString("RzName", name);
                        BaseApplication.editer.commit();
                    }
                    CustomToast.showToast("提交成功，请等待审核");
                    finish();
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@  " + ex);
                CustomToast.showToast(getResources().getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
