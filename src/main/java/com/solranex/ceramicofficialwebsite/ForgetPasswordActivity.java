/*
 * Lets a user reset a forgotten password in three network steps. On start it loads a picture
 * captcha on a background thread and stores the Set-Cookie session from that reply in
 * BaseApplication.session; tapping the image loads a new one. getCode then posts the phone number,
 * the typed captcha and that session cookie to ask for an SMS code, and on success a 60-second
 * TimeCount locks the get-code label. changePassword sends the phone, SMS code and new password
 * through the injected Retrofit CommonApi and closes the screen when the server reports success.
 */
package com.solranex.ceramicofficialwebsite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgetPasswordActivity extends BaseActivity {
    private TextView txtGetCode;
    private TextView btnLogin;
    private EditText editUseName;
    private EditText editYanZheng;
    private EditText editPassWord;
    private EditText et_num;
    private ImageView iv_num;
    @Inject
    public Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Fills the @Inject retrofit field from the application component; changePassword builds
        // its CommonApi from it, so this must run before any click can reach it.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText(R.string.forgetpass);
        editUseName = (EditText) findViewById(R.id.editUseName);
        editYanZheng = (EditText) findViewById(R.id.editYanZheng);
        editPassWord = (EditText) findViewById(R.id.editPassWord);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_num = (ImageView) findViewById(R.id.iv_num);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        txtGetCode = (TextView) findViewById(R.id.txtGetCode);
        btnLogin.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        // Loads the first captcha right away; its reply also sets the session cookie that getCode
        // sends along with the typed captcha.
        getImageBitmap(iv_num);
        iv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageBitmap(iv_num);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtGetCode:
                getCode();
                break;
            case R.id.btnLogin:
                // The reset runs only when phone, SMS code and new password are all non-empty; if
                // any is blank the tap does nothing and shows no message.
                if (!TextUtils.isEmpty(editUseName.getText().toString())
                        && !TextUtils.isEmpty(editYanZheng.getText().toString())
                        && !TextUtils.isEmpty(editPassWord.getText().toString())) {
                    changePassword();
                }
                break;
        }

    }

    private void changePassword() {
        final CommonApi commonApi = retrofit.create(CommonApi.class);
        // Fields are read at tap time and passed in the order phone, SMS code, new password;
        // unlike LoginActivity, the password is sent as typed, not hashed.
        Call<UserInfo> call = commonApi.forgetPassword(editUseName.getText().toString(), editYanZheng.getText().toString()
                , editPassWord.getText().toString());
        call.enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // The body is read only for HTTP 200; the server then reports the outcome in its
                // status string, where "success" closes the screen and anything else shows the
                // server's message.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        finish();
                    } else {
                        Toast.makeText(BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sent as the ID query parameter of every captcha request; nothing in this class changes it.
     */
    int verificationId = 300;

    public void getImageBitmap(final ImageView view) {
        // Appending the current time as parameter a makes each request URL distinct, so every
        // refresh tap asks for a new image.
        final String url = "http://app.ceramicportal.example/interface/DigitalVerification?ID=" + verificationId + "&a=" + System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imgUrl = null;
                Bitmap bitmap = null;
                try {
                    imgUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection)
                            imgUrl.openConnection();
                    // Reading a header makes the connection send the request. Only the part before
                    // the first ';' is kept, e.g. "SID=abc; Path=/" becomes "SID=abc", and a reply
                    // without Set-Cookie leaves the stored session unchanged.
                    String cookie = conn.getHeaderField("Set-Cookie");
                    if (cookie != null) BaseApplication.session = (cookie.split(";")[0]);
                    han.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    conn.connect();

                    InputStream is = conn.getInputStream();
                    // decodeStream yields null when the bytes are not a decodable image; that
                    // null, like an I/O failure, reaches the UI post below.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap finalBitmap = bitmap;
                // Posts to han so the ImageView is touched on the main thread; a null bitmap
                // clears the image and shows the server-failure toast.
                han.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(finalBitmap);
                        if (finalBitmap == null) Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Created along with the activity on the main thread, so runnables posted from the loader
     * thread run there.
     */
    Handler han = new Handler();

    /**
     * Drives the countdown on the get-code label; getCode starts it only from its success branch.
     */
    class TimeCount extends CountDownTimer {// 参数依次为总时长,和计时的时间间隔

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发

            // Restores the label text and makes it tappable again so a new code can be requested.
            txtGetCode.setText(R.string.code);
            txtGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Keeps the label disabled during the countdown and shows whole seconds left,
            // truncated: 45900 ms remaining shows 45.
            txtGetCode.setClickable(false);
            txtGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    private void getCode() {
        // Sends the phone number, type "1", the typed captcha and the cookie stored by
        // getImageBitmap, so this request carries the same session as the captcha image.
        RequestParams params = new RequestParams("http://app.ceramicportal.example/interface/GetPhoneVerificationCode");
        params.addBodyParameter("mobile", editUseName.getText().toString() + "");
        params.addBodyParameter("type", "1");
        params.setHeader("Cookie", BaseApplication.session);
        params.addBodyParameter("verificationCode", et_num.getText().toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body counts as failure; otherwise the JSON status decides: "success"
                // starts a countdown of 60000 ms ticking every 1000 ms, and anything else shows
                // the server's Msg text.
                if(!TextUtils.isEmpty(result)){
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        //显示倒计时时间
                        TimeCount timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    }else{
                        Toast.makeText(BaseApplication.instance,Msg,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BaseApplication.instance,getResources().getString(R.string.saverFail),Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@ " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@ " + ex);
                Toast.makeText(BaseApplication.instance,getResources().getString(R.string.saverFail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
