/*
 * Shows one video review page in an AgentWebView, with a native bar for commenting, liking,
 * collecting and sharing that item. onCreate reads the item id and title from the Intent, and
 * initView sets up the WebView, the "tc" JavaScript bridge and every button, then loads the page
 * and the comment and like counts. The collection state and the search recommendations are fetched
 * after that. Each server call is an xUtils POST whose callback parses the fastjson reply and
 * updates views or the shared isCollect flag. A login cookie is written in onResume and in the
 * bridge's login method, and all cookies are cleared in onDestroy.
 */
package com.solranex.ceramicofficialwebsite;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.RecommendSearch;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.just.agentweb.AgentWebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoDetialWedActivity extends BaseActivity {

    private FrameLayout mFrameLayout;
    private ImageView imgBack;
    /**
     * Item id from the "id" extra, or 0 when the extra is absent; every request and page URL in
     * this class is built from it.
     */
    private int mi_id;//文章ID
    private TextView txt_de_comment;
    private TextView txt_de_commentting;
    private AgentWebView webViewVideo;
    private FrameLayout flVideoContainer;//播放视频
    private String errorHtml = "";
    private ImageView img_de_collect, img_de_share;
    /**
     * Created during field initialisation, which runs on the main thread, so every runnable the
     * bridge posts to it runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Mirrors the server's collection state; it is written only by the CheckCollectionInfo,
     * CollectionInfo and CancelCollect callbacks. The collect button reads it to choose between
     * collecting and cancelling.
     */
    private boolean isCollect = false;
    /**
     * Written only by the bridge's getTitleAndroid; sharing uses title_de, not this value.
     */
    private String Title;
    private TextView pinglun_num, zan_num;
    private ImageView img_zan;
    private List<RecommendSearch.DataBean> searchLists = new ArrayList<>();//搜索推荐
    /**
     * Copy of the recommendations handed to SearchResultActivity as a Parcelable list. It stays
     * empty until the RecommendSearch reply arrives, so a search made before then passes an empty
     * list.
     */
    private ArrayList<RecommendSearch.DataBean> searchListschuan = new ArrayList<>();//搜索推荐

    /**
     * URL of the last page that finished loading, set in onPageFinished; share links are built
     * from it.
     */
    private String Thisurl;
    /**
     * Title from the "title" extra, used as the share title and as the reward screen's
     * articleTitle.
     */
    private String title_de;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detial_wed);
        mi_id = getIntent().getIntExtra("id", 0);
        title_de = getIntent().getStringExtra("title");
        mFrameLayout = findViewById(R.id.topPanel);
        initView();
        // Must come after initView, because performClick only opens the comment dialog once the
        // listener from initView is attached; the "show" extra thus opens the dialog right away.
        if ("show".equals(getIntent().getStringExtra("show"))) txt_de_comment.performClick();
        // Until this reply arrives, isCollect stays false, so a tap on collect in that gap sends a
        // collect request.
        CheckCollectionInfo(mi_id);
        RecommendSearch();

    }

    @Override
    protected void initView() {
        txt_de_comment = findViewById(R.id.txt_de_comment);
        webViewVideo = (AgentWebView) findViewById(R.id.webViewVideo);
        img_de_collect = findViewById(R.id.img_de_collect);
        img_de_share = findViewById(R.id.img_de_share);
        // Share stays disabled until onPageFinished sets Thisurl, so a share link is never built
        // from a null page URL.
        img_de_share.setEnabled(false);
        flVideoContainer = findViewById(R.id.flVideoContainer);
        imgBack = findViewById(R.id.imgBack);
        // Page shown in the WebView by onReceivedError when a load fails.
        errorHtml = "<html><title>请求失败</title><body><font style='font-size:3em'>请求失败!</font></body></html>";
        //网络加载网页属性设置
        webViewVideo.getSettings().setJavaScriptEnabled(true);
        webViewVideo.getSettings().setSupportZoom(true);
        webViewVideo.getSettings().setUseWideViewPort(true);
        webViewVideo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewVideo.getSettings().setLoadWithOverviewMode(true);
        WebSettings settings = webViewVideo.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only the later setCacheMode call takes effect, so pages load with LOAD_DEFAULT.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewVideo.setWebViewClient(new MyWebViewClient());

        // The page URL carries the item id, the source value and the user id from BaseApplication;
        // the same string is built again on the next line for logging.
        webViewVideo.loadUrl("http://app.site.example/APPWeb/VideoReview?mi_id=" + mi_id + "&source=" + BaseApplication.sourse + "&i_ui_identifier=" + BaseApplication.UserId);
        String url = "http://app.site.example/APPWeb/VideoReview?mi_id=" + mi_id + "&source=" + BaseApplication.sourse + "&i_ui_identifier=" + BaseApplication.UserId;
        Timber.d(url);
        // Page scripts reach the JSClass methods through the global object named "tc".
        webViewVideo.addJavascriptInterface(new JSClass(), "tc");
        // Replaces the whole user agent with a fixed string, so the site sees this value instead
        // of the default browser user agent.
        webViewVideo.getSettings().setUserAgentString("is_Android");
        webViewVideo.setWebChromeClient(new MyWebChromeClient());
        pinglun_num = findViewById(R.id.pinglun_num);
        zan_num = findViewById(R.id.zan_num);
        img_zan = findViewById(R.id.img_zan);
        img_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Praise();
            }
        });
        // Opens the comment list screen for this item, passing the same id under the "id" key.
        findViewById(R.id.img_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", mi_id);
                openActivity(CommentActivity.class, bundle);
            }
        });
        // Fills the comment and like counters and the like icon as soon as the views exist.
        GetAssesccAndPraiseNum();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //我要评论
        txt_de_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对话框
                final Dialog dialog = new Dialog(VideoDetialWedActivity.this, R.style.BottomDialog);
                View contentview = View.inflate(VideoDetialWedActivity.this, R.layout.comment_dialog_layout, null);
                dialog.setContentView(contentview);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.alpha = 1.0f;
                lp.dimAmount = 0.5f;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                final EditText inputDlg = (EditText) contentview.findViewById(R.id.dialog_comment_content);
                inputDlg.setHint("写评论...");
                final TextView tv_send = (TextView) contentview.findViewById(R.id.dialog_comment_send);
                inputDlg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Switches the send button's background between its ready and idle
                        // drawables depending on whether the input has any text.
                        if (s.length() > 0) {
                            tv_send.setBackgroundResource(R.drawable.corners_review_cansend);
                        } else {
                            tv_send.setBackgroundResource(R.drawable.corners_review_send);
                        }
                    }
                });
                tv_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not logged in goes to the login screen, and the dialog
                        // stays open with the text kept. Empty input only shows a toast. Otherwise
                        // the comment is sent, the field is cleared and the dialog closes.
                        if (BaseApplication.isLogin) {
                            if (TextUtils.isEmpty(inputDlg.getText().toString())) {
                                Toast.makeText(VideoDetialWedActivity.this, "输入内容为空", Toast.LENGTH_LONG).show();
                            } else {
                                CreateAssess(inputDlg.getText().toString());
                                inputDlg.setText("");
                                dialog.dismiss();
                            }
                        } else {//跳转登录
                            openActivity(LoginActivity.class);
                        }
                    }
                });
                //强制获得焦点
                inputDlg.setFocusable(true);
                inputDlg.setFocusableInTouchMode(true);
                inputDlg.requestFocus();
                final Handler handler = new Handler();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public InputMethodManager mInputMethodManager;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 200);
                    }
                });

                dialog.show();
            }
        });
        //收藏
        img_de_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("@@@@@点击isCollect" + isCollect);
                // Login is checked before any request, because collect and cancel both send the
                // stored user id and password.
                if (BaseApplication.isLogin) {
                    if (isCollect) {
                        CancelCollect();
                    } else {
                        CollectionInfo();
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        img_de_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                // Below Android M, runtime permissions do not exist, so sharing starts at once.
                // From M on, sharing starts only if storage write is already granted; otherwise
                // the tap only asks for permissions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // String concatenation turns a null title_de into the text "null" inside the
                    // link.
                    showShare(Thisurl + "&title=" + title_de);
                    CustomToast.showToast(title_de);
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestMultiplePermissions();
                    } else {
                        showShare(Thisurl + "&title=" + title_de);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, writes the session cookie and reloads the page so the web content
        // reflects the login. On the first launch this runs right after onCreate, so the page that
        // initView just loaded is requested again.
        if (BaseApplication.isLogin) {
            //同步cookie
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieUrl = ("http://app.site.example/APPWeb/VideoReview?mi_id=" + mi_id + "&source=" + BaseApplication.sourse);
            // Cookie value built from the BaseApplication user id and password; its domain
            // attribute makes the cookie apply to the whole site host, not only this page URL.
            String value = "ChinaCeramics=UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.password + ";domain=app.site.example";
            cookieManager.setCookie(cookieUrl, value);
            CookieSyncManager.getInstance().sync();
            webViewVideo.reload();
        }
        // Resumes the WebView's timers and media, which onPause suspends.
        webViewVideo.onResume();
    }

    //点赞
    private void Praise() {
        // The like request sends the item id with fixed source 2 and type 1. The icon and counter
        // follow the server's reply, not a local toggle.
        RequestParams params = new RequestParams("http://app.site.example/interface/Praise");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("data_id", mi_id);//据ID
        params.addParameter("source", 2);
        params.addParameter("type", 1);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        String praiseNum = JSON.parseObject(data).getString("praiseNum");
                        String isPraise = JSON.parseObject(data).getString("isPraise");
                        zan_num.setText(praiseNum);
                        if ("true".equals(isPraise)) {
                            img_zan.setImageResource(R.mipmap.dianzan);
                        } else {
                            img_zan.setImageResource(R.mipmap.bangbang);
                        }
                        // Example: praiseNum "12" shows the counter with "12", while "0" hides the
                        // counter, so no zero is ever displayed.
                        if (!"0".equals(praiseNum)) {
                            zan_num.setText(praiseNum);
                            zan_num.setVisibility(View.VISIBLE);
                        } else {
                            zan_num.setVisibility(View.GONE);
                        }
                    } else {
                        // When status is not success, the server's own Msg is shown as the toast.
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@添加收藏" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    //评论数量
    private void GetAssesccAndPraiseNum() {
        // Loads the comment count, the like count and whether this user already liked the item, in
        // one request.
        RequestParams params = new RequestParams("http://app.site.example/interface/GetAssesccAndPraiseNum");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("userId", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        params.addParameter("source", 2);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        String pinglunNum = JSON.parseObject(data).getString("pinglunNum");
                        String praiseNum = JSON.parseObject(data).getString("praiseNum");
                        String isPraise = JSON.parseObject(data).getString("isPraise");
                        // Each counter is shown only when its count is not "0". A failed status or
                        // an empty reply hides both counters.
                        if (!"0".equals(pinglunNum)) {
                            pinglun_num.setText(pinglunNum);
                            pinglun_num.setVisibility(View.VISIBLE);
                        } else {
                            pinglun_num.setVisibility(View.GONE);
                        }
                        if (!"0".equals(praiseNum)) {
                            zan_num.setText(praiseNum);
                            zan_num.setVisibility(View.VISIBLE);
                        } else {
                            zan_num.setVisibility(View.GONE);
                        }
                        if ("true".equals(isPraise)) {
                            img_zan.setImageResource(R.mipmap.dianzan);
                        } else {
                            img_zan.setImageResource(R.mipmap.bangbang);
                        }
                    } else {
                        pinglun_num.setVisibility(View.GONE);
                        zan_num.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    pinglun_num.setVisibility(View.GONE);
                    zan_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 收藏
     */
    private void CollectionInfo() {
        // The collect request uses the parameter name "sourse" with value 1, unlike the like and
        // count requests.
        RequestParams params = new RequestParams("http://app.site.example/interface/CollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        params.addParameter("sourse", 1);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    // On success the button shows the collected icon; on any other status it shows
                    // the not-collected icon, so the flag and icon always agree after a reply.
                    if (status.equals("success")) {
                        img_de_collect.setImageResource(R.mipmap.shoucang);
                        isCollect = true;
                        showImgToast(Msg);
                    } else {
                        img_de_collect.setImageResource(R.mipmap.xingxi);
                        isCollect = false;
                        showImgToast(Msg);
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@添加收藏" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //搜索推荐的内容
    private void RecommendSearch() {
        // Fetches search recommendations with no parameters; errors and failed statuses are
        // ignored, leaving the lists as they were.
        RequestParams params = new RequestParams("http://app.site.example/interface/RecommendSearch");
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {//成功
                        String data = JSON.parseObject(result).getString("data");
                        // The data field is re-serialized as a JSON array and mapped to DataBean
                        // objects, replacing searchLists.
                        searchLists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), RecommendSearch.DataBean.class);
                        // addAll appends rather than replaces; onCreate calls RecommendSearch
                        // once, so the list holds a single batch.
                        searchListschuan.addAll(searchLists);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消收藏
    private void CancelCollect() {
        RequestParams params = new RequestParams("http://app.site.example/interface/CancelCollect");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    // Success marks the item not collected. On a failed status the item is put
                    // back to collected, because the cancel did not go through.
                    if (status.equals("success")) {
                        showImgToast(Msg);
                        img_de_collect.setImageResource(R.mipmap.xingxi);
                        isCollect = false;
                    } else {
                        img_de_collect.setImageResource(R.mipmap.shoucang);
                        isCollect = true;
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@取消收藏" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //land
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //port
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's timers and media while the activity is not in front.
        webViewVideo.onPause();
    }

    /**
     * 做网页回退
     */
    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first, and leaves the screen only when there is
        // none.
        if (webViewVideo.canGoBack()) {
            webViewVideo.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Installed as the WebView's chrome client; it adds only two fields on top of the default
     * WebChromeClient behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
    }

    //根据Url判断是否收藏
    private void CheckCollectionInfo(int mi_id) {
        RequestParams params = new RequestParams("http://app.site.example/interface/CheckCollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        String collection = JSON.parseObject(data).getString("isCollection");
                        // collection is compared as the string "true", so any other value, such as
                        // "false", means not collected.
                        if (collection.equals("true")) {
                            img_de_collect.setImageResource(R.mipmap.shoucang);
                            isCollect = true;
                        } else {
                            img_de_collect.setImageResource(R.mipmap.xingxi);
                            isCollect = false;
                        }
                        Timber.d("@@@@@@@@@@isCollect" + isCollect);
                    } else {
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //发表评论
    private void CreateAssess(String content) {
        // The comment text and password go in the request body; the user id and item id are sent
        // as ordinary parameters.
        RequestParams params = new RequestParams("http://app.site.example/interface/CreateAssess");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        params.addBodyParameter("content", content);

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                        // Reloads the page after a successful post so the web view fetches the
                        // comments again.
                        webViewVideo.reload();
                    } else {
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Adds a success icon at the start of the standard toast layout. When getView returns null,
     * the plain text toast is shown without the icon.
     */
    public void showImgToast(String msg) {
        Toast toast = Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT);
        ImageView img = new ImageView(BaseApplication.instance);
        img.setImageResource(R.mipmap.chenggong);
        LinearLayout toast_layout = (LinearLayout) toast.getView();
        if (toast_layout != null) toast_layout.addView(img, 0);
        toast.show();
    }

    private void showShare(String url) {
        // The sharing library is initialised on every share, before the share panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        Timber.d("@@@@@" + "  url=" + url);
        oks.setTitle(title_de);
        // The same link is used as the title link, the content link and the site link, so every
        // share target opens the page that was last loaded.
        oks.setTitleUrl(url);
        oks.setText("推动行业向上的力量");
        oks.setImageUrl("http://app.site.example/Images/APPWeb/b_logo.png");
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(this);

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMultiplePermissions() {
        // Asks for storage write and phone state in one system dialog with request code 1; no
        // share is started here.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        requestPermissions(permissions, 1);
    }


    /*
    * JavaScriptInterface类
    */
    class JSClass {
        /**
         * 登录接口
         */
        @JavascriptInterface
        public void login() {//登录
            handler.post(new Runnable() {
                public void run() {
                    // When logged in, writes the session cookie for the site and reloads.
                    // Otherwise it opens the login screen and still reloads the current page.
                    if (BaseApplication.isLogin) {
                        CookieSyncManager.createInstance(VideoDetialWedActivity.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookieUrl = ("http://app.site.example/APPWeb/NewsDetail?mi_id=" + mi_id + "&source=" + BaseApplication.sourse);
                        String value = "ChinaCeramics=UserID=" + BaseApplication.UserId + "&Pw=" + BaseApplication.password + ";domain=app.site.example";
                        cookieManager.setCookie(cookieUrl, value);
                        CookieSyncManager.getInstance().sync();
                        System.out.println("@@@@");
                    } else {//跳转登录
                        openActivity(LoginActivity.class);
                    }
                    webViewVideo.reload();
                }
            });

        }

        @JavascriptInterface
        public void reward() {//打赏
            handler.post(new Runnable() {
                public void run() {
                    // Opens the reward screen with this item's id and intent title, or the login
                    // screen for a user who is not logged in.
                    if (BaseApplication.isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("articleId", mi_id);
                        bundle.putString("articleTitle", title_de);
                        openActivity(AwardActivity.class, bundle);
                    } else {//跳转登录
                        openActivity(LoginActivity.class);
                    }
                }
            });
        }

        //搜索接口
        @JavascriptInterface
        public void searchAndroid(final String keyword) {
            handler.post(new Runnable() {
                public void run() {
                    // Forwards the page's keyword to the search results together with the
                    // recommendations gathered so far.
                    startActivity(new Intent(VideoDetialWedActivity.this, SearchResultActivity.class)
                            .putExtra("keyword", keyword).putParcelableArrayListExtra("searchList", searchListschuan));
                }
            });
        }

        //获取分享标题
        @JavascriptInterface
        public void getTitleAndroid(final String sharedTitle) {
            handler.post(new Runnable() {
                public void run() {
                    Title = sharedTitle;
                    Timber.d("@@@ sharedTitle=" + sharedTitle);
                }
            });
        }

        //获取栏目标签参数
        @JavascriptInterface
        public void getChannaelNameAndroid(final String channelName) {
            handler.post(new Runnable() {
                public void run() {
                }
            });
            Timber.d("@@@ channelName=" + channelName);
        }


        //他人展厅
        @JavascriptInterface
        public void GetExhibitionHall(final int OtherUserID) {
            handler.post(new Runnable() {
                public void run() {
                    Timber.d("@@  OtherUserID=" + OtherUserID);
                    // Opens another user's hall screen with the numeric id the page passed in.
                    startActivity(new Intent(VideoDetialWedActivity.this, TaRenZhanTingActivity.class).putExtra("OtherUserID", OtherUserID));
                }
            });

        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the site's own host load inside this WebView. Any other host, including
            // URLs with no host such as a "tel:" link, is handed to an external app through
            // ACTION_VIEW. Returning true tells the WebView the app handled the navigation.
            if ("app.site.example".equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can handle the link.
                    Toast.makeText(VideoDetialWedActivity.this, "没有可以打开此链接的应用", Toast.LENGTH_LONG).show();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load re-enables sharing and records the finished URL, so a share
            // always links to the page currently shown.
            img_de_share.setEnabled(true);
            Thisurl = url;
            System.out.println("@@@@@@@@@@@@@@@@+" + url);
            // evaluateJavascript exists only from KitKat on, so older devices skip these calls.
            // Both results are ignored; the title and channel reach the app only if the page calls
            // the matching tc bridge methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webViewVideo.evaluateJavascript("javascript:getTitleAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webViewVideo.evaluateJavascript("javascript:getChannaelNameAndroid()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with errorHtml, loaded with no base URL.
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (webViewVideo.canGoBack()) {
            webViewVideo.goBack();
        } else {
            finish();
        }
        // Returning true marks the back key as consumed, so the web history step or the finish
        // above is the only result.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webViewVideo.destroy();//销毁
        //清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every WebView cookie the app holds, not only the login cookie, so the next
        // WebView starts logged out until onResume writes the cookie again.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
