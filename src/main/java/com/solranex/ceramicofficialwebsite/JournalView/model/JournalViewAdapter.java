/*
 * Pages a journal in a ViewPager, showing one WebView per page. Each page loads either its remote
 * path or a local file, depending on the static JournalDetailBean.isnet flag. Taps and clicks
 * toggle the reader's bars through PageListener, and page scripts can jump to a page through a
 * JavaScript bridge named "clds". Both the bridge and the tap timer go through one Handler so the
 * listener runs on that handler's thread.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.ceramicofficialwebsite.JournalView.model.entity.JournalDetailBean;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.List;

public class JournalViewAdapter extends PagerAdapter {
    private List<JournalDetailBean.PagesBean> list;
    private Context context;
    private String filesName;
    private PageListener pageListener;
    /**
     * Finger position at ACTION_DOWN. These fields are shared by all pages' WebViews and used to
     * tell a tap from a drag.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Latest finger position, updated on down and on every move.
     */
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Message 2 is the delayed tap signal. It calls toggleBars without a null check, so a tap
     * needs a listener to be set.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 2) {
                pageListener.toggleBars();
            }
        }
    };

    public JournalViewAdapter(List<JournalDetailBean.PagesBean> list, Context context, String filesName) {

        this.list = list;
        this.context = context;
        this.filesName = filesName;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageListener {
        void toggleBars();

        void go(int page);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the WebView itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String type = list.get(position).getType();
        WebView webView = new WebView(context);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (JournalDetailBean.isnet) {
            webView.loadUrl(list.get(position).getPath());
        } else {
            String url = "file:///" + BaseApplication.instance.getExternalCacheDir() + "/magazine_open/" + filesName + "/" + list.get(position).getName() + "." + list.get(position).getType();
            Log.d("你大爷", "instantiateItem: " + url);
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {

            // Opens every link inside this same WebView, and returning true stops the system from
            // handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes Isjs to page scripts as the global "clds", so a page can call clds.jump(n).
        webView.addJavascriptInterface(new Isjs(), "clds");
        // Leaves 40 px of bottom padding under the page content.
        webView.setPadding(0, 0, 0, 40);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false at the end lets the WebView still handle every event, so
                // scrolling and zooming keep working.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = motionEvent.getX();//点击位置的x坐标
                        mPosY = motionEvent.getY();//点击位置的y坐标
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        Timber.d("X的移动：%f,Y的移动：%f", mCurPosX, mCurPosY);
                        break;
                    case MotionEvent.ACTION_UP:
                        //移动偏移量，手指松开屏幕时的位置与按下时的位置做比较
                        //判断为点击操作
                        if (Math.abs(mCurPosX - mPosX) < 15 && Math.abs(mCurPosY - mPosY) < 15) {
                            // Toggles the bars half a second after the tap, through message 2 on
                            // the handler.
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                        break;
                }
                return false;
            }
        });
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageListener != null) {
                    pageListener.toggleBars();
                }
            }
        });
        container.addView(webView);
        return webView;
    }

    /**
     * JavascriptInterface methods are called off the UI thread, so jump posts to the handler
     * instead of calling the listener directly.
     */
    class Isjs {
        @JavascriptInterface
        public void jump(final int page) {
            if (pageListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pages call jump with 1-based numbers, while the pager is 0-based, so
                        // jump(3) goes to index 2.
                        pageListener.go(page - 1);
                    }
                });
            }
        }
    }
}
