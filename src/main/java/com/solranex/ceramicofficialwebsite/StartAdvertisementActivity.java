/*
 * Splash advertisement screen that loads the ad image from the "image" extra with Picasso and runs
 * a five-second countdown. Three paths leave the screen: tapping the image opens the "link" extra
 * in an ACTION_VIEW intent, tapping the countdown text skips straight to MainActivity, and the
 * timer itself opens MainActivity when its count reaches zero. All three paths share the one Time
 * instance. The click handlers and onDestroy cancel it so it cannot start MainActivity after the
 * screen is left.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 *启动页广告展示页面
 */

public class StartAdvertisementActivity extends AppCompatActivity {

    private ImageView imgAdvertisementActivity;
    private TextView tv_daojishi;

    private String image = "";
    private String link = "";

    /**
     * Created and started in onCreate, so it is non-null by the time the click handlers or
     * onDestroy use it.
     */
    private Time time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_advertisement);

        imgAdvertisementActivity = (ImageView) findViewById(R.id.imgAdvertisementActivity);
        tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);

        image = getIntent().getStringExtra("image");
        link = getIntent().getStringExtra("link");

        // Counts down 5000 ms in 1000 ms steps; onTick receives the remaining milliseconds.
        time = new Time(5000,1000);

        time.start();

        Picasso.with(this).load(image).into(imgAdvertisementActivity);

        imgAdvertisementActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

                // Cancelling before finish keeps the countdown from opening MainActivity on top of
                // the browser.
                time.cancel();
                finish();
            }
        });

        tv_daojishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartAdvertisementActivity.this, MainActivity.class);
                startActivity(intent);

                time.cancel();
                finish();
            }
        });
    }

    class Time extends CountDownTimer {
        public Time(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // param 1 为总共多少时间   param 2 为间隔时间
        }
        @Override
        public void onFinish() {
            // The tick that reaches a count of 0 has usually already finished the activity; this
            // check stops a second MainActivity from opening.
            if (!isFinishing()) {
                startActivity(new Intent(StartAdvertisementActivity.this, MainActivity.class));
                finish();
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished 为剩余总时间
            tv_daojishi.setText((millisUntilFinished / 1000) -1 + "s");
            // From 1,999 down to 1,000 ms the count reads 0 and MainActivity opens; onFinish opens it
            // if that tick never came.
            if (((millisUntilFinished / 1000) -1) == 0) {
                Intent intent = new Intent(StartAdvertisementActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks once the activity is gone, whichever path closed it.
        time.cancel();
    }
}
