/*
 * Signs a user in. The screen prefills the phone and password last saved in
 * BaseApplication.sp_jizhumima, and the login button sends the user name, an MD5 hash of the
 * password and BaseApplication.sourse through the injected Retrofit CommonApi. On a success status
 * it saves the entered credentials, stores the first returned user record in the application and
 * closes. Forget-password opens ForgetPasswordActivity; register is started for a result, and a
 * RESULT_OK reply closes this screen too.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;

import javax.inject.Inject;

import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity {

    private TextView txtForgetPassword;
    private TextView btnLogin;
    private TextView txtRegister;
    private EditText editUseName;
    private EditText editPassWord;
    @Inject
    public Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before login can be invoked, since login builds its CommonApi from the injected
        // retrofit field.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText(R.string.login_btn);
        editUseName = (EditText) findViewById(R.id.editUseName);
        editPassWord = (EditText) findViewById(R.id.editPassWord);
        txtForgetPassword = (TextView) findViewById(R.id.txtForgetPassword);
        txtRegister = (TextView) findViewById(R.id.txtRegister);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        txtForgetPassword.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        //设置上次输入的用户名
        if(!TextUtils.isEmpty(BaseApplication.sp_jizhumima.getString("UserName","")))
        {
            // Prefills only when a previous successful login saved a non-empty name; the cursor is
            // then moved to the end of the name.
            editUseName.setText(BaseApplication.sp_jizhumima.getString("UserName",""));
            editUseName.setSelection(editUseName.getText().length());
        }
        if(!TextUtils.isEmpty(BaseApplication.sp_jizhumima.getString("PassWord","")))
        {
            // The saved password is the plain text typed at the last login, not the hash, so login
            // hashes it again on the next tap.
            editPassWord.setText(BaseApplication.sp_jizhumima.getString("PassWord",""));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtForgetPassword:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.txtRegister:
                // Request code 1 is what onActivityResult checks before closing this screen after
                // a registration returns RESULT_OK.
                startActivityForResult(new Intent(this, RegisterActivity.class),1);
                break;
            case R.id.btnLogin:
                // Login runs only when both fields are non-empty; a blank field makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(editUseName.getText().toString()) && !TextUtils.isEmpty(editPassWord.getText().toString())) {
                    //登录接口
                    login();
                }
                break;
        }
    }

    private void login() {
        final CommonApi commonApi = retrofit.create(CommonApi.class);
        // The password is MD5-hashed before sending; BaseApplication.sourse is passed unchanged as
        // the third argument.
        Call<UserInfo> call = commonApi.login(editUseName.getText().toString(), MD5.md5(editPassWord.getText().toString())
                , BaseApplication.sourse);
        call.enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200){
                    if (response.body().getStatus().equals("success")){
                        //登录成功
                        //保存账号密码
                        BaseApplication.editer_jizhumima.putString("UserName",editUseName.getText().toString().trim());
                        BaseApplication.editer_jizhumima.putString("PassWord",editPassWord.getText().toString());
                        // commit writes the preferences synchronously, so the prefill in initView
                        // finds them the next time this screen opens.
                        BaseApplication.editer_jizhumima.commit();
                        // Only the first element of the returned data list is kept as the current
                        // user.
                        BaseApplication.instance.SetUserInfo(response.body().getData().get(0));
                        Toast.makeText(BaseApplication.instance,"登录成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register request started with code 1 and finished with RESULT_OK closes login;
        // every result still goes on to the base handler.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
