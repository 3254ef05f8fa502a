/*
 * Fetches a signed payment order from the server through Retrofit and starts either the Alipay or
 * the WeChat SDK with it. Each entry point enqueues its own call on the PayServerApi built in the
 * constructor. An HTTP code other than 200, a missing body, a status other than "success" or empty
 * order data ends in orderFail's toast instead of a payment. The Alipay path reports back through
 * the caller's Handler; the WeChat path only opens WeChat.
 */
package com.solranex.ceramicofficialwebsite.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 打赏支付: asks the server (aliPay / wxPay) for a signed order and hands it to the payment SDK.
 * The Alipay answer goes to the caller's handler unchanged, as Message what=1 with the SDK's raw
 * result string; the caller decides paid (9000) or not from it.
 */
public class PayUtils {

    /**
     * The Message.what value that ZFBPay's result arrives under; the caller's Handler must switch
     * on it to tell payment results from its other messages.
     */
    public static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final PayServerApi api;

    private PayUtils(Activity activity) {
        this.activity = activity;
        // Built once per PayUtils; since With always constructs a new instance, each With call
        // also builds a new Retrofit client.
        api = new Retrofit.Builder()
                .baseUrl(BaseConstants.CommonUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .build()
                .create(PayServerApi.class);
    }

    public static PayUtils With(Activity activity) {
        return new PayUtils(activity);
    }

    /**
     * 支付宝支付
     */
    public void ZFBPay(final Handler handler, Map<String, Object> map) {
        api.getBeans(map).enqueue(new Callback<PayBean>() {
            @Override
            public void onResponse(Call<PayBean> call, Response<PayBean> response) {
                PayBean bean = response.body();
                // Checked in this order so bean is known non-null before getStatus and getData are
                // called on it.
                if (response.code() != 200 || bean == null || !"success".equals(bean.getStatus())
                        || TextUtils.isEmpty(bean.getData())) {
                    // The server's Msg is shown when the body parsed; a network-level failure or
                    // an empty body falls back to the generic string.
                    orderFail(bean == null ? null : bean.getMsg());
                    return;
                }
                final String orderInfo = bean.getData();
                // the SDK blocks until the user leaves the cashier, so it runs off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument true asks the Alipay SDK to show its own loading
                        // indicator while the order is processed.
                        String result = new PayTask(activity).pay(orderInfo, true);
                        Timber.d("@@@ alipay result=" + result);
                        // obj is the unparsed result string, delivered on whatever thread the
                        // Handler's Looper belongs to.
                        handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<PayBean> call, Throwable t) {
                Timber.d("@@@ aliPay " + t);
                orderFail(null);
            }
        });
    }

    /**
     * 微信支付: opens WeChat with the order; WeChat reports the outcome to the app, not here.
     */
    public void WXPay(Handler handler, Map<String, Object> map) {
        api.getWXBeans(map).enqueue(new Callback<PayWxBean>() {
            @Override
            public void onResponse(Call<PayWxBean> call, Response<PayWxBean> response) {
                PayWxBean bean = response.body();
                if (response.code() != 200 || bean == null || !"success".equals(bean.getStatus())
                        || bean.getData() == null) {
                    orderFail(bean == null ? null : bean.getMsg());
                    return;
                }
                PayWxBean.DataBean data = bean.getData();
                // Copies the server's order fields one to one into the PayReq; WeChat checks them
                // against sign, so none may be changed here.
                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.nonceStr = data.getNoncestr();
                req.timeStamp = data.getTimestamp();
                req.packageValue = data.getPackageValue();
                req.sign = data.getSign();
                // The app id comes from the server reply, so the WeChat API is created and
                // registered for whatever id the order carries.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, data.getAppid());
                wxapi.registerApp(data.getAppid());
                // sendReq returning false means the request never reached WeChat, so this toast is
                // the only feedback the user gets on that path.
                if (!wxapi.sendReq(req)) {
                    CustomToast.showToast("无法打开微信支付");
                }
            }

            @Override
            public void onFailure(Call<PayWxBean> call, Throwable t) {
                Timber.d("@@@ wxPay " + t);
                orderFail(null);
            }
        });
    }

    /**
     * An empty or null msg shows R.string.server_fail; both request callbacks route every failure
     * through here.
     */
    private void orderFail(String msg) {
        CustomToast.showToast(TextUtils.isEmpty(msg) ? activity.getString(R.string.server_fail) : msg);
    }
}
