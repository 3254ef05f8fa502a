/*
 * Splash screen that asks the advertisement endpoint whether an ad exists. It routes to the ad
 * screen if one does and to the main screen if not, then finishes itself once the request ends.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 启动页：有广告时打开广告页，否则直接进入主页
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.http().post(new RequestParams(BaseConstants.Advertisement), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the first ad's image and link are forwarded. A reply without data, or with
                // an empty array, goes to the main screen.
                JSONArray ads = JSON.parseObject(result).getJSONArray("data");
                if (ads != null && !ads.isEmpty()) {
                    startActivity(new Intent(LaunchActivity.this, StartAdvertisementActivity.class)
                            .putExtra("image", ads.getJSONObject(0).getString("image"))
                            .putExtra("link", ads.getJSONObject(0).getString("link")));
                } else {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request still opens the main screen.
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error or cancel, so the splash leaves the back stack
                // in all three cases.
                finish();
            }
        });
    }
}
