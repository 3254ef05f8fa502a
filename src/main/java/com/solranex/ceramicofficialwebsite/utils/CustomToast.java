package com.solranex.ceramicofficialwebsite.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

public class CustomToast {

    /**
     * Shows msg as a short toast; a call from a background thread is posted to the main thread.
     */
    public static void showToast(final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
