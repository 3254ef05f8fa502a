/*
 * Shows the activity page at BaseConstants.Activity in a WebView below the title bar provided by
 * BaseActivity.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.utils.Timber;

/**
 * 最新活动（网页）
 */
public class LatestActivity extends BaseActivity
{
    private WebView webViewLatest;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_latest );
        // Runs after setContentView because initView looks up txtTitle and the WebView in the
        // inflated layout.
        initView();
    }

    @Override
    protected void initView()
    {
        super.initView();
        txtTitle.setText( "最新活动" );
        webViewLatest = (WebView) findViewById( R.id.webViewLatest );

        // JavaScript plus wide-viewport overview mode let the page use its own viewport and open
        // zoomed out to fit the screen width.
        webViewLatest.getSettings().setJavaScriptEnabled( true );
        webViewLatest.getSettings().setSupportZoom( true );
        webViewLatest.getSettings().setUseWideViewPort( true );
        webViewLatest.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        webViewLatest.getSettings().setLoadWithOverviewMode( true );

        webViewLatest.setWebViewClient( new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                // Loading the URL and returning true keeps every link inside this WebView rather
                // than passing it to an external browser.
                view.loadUrl( url );
                return true;
            }
        } );

        webViewLatest.loadUrl( BaseConstants.Activity );
        Timber.d( "@@@ BaseConstants.Activity=" + BaseConstants.Activity );
    }
}
