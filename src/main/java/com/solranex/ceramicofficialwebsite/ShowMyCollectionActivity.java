/*
 * Shows the web address passed in the "img_url" intent extra in a zoomable WebView that fits the
 * page to the screen width, after registering this activity with the application's activity list.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

public class ShowMyCollectionActivity extends AppCompatActivity {
    private WebView wvShowBigImg;
    /**
     * The empty default is replaced in onCreate by the extra, which is null if the starting intent
     * did not supply it.
     */
    private String img_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_my_collection);
        BaseApplication.instance.addActivity(this);
        wvShowBigImg = (WebView) findViewById(R.id.wvShowBigImg);
        img_url = getIntent().getStringExtra("img_url");
        wvShowBigImg.getSettings().setJavaScriptEnabled(true);
        // 设置支持缩放
        wvShowBigImg.getSettings().setSupportZoom(true);
        // 启用缩放并隐藏webview缩放按钮
        wvShowBigImg.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on, but no on-screen zoom buttons are drawn.
        wvShowBigImg.getSettings().setDisplayZoomControls(false);
        // 自适应屏幕
        wvShowBigImg.getSettings().setUseWideViewPort(true);
        // With the wide viewport and overview mode, the page first loads zoomed out to fit the
        // screen width.
        wvShowBigImg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvShowBigImg.getSettings().setLoadWithOverviewMode(true);
        wvShowBigImg.loadUrl(img_url);
    }
}
