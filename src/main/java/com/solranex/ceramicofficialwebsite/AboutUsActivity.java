/*
 * Shows a fixed web page in a WebView under the base activity's title bar. initView sets the
 * title, sizes the page to the screen width and keeps link navigation inside the same view.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.utils.Timber;

public class AboutUsActivity extends BaseActivity
{
    private WebView webViewUs;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_about_us );
        initView();
    }

    @Override
    protected void initView()
    {
        super.initView();
        txtTitle.setText( "关于我们" );
        webViewUs = (WebView) findViewById( R.id.webViewUs );

        webViewUs.getSettings().setJavaScriptEnabled( true );
        webViewUs.getSettings().setSupportZoom( true );
        // A wide viewport with overview mode scales the page to fit the screen width, while
        // single-column layout and zoom support change how text is laid out and scaled.
        webViewUs.getSettings().setUseWideViewPort(true);
        webViewUs.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewUs.getSettings().setLoadWithOverviewMode(true);

        webViewUs.setWebViewClient( new WebViewClient()
        {
            // Loading the URL into this same view and returning true keeps followed links inside
            // this screen instead of passing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                view.loadUrl( url );
                return true;
            }
        } );


        webViewUs.loadUrl( "http://app.ceramicsite.example/APPWeb/About" );
        Timber.d( "@@@ BaseConstants.About="+ "http://app.ceramicsite.example/APPWeb/About" );
    }
}
