/*
 * Runs phone-number registration. A captcha image fetched from the server supplies a session
 * cookie, and getCode sends that cookie back with the phone number and the typed captcha digits to
 * request an SMS code. Submitting chains three Retrofit calls, each started only from the previous
 * call's success callback: the number is checked, then the SMS code, then the account is
 * registered. On success the returned user is stored in BaseApplication, the credentials are saved
 * through editer_jizhumima, RESULT_OK is set and the screen closes. getCode relies on
 * getImageBitmap having stored BaseApplication.session for the captcha the user is reading.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class RegisterActivity extends BaseActivity {

    /**
     * Phone number, also used as the account name sent to CheckUserName and register.
     */
    private EditText editUseName;
    /**
     * SMS code, checked by CheckPhoneVerificationCode and then sent again to register.
     */
    private EditText editYanZheng;
    private EditText editPassWord;
    /**
     * Digits read from the captcha image in iv_num; getCode needs them and sends them as
     * verificationCode.
     */
    private EditText et_num;
    /**
     * Shows the captcha; tapping it loads a new image and refreshes the session cookie.
     */
    private ImageView iv_num;
    private TextView btnLogin;
    /**
     * Starts getCode; TimeCount keeps it unclickable for 60 seconds after a successful request.
     */
    private TextView txtGetCode;

    /**
     * Filled by the component injection in onCreate; every request method builds its CommonApi
     * from it, so no request can run before injection.
     */
    @Inject
    public Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection has to come before initView and any click, because CheckUserName and the calls
        // it chains use retrofit.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("注册");
        editUseName = (EditText) findViewById(R.id.editUseName);
        editYanZheng = (EditText) findViewById(R.id.editYanZheng);
        editPassWord = (EditText) findViewById(R.id.editPassWord);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_num = (ImageView) findViewById(R.id.iv_num);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        txtGetCode = (TextView) findViewById(R.id.txtGetCode);

        btnLogin.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);

        // First captcha load, which also stores the session cookie that getCode later sends.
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
        // Both buttons only check that fields are non-empty, in the order written, and stop at the
        // first empty one with a toast.
        switch (v.getId()) {
            case R.id.txtGetCode:
                if (TextUtils.isEmpty(editUseName.getText().toString())) {
                    Toast.makeText(BaseApplication.instance, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_num.getText().toString())) {
                    Toast.makeText(BaseApplication.instance, "请输入数字验证", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            case R.id.btnLogin:
                if (TextUtils.isEmpty(editUseName.getText().toString())) {
                    Toast.makeText(BaseApplication.instance, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editYanZheng.getText().toString())) {
                    Toast.makeText(BaseApplication.instance, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editPassWord.getText().toString())) {
                    Toast.makeText(BaseApplication.instance, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Starts the chain CheckUserName, then CheckPhoneVerificationCode, then
                    // register; each call reads the fields again when it is built, so edits made
                    // in between are picked up.
                    CheckUserName();
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // Sent as a form post whose Cookie header is the BaseApplication.session set by
        // getImageBitmap; if no captcha response has set it, whatever value it held before is
        // sent.
        RequestParams params = new RequestParams("http://app.portal-site.example/interface/GetPhoneVerificationCode");
        params.addBodyParameter("mobile", "" + editUseName.getText().toString());
        params.addBodyParameter("type", "1");
        params.setHeader("Cookie", BaseApplication.session);
        params.addBodyParameter("verificationCode", et_num.getText().toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body shows saverFail. A non-empty body only starts the countdown when
                // status equals "success"; any other status shows the server's Msg.
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        // 60000 ms in total with 1000 ms ticks, so the button counts down about a
                        // minute before onFinish makes it usable again.
                        TimeCount timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    } else {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@ " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are logged and shown with the same saverFail text as an empty
                // reply.
                Timber.d("@@ " + ex);
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //注册
    private void register() {
        // Reached only from CheckPhoneVerificationCode's success; sends the phone number, SMS
        // code, password and BaseApplication.sourse.
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<UserInfo> call = commonApi.register(editUseName.getText().toString(), editYanZheng.getText().toString(), editPassWord.getText().toString(), BaseApplication.sourse);
        call.enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Only HTTP 200 reads the body; other status codes and failures in onFailure both
                // show server_fail.
                if (response.code() == 200) {
                    if ("success".equals(response.body().getStatus())) {

                        // Takes the first entry of data as the current user, so the list has to be
                        // non-empty here.
                        BaseApplication.instance.SetUserInfo(response.body().getData().get(0));
                        Toast.makeText(BaseApplication.instance, getResources().getString(R.string.Registration), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        RegisterActivity.this.setResult(RESULT_OK, intent);
                        // The trimmed phone number and password are stored under UserName and
                        // PassWord; commit writes them synchronously before the activity closes.
                        BaseApplication.editer_jizhumima.putString("UserName", editUseName.getText().toString().trim());
                        BaseApplication.editer_jizhumima.putString("PassWord", editPassWord.getText().toString().trim());
                        BaseApplication.editer_jizhumima.commit();
                        // A background thread delays finish by 500 ms after the result has been
                        // set, while the Registration toast is showing.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                    RegisterActivity.this.setResult(RESULT_OK, intent);
                                    RegisterActivity.this.finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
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

    //验证验证码是否正确接口
    private void CheckPhoneVerificationCode() {
        // Sends the phone number, the SMS code and the literal 1, the same value getCode sends as
        // type.
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<UserInfo> call = commonApi.CheckPhoneVerificationCode(editUseName.getText().toString(), editYanZheng.getText().toString(), 1);
        call.enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200) {
                    // A success status goes straight on to register; otherwise the server's Msg is
                    // shown and the chain stops.
                    if ("success".equals(response.body().getStatus())) {
                        register();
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

    //验证已注册手机号
    private void CheckUserName() {
        // First call of the submit chain; only a success status moves on to the SMS-code check.
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<UserInfo> call = commonApi.CheckUserName(editUseName.getText().toString());
        call.enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200) {
                    if ("success".equals(response.body().getStatus())) {
                        CheckPhoneVerificationCode();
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
     * 计算已发送验证码时间
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, the red text, the normal background and clickability that onTick
            // changed.
            txtGetCode.setText(R.string.code);
            txtGetCode.setClickable(true);
            txtGetCode.setTextSize(14);
            txtGetCode.setTextColor(getResources().getColor(R.color.color_red_btn));
            txtGetCode.setBackgroundResource(R.drawable.textview_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps the button unclickable and shows whole seconds left by integer
            // division, e.g. 42300 ms left displays "42秒后重试".
            txtGetCode.setClickable(false);
            txtGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            txtGetCode.setTextColor(Color.parseColor("#BDBDBD"));
            txtGetCode.setTextSize(14);
            txtGetCode.setBackgroundResource(R.drawable.textview_gray_bg);
        }
    }

    /**
     * Sent as the ID query parameter of every captcha request; nothing in this class changes it.
     */
    int verificationId = 300;

    /**
     * Created with the activity on the main thread, so runnables posted from the loader thread run
     * there and can touch views.
     */
    Handler han = new Handler();

    public void getImageBitmap(final ImageView view) {
        // The current time as parameter a makes every request URL distinct, so each tap asks for a
        // new image.
        final String url = "http://app.portal-site.example/interface/DigitalVerification?ID=" + verificationId + "&a=" + System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imgUrl;
                Bitmap bitmap = null;
                try {
                    imgUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgUrl
                            .openConnection();
                    // Reading a header field makes HttpURLConnection perform the request, so the
                    // cookie is available here, before the later connect(), which then has no
                    // further effect.
                    String cookie = conn.getHeaderField("Set-Cookie");

                    // Keeps only the name=value part, e.g. "SID=ab12; Path=/" becomes "SID=ab12";
                    // a response without Set-Cookie leaves the previous session in place.
                    if (cookie != null) BaseApplication.session = cookie.split(";")[0];

                    han.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and a caught exception
                    // also leaves bitmap null.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (MalformedURLException e) {

                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final Bitmap finalBitmap = bitmap;
                // Delivered on the main thread; a null bitmap clears the image view.
                han.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(finalBitmap);
                    }
                });
            }
        }).start();
    }
}
