/*
 * Shows one video item, picked by the intent's "id" extra, together with its comments, praise
 * count and collect state, and lets a user praise, collect, comment on and share it. initView
 * wires the views and fires three independent POST requests (detail, comment list, counts), and
 * each callback fills its own views when it arrives. videoLists is the shared state: the detail
 * callback replaces it, and the share click and showShare read its first element, so sharing
 * depends on the detail having loaded. Collecting takes two steps (check the state, then add or
 * cancel), and Praise serves both the video and single comments. Playback is released on
 * back-arrow, on pause and through the player's own back handling.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.AssessList;
import com.solranex.ceramicofficialwebsite.beans.VideoList;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoDetailActivity extends BaseActivity {

    /**
     * Item id from the "id" extra, 0 when the extra is absent. Every request sends it, as
     * i_mi_identifier, mi_id or data_id, and the comment button passes it to CommentActivity.
     */
    private int id = 0;
    /**
     * Null when the "show" extra is absent, hence the null check in initView. The literal "show"
     * makes the comment dialog open as soon as the screen is built.
     */
    private String show="";

    /**
     * imgCollect's image is the collect state on screen. The detail response sets it, and the add
     * and cancel callbacks change it.
     */
    private ImageView imgBack, imgCollect, imgShare;
    private ImageView imgAd;//广告
    private RelativeLayout relativeLayoutAd;//广告布局

    private TextView txtDetailTitle;
    private TextView txtZanNum, txtFrom, txtComment, txtBoFangLiang;
    private RecyclerView recyclerViewPingLun;
    private RecyclerView recyclerViewXiangGuan;
    /**
     * Sized in initView to the screen width at a fixed ratio, and given its URL only once
     * VideoDetail succeeds.
     */
    private JCVideoPlayerStandard player_list_video;
    /**
     * Built over the same list object as the xiangguan field below, so its item count follows that
     * list.
     */
    private XiangGuanAdapter xiangGuanAdapter;
    private MyGridView myGridViewGuanJian;
    private VideoDetailAdapter adapter;
    private GuanJianAdapter guanJianAdapter;
    /**
     * Empty until VideoDetail succeeds, then replaced by the parsed list. Only index 0 is read
     * anywhere in the class.
     */
    private List<VideoList> videoLists = new ArrayList<>();
    /**
     * Replaced by each successful assessList() call, and a fresh VideoDetailAdapter is built over
     * the new list.
     */
    private List<AssessList> assessList = new ArrayList<>();
    private List<String> xiangguan = new ArrayList<>();

    /**
     * The comment-count and praise-count badges are filled by GetAssesccAndPraiseNum and hidden
     * when a count is "0" or the request fails.
     */
    private TextView pinglun_num;
    private TextView zan_num;
    private ImageView img_zan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        // getIntExtra falls back to 0 when the extra is missing, and that 0 is then sent to the
        // server as the item id.
        id = getIntent().getIntExtra("id", 0);
        // getStringExtra returns null when the extra is missing.
        show = getIntent().getStringExtra("show");
        // Views must exist before initView looks them up, so this call has to follow
        // setContentView.
        initView();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtDetailTitle = (TextView) findViewById(R.id.txtDetailTitle);
        txtZanNum = (TextView) findViewById(R.id.txtZanNum);
        txtFrom = (TextView) findViewById(R.id.txtFrom);
        txtComment = (TextView) findViewById(R.id.txtComment);
        txtBoFangLiang = (TextView) findViewById(R.id.txtBoFangLiang);
        imgCollect = (ImageView) findViewById(R.id.imgCollect);//收藏
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgAd = (ImageView) findViewById(R.id.imgAd);//广告
        recyclerViewPingLun = (RecyclerView) findViewById(R.id.recyclerViewPingLun);
        recyclerViewXiangGuan = (RecyclerView) findViewById(R.id.recyclerViewXiangGuan);
        player_list_video = (JCVideoPlayerStandard) findViewById(R.id.player_list_video);
        myGridViewGuanJian = (MyGridView) findViewById(R.id.myGridViewGuanJian);
        relativeLayoutAd = (RelativeLayout) findViewById(R.id.relativeLayoutAd);//广告布局

        // The layout manager is set now because the comment adapter only arrives later, inside the
        // assessList callback.
        recyclerViewPingLun.setLayoutManager(new LinearLayoutManager(this));
        xiangGuanAdapter = new XiangGuanAdapter(xiangguan);
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        pinglun_num = (TextView) findViewById(R.id.pinglun_num);
        zan_num = (TextView) findViewById(R.id.zan_num);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops and releases the player before finishing, so playback does not outlive the
                // screen.
                JCVideoPlayer.releaseAllVideos();
                finish();
            }
        });
        // The three requests are not ordered. Each callback writes separate views, so they can
        // finish in any order.
        VideoDetail();
        assessList();
        // The string is compared against the literal so that a null extra skips the dialog instead
        // of throwing.
        if (show!=null&&show.equals("show")){
            showDialog();
        }

        guanJianAdapter = new GuanJianAdapter();
        myGridViewGuanJian.setAdapter(guanJianAdapter);
        //设置视频高度为宽的百分比
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) player_list_video.getLayoutParams();
        // Full screen width in pixels. The dp2px term is for a margin of 0.
        int w = DisplayUtils.getScreenWidthPixels(this)
                - DisplayUtils.dp2px(this, 0);

        // Height is 56.3% of the width, about 16:9. For example, w = 1080 gives (int)(0.563*1080)
        // = (int)608.04 = 608 px.
        layoutParams.height = (int) (0.563*w);
        layoutParams.width = w;
        player_list_video.setLayoutParams(layoutParams);

        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go through CheckCollectionInfo, which decides whether this click
                // adds or cancels the collection. Others are sent to LoginActivity.
                if (BaseApplication.isLogin){
                    CheckCollectionInfo(imgCollect, id);//收藏
                }else {
                    startActivity(new Intent(VideoDetailActivity.this,LoginActivity.class));
                }
            }
        });

        // Fills the comment and praise badges separately from the detail response.
        GetAssesccAndPraiseNum();

        findViewById(R.id.img_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CommentActivity receives the same item id under the key "id".
                Bundle bundle=new Bundle();
                bundle.putInt("id",id);
                openActivity(CommentActivity.class,bundle);
            }
        });

        txtZanNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.isLogin){
                    // Type "1" praises the video itself. Comment rows call Praise with type "2"
                    // and the comment's own identifier.
                    Praise(txtZanNum, id, "1");
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 详情尚未加载时无可分享内容
                if (videoLists == null || videoLists.isEmpty()) {
                    return;
                }
                // The first item's upload-file path is used twice: with ".jpg" appended as the
                // image, and as is as the video. The title is added as a third query value.
                showShare("http://app.ceramics-portal.example/APPWeb/VideoPlay?imgurl=" + videoLists.get(0).getNvc_upload_file() + ".jpg&videoUrl=" + videoLists.get(0).getNvc_upload_file()+"&videoTitle="+videoLists.get(0).getNvc_title());
            }
        });
    }

    /**
     * 详情
     */
    private void VideoDetail() {
        // Posts the user id, password, source and item id. On "success" it parses data as a
        // VideoList array and drives the player, title, source, praise text and icon, and collect
        // icon from element 0.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/VideoDetail");
        // The "" + prefix turns each value into a String, so a null becomes the text "null".
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("password", "" + BaseApplication.password);
        params.addBodyParameter("source", "" + BaseApplication.sourse);
        params.addBodyParameter("i_mi_identifier", "" + id);

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is treated as a failure and shows the saverFail message.
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        // data is reparsed into typed VideoList objects. Everything below reads
                        // get(0), so the array must have at least one element.
                        videoLists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), VideoList.class);
                        // The upload-file path is relative and is prefixed with the host here. The
                        // player gets an empty title.
                        player_list_video.setUp("http://app.ceramics-portal.example" + videoLists.get(0).getNvc_upload_file(),
                                0, "");
                        // Playback starts as soon as the detail arrives, with no user tap.
                        player_list_video.startVideo();

                        txtDetailTitle.setText(videoLists.get(0).getNvc_title());
                        txtFrom.setText(videoLists.get(0).getNvc_source());
                        txtZanNum.setText(videoLists.get(0).getPraiseNum());
                        // setBounds is required because setCompoundDrawables draws nothing for a
                        // drawable without bounds. zan1 marks a video already praised by this
                        // user, zan one not yet praised.
                        if (videoLists.get(0).isPraise()){
                            Drawable drawable=getResources().getDrawable(R.mipmap.zan1);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            txtZanNum.setCompoundDrawables(drawable,null,null,null);
                        }else {
                            Drawable drawable=getResources().getDrawable(R.mipmap.zan);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            txtZanNum.setCompoundDrawables(drawable,null,null,null);
                        }
                        // Sets the initial collect icon from the server: shoucang when collected,
                        // ac3 when not.
                        if (videoLists.get(0).isCollect()){
                            imgCollect.setImageResource(R.mipmap.shoucang);
                        }else {
                            imgCollect.setImageResource(R.mipmap.ac3);
                        }
                    } else {
                        // For a non-success status the server's own Msg is shown.
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast(VideoDetailActivity.this.getResources().getString(R.string.saverFail));
                }
                Timber.d("@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(VideoDetailActivity.this.getResources().getString(R.string.saverFail));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 评论列表
     */
    private void assessList() {
        // Fetches the comments for this item together with the user's credentials. On success it
        // replaces assessList and sets a new adapter, so any earlier list is dropped.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/assessList");
        params.addBodyParameter("mi_id", "" + id);
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId+"");
        params.addBodyParameter("password", BaseApplication.password+"");
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        assessList = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), AssessList.class);
                        adapter = new VideoDetailAdapter(assessList);
                        // Setting a new adapter, rather than notifying the old one, is what makes
                        // the reload after CreateAssess show the new comment.
                        recyclerViewPingLun.setAdapter(adapter);
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast(VideoDetailActivity.this.getResources().getString(R.string.saverFail));
                }
                Timber.d("@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(VideoDetailActivity.this.getResources().getString(R.string.saverFail));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //添加评论
    private void CreateAssess(final EditText content, final int mi_id) {
        // Sends the current text of the dialog's input field as content. The field's text is read
        // now, when the request is built.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/CreateAssess");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id + "");
        params.addBodyParameter("content", content.getText().toString());

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    // On success it clears the input and calls assessList() again to show the new
                    // comment. Any other status shows the generic saverFail message, not Msg.
                    if (status.equals("success")) {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                        content.setText("");
                        assessList();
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //获取收藏状态
    private void CheckCollectionInfo(final ImageView imageView, final int mi_id) {
        // First half of the collect toggle. It asks the server whether this user has collected
        // mi_id, then calls CancelCollect or CollectionInfo, so each click flips the state.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/CheckCollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id",mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        // isCollection is compared as the string "true". Any other value, such as
                        // "false", leads to adding the collection.
                        if (JSON.parseObject(data).getString("isCollection").equals("true")) {
                            //已经收藏
                            CancelCollect(imageView, mi_id);
                        } else {
                            //未收藏
                            CollectionInfo(imageView, mi_id);
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //添加收藏
    private void CollectionInfo(final ImageView imageView, final int mi_id) {
        // Adds the collection for mi_id with sourse 1, then updates the given icon from the
        // result.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/CollectionInfo");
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
                    if (status.equals("success")) {
                        // Success shows the collected icon and a toast. A non-success status
                        // resets the icon to ac3 without a message.
                        imageView.setImageResource(R.mipmap.shoucang);
                        CustomToast.showToast("收藏成功");
                    } else {
                        imageView.setImageResource(R.mipmap.ac3);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消收藏
    private void CancelCollect(final ImageView imageView, final int mi_id) {
        // Removes the collection for mi_id, then updates the given icon from the result.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/CancelCollect");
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
                        // Success shows ac3, the same not-collected icon the detail response uses.
                        // Failure shows shoucang1 and the saverFail toast.
                        imageView.setImageResource(R.mipmap.ac3);
                        CustomToast.showToast("取消成功");
                    } else {
                        imageView.setImageResource(R.mipmap.shoucang1);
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取评论及赞的数量
    private void GetAssesccAndPraiseNum() {
        // Requests this item's comment and praise counts with source 2, while VideoDetail sends
        // BaseApplication.sourse instead.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/GetAssesccAndPraiseNum");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", id);
        params.addParameter("source", 2);//来源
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

                        // Only the exact string "0" hides a badge. A null count passes the test
                        // and gets set as empty text. Nothing in this class makes a hidden badge
                        // visible again.
                        if (!"0".equals(pinglunNum)) {
                            pinglun_num.setText(pinglunNum);
                        } else {
                            pinglun_num.setVisibility(View.GONE);
                        }
                        if (!"0".equals(praiseNum)) {
                            zan_num.setText(praiseNum);
                        } else {
                            zan_num.setVisibility(View.GONE);
                        }

                    } else {
                        // With a non-success status both badges are hidden, and no message is
                        // shown.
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //点赞
    private void Praise(final TextView textView, final int mi_id, String type) {
        // Shared by the video (type "1", data_id = item id) and by comment rows (type "2", data_id
        // = comment identifier). The result is written to whichever TextView was passed in.
        RequestParams params = new RequestParams("http://app.ceramics-portal.example/interface/Praise");
        params.addBodyParameter("password", BaseApplication.password);
        params.addBodyParameter("type", type);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("data_id", mi_id);

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        // The count and icon come from the server's response rather than a local
                        // +1. So a second click shows whatever state the server returns, for
                        // example a lower count with the zan icon.
                        String praiseNum = JSON.parseObject(data).getString("praiseNum");
                        boolean isPraise = JSON.parseObject(data).getBoolean("isPraise");
                        // textView is either the video's txtZanNum or a comment row's txtZan,
                        // depending on the caller.
                        textView.setText(praiseNum);
                        if (isPraise){
                            Drawable drawable=getResources().getDrawable(R.mipmap.zan1);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable,null,null,null);
                        }else {
                            Drawable drawable=getResources().getDrawable(R.mipmap.zan);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable,null,null,null);
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 底部弹出弹框
     */
    private void showDialog() {
        // Builds a fresh bottom-sheet dialog on each call, so the comment field starts empty every
        // time it opens.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View contentview = View.inflate(this, R.layout.comment_dialog_layout, null);//创建新布局
        dialog.setContentView(contentview);//调用Dialog的setContentView方法,将自定义布局加入到dialog中
        dialog.setCanceledOnTouchOutside(true);//点击外部可取消

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the bottom at full width. Together with FLAG_DIM_BEHIND, dimAmount
        // 0.5 darkens the activity behind it by half.
        lp.gravity = Gravity.BOTTOM;//底部
        lp.alpha = 1.0f;//透明度
        lp.dimAmount = 0.5f;//背景灰色的百分比
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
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
                // Only the send button's background changes with the text length. The button stays
                // clickable, and the click handler checks for empty input itself.
                if (s.length() > 0) {
                    tv_send.setBackgroundResource(R.drawable.corners_review_cansend);
                } else {
                    tv_send.setBackgroundResource(R.drawable.corners_review_send);
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override//对话框点击发送的响应
            public void onClick(View v) {
                // Login is checked when sending, not when the dialog opens. A guest is sent to
                // LoginActivity with the dialog still open and the text kept.
                if (BaseApplication.isLogin){
                    if (TextUtils.isEmpty(inputDlg.getText().toString())){
                        Toast.makeText(BaseApplication.instance,"输入内容为空",Toast.LENGTH_LONG).show();
                    }else {
                        // The dialog closes right after the request is sent. The outcome is
                        // reported later by CreateAssess's toast.
                        CreateAssess(inputDlg, id);
                        dialog.dismiss();
                    }
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        /**
         * 输入框获取焦点
         */
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        inputDlg.requestFocus();
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        dialog.show();//显示对话框
    }

    /**
     * 广告显示适配器
     */
    class GuanJianAdapter extends BaseAdapter {
        /**
         * Its own empty list, separate from the activity's xiangguan field of the same name.
         */
        private List<String> xiangguan = new ArrayList<>();

        @Override
        public int getCount() {
            // Returns 0 for a null list, otherwise its size, which sets how many rows the grid
            // requests.
            return xiangguan == null ? 0 : xiangguan.size();
        }

        @Override
        public Object getItem(int i) {
            return xiangguan.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.list_item_guanggao, viewGroup, false);

            TextView tv = (TextView) itemView.findViewById(R.id.txtGuanJian);
            return null;
        }
    }

    /**
     * 评论列表适配器
     */
    class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.MyViewHolder> {

        /**
         * Replaced by the constructor argument, so the adapter reads the very list assessList()
         * parsed.
         */
        private List<AssessList> assessList = new ArrayList<>();

        public VideoDetailAdapter(List<AssessList> assessList) {
            this.assessList = assessList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.list_item_video_detail, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each row reads its comment's content, time, user name and like count by position.
            holder.txtContent.setText(assessList.get(position).getNvc_content());
            holder.txtTime.setText(assessList.get(position).getNvc_time());
            holder.txtUseName.setText(assessList.get(position).getUsername());
            holder.txtZan.setText(assessList.get(position).getDianzanNum() + "");

            // The head-image path is relative and gets the host prefixed. Glide loads it
            // asynchronously into the circular view.
            Glide.with(VideoDetailActivity.this).load("http://app.ceramics-portal.example" + assessList.get(position).getNvc_image_head()).into(holder.civHeadImg);

            // A new listener is attached on every bind, so a recycled row always praises the
            // comment now at its position, using that comment's identifier with type "2".
            holder.txtZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.isLogin){
                        Praise(holder.txtZan, assessList.get(position).getI_ar_identifier(), "2");
                    }else {
                        openActivity(LoginActivity.class);
                    }
                }
            });

            // The icon is set on both branches because rows are recycled, and an icon left from an
            // earlier row would otherwise stay.
            if (assessList.get(position).isIs_praise()){
                Drawable drawable=getResources().getDrawable(R.mipmap.zan1);
                drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.txtZan.setCompoundDrawables(drawable,null,null,null);
            }else {
                Drawable drawable=getResources().getDrawable(R.mipmap.zan);
                drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.txtZan.setCompoundDrawables(drawable,null,null,null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return assessList == null ? 0 : assessList.size();
        }

        /**
         * Keeps the row's views found once at creation, so binding does not search the layout
         * again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView civHeadImg;
            private TextView txtUseName;
            private TextView txtTime;
            private TextView txtZan;
            private TextView txtContent;

            public MyViewHolder(View itemView) {
                super(itemView);
                civHeadImg = (CircleImageView) itemView.findViewById(R.id.civHeadImg);
                txtUseName = (TextView) itemView.findViewById(R.id.txtUseName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtZan = (TextView) itemView.findViewById(R.id.txtZan);
                txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            }
        }
    }

    /**
     * 相关视频列表
     */
    class XiangGuanAdapter extends RecyclerView.Adapter<XiangGuanAdapter.MyViewHolder> {
        /**
         * Replaced by the constructor argument, which is the activity's xiangguan list.
         */
        private List<String> xiangguan = new ArrayList<>();

        public XiangGuanAdapter(List<String> xiangguan) {
            this.xiangguan = xiangguan;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.list_item_xiang_guan, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return xiangguan == null ? 0 : xiangguan.size();
        }

        /**
         * Keeps the related-video row's views found once at creation.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtVideoTitle;
            private TextView txtFrom;
            private TextView txtBoFangLiang;
            private ImageView imgXiangGuan;

            public MyViewHolder(View itemView) {
                super(itemView);
                txtVideoTitle = (TextView) itemView.findViewById(R.id.txtVideoTitle);
                txtFrom = (TextView) itemView.findViewById(R.id.txtFrom);
                txtBoFangLiang = (TextView) itemView.findViewById(R.id.txtBoFangLiang);
                imgXiangGuan = (ImageView) itemView.findViewById(R.id.imgXiangGuan);
            }
        }
    }

    /**
     * Opens the share panel for the current video. The title comes from videoLists.get(0), so this
     * must only run after VideoDetail has filled the list, which the share click's empty check
     * ensures.
     */
    private void showShare(String url) {

        // The share SDK is initialised here on every call, before the share object is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(videoLists.get(0).getNvc_title());
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText("陶瓷官网 推动行业向上的力量");
        // 图片的网络路径
        oks.setImageUrl("http://app.ceramics-portal.example/Images/APPWeb/b_logo.png");

        // 分享链接
        oks.setUrl(url);
        // The same URL serves as the title link, the share link and the site link.
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
        Timber.d("@@@@  url=" + url);
    }

    @Override
    public void onBackPressed() {
        // When the player library handles the back press itself (it returns true), the activity
        // stays and the player UI is reset to its clear playing state. Otherwise back works
        // normally.
        if (JCVideoPlayer.backPress()) {
            player_list_video.changeUiToPlayingClear();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause stops playback whenever the screen leaves the foreground,
        // including when the login or comment screens open.
        JCVideoPlayer.releaseAllVideos();
    }
}
