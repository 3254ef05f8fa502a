/*
 * Builds the "me" tab: it shows either the user's profile, fetched again from the server, or a
 * logged-out placeholder, and routes taps to the app's other screens. onCreateView inflates the
 * layout, initView binds every view field and lister makes the fragment the click listener for
 * them. After that, onResume picks a path each time the tab becomes visible: login() when
 * BaseApplication.isLogin is set, otherwise a reset of the header views. The login callbacks and
 * onClick read and write shared state held in static fields of BaseApplication, such as isLogin,
 * userType, UserName, logo, the counters and the Rz* certification fields. The dial popup and the
 * share sheet run from onClick.
 */
package com.solranex.ceramicofficialwebsite.mainindex.me.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.AboutUsActivity;
import com.solranex.ceramicofficialwebsite.BanBenActivity;
import com.solranex.ceramicofficialwebsite.BaseInfoActivity;
import com.solranex.ceramicofficialwebsite.ComRenZhengActivity;
import com.solranex.ceramicofficialwebsite.FeedBackActivity;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity;
import com.solranex.ceramicofficialwebsite.LatestActivity;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.MyDownloadActivity;
import com.solranex.ceramicofficialwebsite.MyMessageActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.ReportListActivity;
import com.solranex.ceramicofficialwebsite.SheJiaoActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseFragment;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;
import com.solranex.ceramicofficialwebsite.hoistycollected.HCActivity;
import com.solranex.ceramicofficialwebsite.praisecomment.PraiseActivity;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The "me" tab: shows the logged-in user's profile and links to the user's pages.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Avatar view: login() loads it with Picasso and the logged-out reset in onResume sets a local
     * icon. Tapping it opens BaseInfoActivity or LoginActivity.
     */
    private CircleImageView imglogo;
    private RelativeLayout relativeLayoutLogin;
    private RelativeLayout zuixinhuodong;
    private RelativeLayout yijianfankui;
    private RelativeLayout kefudianhua;
    private RelativeLayout guanyuwomen;
    private RelativeLayout fenxiangruanjian;
    private RelativeLayout benbenjilu;
    private TextView txtname;
    private TextView txtJianJie;

    private TextView txtWenZhang;
    private TextView txtRenZheng;
    private TextView txtPinglun;
    private TextView txtBaoLiao;
    private TextView txtDownload;
    private TextView txtCollect;
    private TextView txtLisShi;

    /**
     * The following, fans and visitors rows each open SheJiaoActivity with type 1, 2 or 3 when
     * logged in.
     */
    private RelativeLayout relativeLayoutGuanZhu;
    private RelativeLayout relativeLayoutFenSi;
    private RelativeLayout relativeLayoutFangKe;

    /**
     * Counter labels, always written in the form "(n)". For example, a following count of 5 shows
     * as "(5)".
     */
    private TextView txtGuanZhuNum;
    private TextView txtFenSiNum;
    private TextView txtFangKeNum;
    /**
     * Container for the counters. login() makes it visible and the logged-out reset in onResume
     * hides it.
     */
    private LinearLayout linearLayoutRenZhang;
    /**
     * Title bar that showPopWindow uses as the anchor for the dial popup.
     */
    private LinearLayout linearLayoutTitle;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Storing the values as arguments, not as fields, keeps them when the framework recreates
        // the fragment through the empty constructor; onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly instead of
        // newInstance, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // initView must run before lister, because lister dereferences every field that initView
        // assigns. onResume, which comes later in the lifecycle, also depends on these fields.
        initView(view);
        lister();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the tab comes back to the foreground, so returning from the
        // login or profile screens sends a fresh request. In the logged-out branch the name,
        // avatar, intro, counters and certification prompt are reset so no earlier user's data
        // stays on screen.
        if (BaseApplication.isLogin) {
            login();
        } else {
            txtJianJie.setVisibility(View.GONE);
            txtname.setText("请登录");
            imglogo.setImageResource(R.mipmap.wode);
            linearLayoutRenZhang.setVisibility(View.GONE);
            txtRenZheng.setVisibility(View.GONE);
        }

    }

    /**
     * Every id must exist in fragment_me with the cast type. A missing id leaves its field null,
     * and that fails later in lister or in login().
     */
    private void initView(View view) {
        relativeLayoutLogin = (RelativeLayout) view.findViewById(R.id.relativeLayoutLogin);
        zuixinhuodong = (RelativeLayout) view.findViewById(R.id.zuixinhuodong);
        yijianfankui = (RelativeLayout) view.findViewById(R.id.yijianfankui);
        kefudianhua = (RelativeLayout) view.findViewById(R.id.kefudianhua);
        guanyuwomen = (RelativeLayout) view.findViewById(R.id.guanyuwomen);
        fenxiangruanjian = (RelativeLayout) view.findViewById(R.id.fenxiangruanjian);
        benbenjilu = (RelativeLayout) view.findViewById(R.id.benbenjilu);
        relativeLayoutGuanZhu = (RelativeLayout) view.findViewById(R.id.relativeLayoutGuanZhu);
        relativeLayoutFenSi = (RelativeLayout) view.findViewById(R.id.relativeLayoutFenSi);
        relativeLayoutFangKe = (RelativeLayout) view.findViewById(R.id.relativeLayoutFangKe);
        linearLayoutRenZhang = (LinearLayout) view.findViewById(R.id.linearLayoutRenZhang);
        linearLayoutTitle= (LinearLayout) view.findViewById(R.id.linearLayoutTitle);
        txtname = (TextView) view.findViewById(R.id.txtname);
        txtJianJie = (TextView) view.findViewById(R.id.txtJianJie);
        imglogo = (CircleImageView) view.findViewById(R.id.imglogo);
        txtWenZhang = (TextView) view.findViewById(R.id.txtWenZhang);
        txtRenZheng = (TextView) view.findViewById(R.id.txtRenZheng);
        txtPinglun = (TextView) view.findViewById(R.id.txtPinglun);
        txtBaoLiao = (TextView) view.findViewById(R.id.txtBaoLiao);
        txtDownload = (TextView) view.findViewById(R.id.txtDownload);
        txtCollect = (TextView) view.findViewById(R.id.txtCollect);
        txtLisShi = (TextView) view.findViewById(R.id.txtLisShi);
        txtGuanZhuNum = (TextView) view.findViewById(R.id.txtGuanZhuNum);
        txtFenSiNum = (TextView) view.findViewById(R.id.txtFenSiNum);
        txtFangKeNum = (TextView) view.findViewById(R.id.txtFangKeNum);
    }

    /**
     * Each of these views sends its taps to onClick, which switches on the view id.
     */
    private void lister() {
        zuixinhuodong.setOnClickListener(this);
        yijianfankui.setOnClickListener(this);
        kefudianhua.setOnClickListener(this);
        guanyuwomen.setOnClickListener(this);
        fenxiangruanjian.setOnClickListener(this);
        benbenjilu.setOnClickListener(this);
        txtname.setOnClickListener(this);
        txtWenZhang.setOnClickListener(this);
        txtRenZheng.setOnClickListener(this);
        txtPinglun.setOnClickListener(this);
        txtBaoLiao.setOnClickListener(this);
        txtDownload.setOnClickListener(this);
        txtCollect.setOnClickListener(this);
        txtLisShi.setOnClickListener(this);
        relativeLayoutGuanZhu.setOnClickListener(this);
        relativeLayoutFenSi.setOnClickListener(this);
        relativeLayoutFangKe.setOnClickListener(this);
        imglogo.setOnClickListener(this);
    }

    // Logs in again with the remembered credentials and refreshes the profile views;
    // on an empty reply, a failure status or an error the cached user data is shown.
    private void login() {
        // Posts the stored phone number and password to the login endpoint. Missing preferences
        // fall back to empty strings rather than null.
        RequestParams params = new RequestParams("http://app.portal.example/interface/Login");
        params.addBodyParameter("mobile", BaseApplication.sp_jizhumima.getString("UserName", ""));
        // The server receives the MD5 digest of the stored password value, not the value itself.
        params.addBodyParameter("password", MD5.md5(BaseApplication.sp_jizhumima.getString("PassWord", "")));
        // The concatenation with an empty string turns the source value into the string form that
        // addBodyParameter takes.
        params.addBodyParameter("sourse", BaseApplication.sourse+"");
        // The request is asynchronous and returns at once. The views are filled later in onSuccess
        // or onError.
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is treated like a failed login: the views are filled from the
                // BaseApplication fields left from an earlier login. This branch does not touch
                // txtJianJie, so the intro keeps its current visibility.
                if(TextUtils.isEmpty(result)){
                    txtname.setText(BaseApplication.UserName);
                    if (!TextUtils.isEmpty(BaseApplication.logo)) {
                        Picasso.with(getActivity()).load("http://app.portal.example/" + BaseApplication.logo).error(R.mipmap.wode).into(imglogo);
                    }
                    linearLayoutRenZhang.setVisibility(View.VISIBLE);
                    txtGuanZhuNum.setText("(" + BaseApplication.guanzhuNum + ")");
                    txtFenSiNum.setText("(" + BaseApplication.fensiNum + ")");
                    txtFangKeNum.setText("(" + BaseApplication.fangke + ")");
                    // The certification prompt shows only for an uncertified state with no
                    // certified name. RzState 0 with an empty RzName shows it; RzState 0 with a
                    // name, or RzState 1, hides it.
                    if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
                        txtRenZheng.setVisibility(View.VISIBLE);
                    } else {
                        txtRenZheng.setVisibility(View.GONE);
                    }
                }else {
                    // Only a status exactly equal to "success" takes the fresh-data path. Any
                    // other value uses the cached fields, as in onError.
                    String status = JSON.parseObject(result).getString("status");
                    JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                        // The "data" value is parsed as a JSON array, written back out and then
                        // mapped to DataBean objects. Only the first element is used.
                        List<UserInfo.DataBean> userInfo = JSON.parseArray(JSON.parseArray(data).toJSONString(), UserInfo.DataBean.class);
                        // The returned user is handed to the application object before any view is
                        // filled, so the BaseApplication fields read just below are read after
                        // this call.
                        BaseApplication.instance.SetUserInfo(userInfo.get(0));
                        txtname.setText(userInfo.get(0).getName());
                        // This overwrites the name set on the previous line, so the label shows
                        // BaseApplication.UserName as it stands after SetUserInfo.
                        txtname.setText(BaseApplication.UserName);
                        // logo holds a path relative to the server root, so the host is prefixed.
                        // If loading fails, the default icon is shown. An empty logo skips the
                        // load and keeps whatever image was there.
                        if (!TextUtils.isEmpty(BaseApplication.logo)) {
                            Picasso.with(getActivity()).load("http://app.portal.example/" + BaseApplication.logo).error(R.mipmap.wode).into(imglogo);
                        }
                        linearLayoutRenZhang.setVisibility(View.VISIBLE);
                        // In this branch the counters come from the fresh reply, not from the
                        // BaseApplication counter fields.
                        txtGuanZhuNum.setText("(" + userInfo.get(0).getGuanzhuNum() + ")");
                        txtFenSiNum.setText("(" + userInfo.get(0).getFensiNum() + ")");
                        txtFangKeNum.setText("(" + userInfo.get(0).getFangke() + ")");
                        // The intro line shows only when RzState is 1. With RzJianJie "abc" the
                        // text becomes "简介：abc". With an empty RzJianJie the label is visible but
                        // blank, because the prefix is dropped too.
                        if (BaseApplication.RzState == 1) {
                            txtJianJie.setVisibility(View.VISIBLE);
                            txtJianJie.setText((TextUtils.isEmpty(BaseApplication.RzJianJie) ? "" : "简介：") + BaseApplication.RzJianJie);
                        } else {
                            txtJianJie.setVisibility(View.GONE);
                        }
                        if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
                            txtRenZheng.setVisibility(View.VISIBLE);
                        } else {
                            txtRenZheng.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status fills the views from the cached application fields,
                        // the same way onError does.
                        txtname.setText(BaseApplication.UserName);
                        if (!TextUtils.isEmpty(BaseApplication.logo)) {
                            Picasso.with(getActivity()).load("http://app.portal.example/" + BaseApplication.logo).error(R.mipmap.wode).into(imglogo);
                        }
                        linearLayoutRenZhang.setVisibility(View.VISIBLE);
                        txtGuanZhuNum.setText("(" + BaseApplication.guanzhuNum + ")");
                        txtFenSiNum.setText("(" + BaseApplication.fensiNum + ")");
                        txtFangKeNum.setText("(" + BaseApplication.fangke + ")");
                        if (BaseApplication.RzState == 1) {
                            txtJianJie.setVisibility(View.VISIBLE);
                            txtJianJie.setText((TextUtils.isEmpty(BaseApplication.RzJianJie) ? "" : "简介：") +BaseApplication.RzJianJie);
                        } else {
                            txtJianJie.setVisibility(View.GONE);
                        }
                        if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
                            txtRenZheng.setVisibility(View.VISIBLE);
                        } else {
                            txtRenZheng.setVisibility(View.GONE);
                        }
                    }
                }
                // The raw reply is logged after every branch, including the empty one.
                Timber.d("@@@  result=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or parse error the views are filled from the cached application
                // fields, so a logged-in user still sees the last known profile.
                Timber.d("@@@  ex=" + ex);
                txtname.setText(BaseApplication.UserName);
                if (!TextUtils.isEmpty(BaseApplication.logo)) {
                    Picasso.with(getActivity()).load("http://app.portal.example/" + BaseApplication.logo).error(R.mipmap.wode).into(imglogo);
                }
                linearLayoutRenZhang.setVisibility(View.VISIBLE);
                txtGuanZhuNum.setText("(" + BaseApplication.guanzhuNum + ")");
                txtFenSiNum.setText("(" + BaseApplication.fensiNum + ")");
                txtFangKeNum.setText("(" + BaseApplication.fangke + ")");
                if (BaseApplication.RzState == 1) {
                    txtJianJie.setVisibility(View.VISIBLE);
                    txtJianJie.setText((TextUtils.isEmpty(BaseApplication.RzJianJie) ? "" : "简介：") +BaseApplication.RzJianJie);
                } else {
                    txtJianJie.setVisibility(View.GONE);
                }
                if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
                    txtRenZheng.setVisibility(View.VISIBLE);
                } else {
                    txtRenZheng.setVisibility(View.GONE);
                }
            }

            // Cancellation and completion need no handling, because every view update happens in
            // onSuccess or onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most entries need a login and otherwise send the user to LoginActivity. Latest events,
        // the dial popup, about us, sharing and version history open without one.
        switch (v.getId()) {
            case R.id.txtRenZheng:
                if (BaseApplication.isLogin) {
                    // userType 2 opens the personal certification screen. Any other value opens
                    // the company one.
                    if (BaseApplication.userType == 2) {
                        startActivity(new Intent(getActivity(), GeRenRenZhengActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ComRenZhengActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.imglogo:
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), BaseInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.relativeLayoutGuanZhu:
                if (BaseApplication.isLogin) {
                    // SheJiaoActivity receives the row as "type": 1 for following, 2 for fans
                    // (below) and 3 for visitors (below).
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    openActivity(SheJiaoActivity.class, bundle);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.relativeLayoutFenSi:
                if (BaseApplication.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    openActivity(SheJiaoActivity.class, bundle);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.relativeLayoutFangKe:
                if (BaseApplication.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    openActivity(SheJiaoActivity.class, bundle);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtWenZhang:
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtPinglun:
                if (BaseApplication.isLogin) {
                    // PraiseActivity is opened with type 2 from this entry.
                    startActivity(new Intent(getActivity(), PraiseActivity.class).putExtra("type", 2));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtBaoLiao:
                if (BaseApplication.isLogin) {
                    openActivity(ReportListActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtDownload:
                if (BaseApplication.isLogin) {
                    openActivity(MyDownloadActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtCollect:
                if (BaseApplication.isLogin) {
                    // The collection entry opens HCActivity with no type extra. The history entry
                    // below opens the same activity with type 12.
                    startActivity(new Intent(getActivity(), HCActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.txtLisShi:
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), HCActivity.class).putExtra("type",12));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.zuixinhuodong:
                startActivity(new Intent(getActivity(), LatestActivity.class));
                break;
            case R.id.yijianfankui:
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.kefudianhua:
                showPopWindow();
                break;
            case R.id.guanyuwomen:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.fenxiangruanjian:
                showShare();
                break;
            case R.id.benbenjilu:
                startActivity(new Intent(getActivity(), BanBenActivity.class));
                break;
            // Any id without its own case, txtname's included, is ignored.
            default:
                break;
        }
    }

    private void showPopWindow() {
        // The layout is inflated with no parent, because the popup window, not a view group, hosts
        // it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_phone, null, false);
        // The window covers the whole screen, and passing true makes it focusable when it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background lets the popup take outside touches and the back key on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup opens just below the title bar.
        popupWindow.showAsDropDown(linearLayoutTitle);
        popupWindow.setFocusable(false);
        TextView txtQuxiao = (TextView) view.findViewById(R.id.txtQuxiao);
        TextView txtCall = (TextView) view.findViewById(R.id.txtCall);
        txtQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup.
                popupWindow.dismiss();
            }
        });
        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:01000000000"));
                // The flag starts the dialer in its own task. The popup is not dismissed here, so
                // it stays open after the dialer closes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void showShare() {
        String url="http://app.portal.example/APPWeb/Download";
        // The SDK is initialised with the current activity before the share dialog is built.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("陶瓷官网");
        // The same download-page link is used as the title link, the content link and the site
        // link.
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("推动行业向上的力量");
        // The share card uses the logo image hosted on the app server.
        oks.setImageUrl("http://app.portal.example/Images/APPWeb/b_logo.png");
        oks.setUrl(url);
        oks.setSiteUrl(url);
        //启动分享
        oks.show(getActivity());
    }
}
