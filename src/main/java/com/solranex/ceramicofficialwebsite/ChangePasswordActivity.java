/*
 * Lets the user change the account password. On save, three fields are checked, and then a
 * Retrofit call sends the user id with the old and new passwords. The Retrofit instance is
 * injected in onCreate before initView, and changePassword depends on it. On a success status the
 * returned user info and the new password are stored and the screen closes after about one second.
 * Any other outcome shows a toast and keeps the screen open.
 */
package com.solranex.ceramicofficialwebsite;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * Field injection needs a non-private field. It is filled by the component's inject call in
     * onCreate.
     */
    @Inject
    public Retrofit retrofit;

    private EditText editYuanPassWord;
    private EditText editNewPassWord;
    private EditText editNewQueRenPassWord;
    private TextView btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must run before any save click can happen, because changePassword uses retrofit.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText( "修改密码" );

        editYuanPassWord = (EditText) findViewById( R.id.editYuanPassWord );
        editNewPassWord = (EditText) findViewById( R.id.editNewPassWord );
        editNewQueRenPassWord = (EditText) findViewById( R.id.editNewQueRenPassWord );
        btnSave = (TextView) findViewById( R.id.btnSave );

        btnSave.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        super.onClick( v );
        switch ( v.getId() )
        {
            case R.id.btnSave:
                // Checks run in order and stop at the first empty field. isEmpty does not trim, so
                // a field of spaces counts as filled.
                if ( TextUtils.isEmpty( editYuanPassWord.getText().toString() ) )
                {
                    Toast.makeText( BaseApplication.instance, "请输入原密码", Toast.LENGTH_SHORT ).show();
                    return;
                }
                if ( TextUtils.isEmpty( editNewPassWord.getText().toString() ) )
                {
                    Toast.makeText( BaseApplication.instance, "请输入新密码", Toast.LENGTH_SHORT ).show();
                    return;
                }
                if ( TextUtils.isEmpty( editNewQueRenPassWord.getText().toString() ) )
                {
                    Toast.makeText( BaseApplication.instance, "请确认新密码", Toast.LENGTH_SHORT ).show();
                    return;
                }
                // The new password and its confirmation must match exactly, including case and
                // spaces, before the request is sent.
                if ( editNewPassWord.getText().toString().equals( editNewQueRenPassWord.getText().toString() ) )
                {
                    //调用 保存密码
                    changePassword();
                }
                else
                {
                    Toast.makeText( BaseApplication.instance, "两次密码不一致", Toast.LENGTH_SHORT ).show();
                }

                break;
            default:
                break;
        }
    }




    /*******************************
     * 调用 服务器 api 修改密码，返回 userinfo
     ***********************************/
    private void changePassword()
    {
        // The service is created from the injected Retrofit on each save. The old and new
        // passwords are sent as typed, without trimming.
        CommonApi commonApi = retrofit.create( CommonApi.class );
        Call<UserInfo> call = commonApi.changePassword( BaseApplication.UserId,editYuanPassWord.getText().toString(),editNewPassWord.getText().toString() );
        call.enqueue( new Callback<UserInfo>()
        {
            @Override
            public void onResponse( Call<UserInfo> call, Response<UserInfo> response )
            {
                // Only HTTP 200 reads the body. Any other code, like a failure in onFailure, shows
                // the shared server_fail message.
                if ( response.code() == 200 )
                {
                    // The body's status must be the string "success". The first entry of data then
                    // becomes the stored user info.
                    if (response.body().getStatus().equals("success")) {
                        //保存用户信息
                        BaseApplication.instance.SetUserInfo( response.body().getData().get( 0 ) );
                        // Saves the trimmed new password under "PassWord". commit writes it
                        // synchronously before the toast.
                        BaseApplication.editer_jizhumima.putString( "PassWord", editNewPassWord.getText().toString().trim() ).commit();
                        //服务器数据保存成功
                        Toast.makeText( BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT ).show();
                        // 延迟一秒后关闭页面
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The one-second pause runs on a separate thread so the main
                                    // thread stays free to show the toast before finish is called.
                                    Thread.sleep(1000);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        //服务器保存失败
                        Toast.makeText( BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT ).show();
                    }
                }
                else
                {
                    Toast.makeText( BaseApplication.instance, getResources().getString( R.string.server_fail ), Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onFailure( Call<UserInfo> call, Throwable t )
            {
                Toast.makeText( BaseApplication.instance, getResources().getString( R.string.server_fail ), Toast.LENGTH_SHORT ).show();
            }
        } );

    }
}
