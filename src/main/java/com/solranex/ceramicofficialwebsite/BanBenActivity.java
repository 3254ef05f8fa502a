/*
 * Shows the version-log web page in a WebView under the titled base layout and keeps link
 * navigation inside that view.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;

public class BanBenActivity extends BaseActivity {
    private WebView webViewBanBen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_ben);

        initView();
    }


    @Override
    protected void initView()
    {
        super.initView();
        txtTitle.setText( "版本记录" );

        webViewBanBen = (WebView) findViewById( R.id.webViewBanBen );
        // Replaces the whole default user agent with this fixed string, so the server receives
        // only that value.
        webViewBanBen.getSettings().setUserAgentString( "is_Android" );
        webViewBanBen.setWebViewClient( new WebViewClient()
        {
            // Returning true after loading the URL here keeps followed links in this WebView.
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                view.loadUrl( url );
                return true;
            }
        } );
        webViewBanBen.loadUrl( "http://app.ceramicsite.example/APPWeb/VersionLog" );
    }
}
