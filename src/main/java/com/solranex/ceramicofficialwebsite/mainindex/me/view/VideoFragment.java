/*
 * Shows a paged list of videos fetched from a remote interface in a pull-to-refresh RecyclerView,
 * and lets a logged-in user toggle a collection state and a praise on each item. onCreateView
 * builds the adapter around one shared videoLists and calls VideoList for the first page. The
 * refresh listener sets CurrentPage and isRefresh before each later call, and the success callback
 * reads isRefresh to decide between replacing and appending. Tapping the collect icon first asks
 * CheckCollectionInfo for the current state, which then calls CancelCollect or CollectionInfo;
 * tapping the praise label calls Praise directly. Each of these callbacks writes its result into
 * both the tapped view and the VideoList item, so a later rebind of that row shows the same state.
 */
package com.solranex.ceramicofficialwebsite.mainindex.me.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.VideoList;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the argument bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerViewVideo;
    /**
     * Page number sent with each list request, starting at 1: pull down resets it to 1, pull up
     * adds one, and onError takes one back when it is above 1.
     */
    private int CurrentPage =1;
    /**
     * Number of items asked for per page; a reply with fewer items than this is taken as the last
     * page and turns load-more off.
     */
    private int PageSize =10;
    /**
     * The same list instance is handed to MyAdapter, so clearing or appending here and then
     * calling notifyDataSetChanged is how new pages reach the screen.
     */
    private List<VideoList> videoLists;
    private MyAdapter adapter;
    private MaterialRefreshLayout mrlRefresh;
    /**
     * Set before each list request and read in its success callback: true clears the list before
     * adding, false appends. It starts false, which is harmless on the first load because the list
     * is still empty.
     */
    private  boolean isRefresh =false;

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance(String param1, String param2) {
        // The strings travel through setArguments, so they come back when the system recreates the
        // fragment through the empty constructor.
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the constructor rather than
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_video, container, false);
        recyclerViewVideo = (RecyclerView)view.findViewById(R.id.recyclerViewVideo);
        mrlRefresh = (MaterialRefreshLayout)view.findViewById(R.id.mrlRefresh);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new empty list and adapter are made each time the view is inflated; the VideoList call
        // at the end of this method fills them.
        videoLists = new ArrayList<>();
        adapter = new MyAdapter(videoLists);
        recyclerViewVideo.setAdapter(adapter);
        mrlRefresh.setProgressColors(new int[]{getResources().getColor(R.color.color_red)});
        // Load-more starts enabled; the success callback turns it off once a short page arrives,
        // and onRefresh turns it on again.
        mrlRefresh.setLoadMore(true);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull down restarts from page one and marks the reply to replace the list rather
                // than extend it. Load-more is enabled again because an earlier short page may
                // have turned it off.
                CurrentPage =1;
                isRefresh =true;
                mrlRefresh.setLoadMore(true);
                VideoList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Pull up asks for the next page: after pages 1 and 2 of 10 items each,
                // CurrentPage becomes 3 and the returned items are appended as rows 21 to 30.
                CurrentPage++;
                isRefresh =false;
                VideoList();
            }

        });
        // The first load runs with CurrentPage 1 and isRefresh false, so it appends into the empty
        // list.
        VideoList();
        return view;
    }
    private void  VideoList() {
        // Posts CurrentPage, PageSize and BaseApplication.UserId as form fields. The JSON reply
        // carries status, Msg and data, and only status "success" changes the list. Both
        // finishRefresh and finishRefreshLoadMore are called on every outcome because nothing
        // records which gesture started the request.
        RequestParams params = new RequestParams("http://app.site.example/interface/VideoList");
        params.addBodyParameter("CurrentPage",CurrentPage+"");
        params.addBodyParameter("PageSize",PageSize+"");
        params.addBodyParameter("i_ui_inentifier",BaseApplication.UserId+"");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has been detached, and getResources() on
                // a detached fragment throws, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    // The same result string is parsed once for each of the three fields it reads.
                    String status = JSON.parseObject(result).getString("status");     //判断状态码

                    String Msg = JSON.parseObject(result).getString("Msg");
                    String  data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        // data is parsed as a JSON array, written back to text and mapped to
                        // VideoList objects.
                        List<VideoList> lists = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), VideoList.class);
                        if(isRefresh){
                            videoLists.clear();
                        }
                        videoLists.addAll(lists);
                        mrlRefresh.finishRefresh();
                        mrlRefresh.finishRefreshLoadMore();
                       // A short page ends paging. With PageSize 10, a page of 7 turns load-more
                       // off. A page of exactly 10 leaves it on, so the next pull up may fetch an
                       // empty page, which adds nothing and then turns it off.
                       if (lists.size()<PageSize){
                           mrlRefresh.setLoadMore(false);
                       }
                        // A full data-set change is signalled because a refresh clears the whole
                        // list, not just a range.
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(Msg);
                        mrlRefresh.finishRefresh();
                        mrlRefresh.finishRefreshLoadMore();
                    }
                } else {
                    // An empty body counts as a failure and shows the generic saverFail string
                    // instead of a server message.
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                    mrlRefresh.finishRefresh();
                    mrlRefresh.finishRefreshLoadMore();
                }
                Timber.d("@@@@@  "+result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                // a failed next page is asked for again by the next pull up
                if (CurrentPage > 1) {
                    CurrentPage--;
                }
                // The list is left unchanged, and both finish calls stop whichever spinner is
                // running. On a failed refresh CurrentPage is already 1, so it stays 1.
                CustomToast.showToast(getResources().getString(R.string.saverFail));
                mrlRefresh.finishRefresh();
                mrlRefresh.finishRefreshLoadMore();
                Timber.d("@@@@@  "+ex);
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
     *  false 未收藏
     */
    private void CheckCollectionInfo(final ImageView imageView, final int mi_id, final VideoList video) {
        // Asks the server whether this user has collected item mi_id and then acts as a toggle:
        // "true" in data's isCollection leads to CancelCollect, any other value to CollectionInfo.
        // The same icon and item are passed on so that the second request can update them. Toasts
        // here use BaseApplication.instance rather than the fragment's resources.
        RequestParams params = new RequestParams("http://app.site.example/interface/CheckCollectionInfo");

        params.addBodyParameter("password", BaseApplication.password);

        params.addParameter("i_ui_identifier", BaseApplication.UserId);

        params.addParameter("mi_id",mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");     //判断状态码
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        String isCollection=JSON.parseObject(data).getString("isCollection");
                        // The value is read with getString, so a JSON boolean true and the string
                        // "true" both match here.
                        if(isCollection.equals("true")){
                            CancelCollect(imageView,mi_id,video);
                        }else{
                            CollectionInfo(imageView,mi_id,video);
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@"+result);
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
     *  添加收藏
     */
    private void CollectionInfo(final ImageView imageView, int mi_id, final VideoList video) {
        // Adds the item to the user's collection. On success, the icon becomes shoucang1 and the
        // item's collect flag becomes true, so onBindViewHolder draws the same icon after
        // scrolling.
        RequestParams params = new RequestParams("http://app.site.example/interface/CollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id",mi_id);
        params.addParameter("sourse",1);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");     //判断状态码
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        imageView.setImageResource(R.mipmap.shoucang1);
                        video.setCollect(true);
                        CustomToast.showToast("添加收藏");
                    } else {
                        // A non-success status puts back shoucang2, the icon onBindViewHolder uses
                        // for an item that is not collected.
                        imageView.setImageResource(R.mipmap.shoucang2);
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@"+"添加收藏"+result);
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
     *  取消收藏
     */
    private void CancelCollect(final ImageView imageView, int mi_id, final VideoList video) {
        // Removes the item from the user's collection, mirroring CollectionInfo. Success sets
        // shoucang2 and the collect flag to false.
        RequestParams params = new RequestParams("http://app.site.example/interface/CancelCollect");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id",mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");     //判断状态码

                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        imageView.setImageResource(R.mipmap.shoucang2);
                        video.setCollect(false);
                        CustomToast.showToast("取消成功");
                    } else {
                        // A non-success status restores shoucang1, the collected icon, and also
                        // shows the generic failure toast.
                        imageView.setImageResource(R.mipmap.shoucang1);
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@"+"取消收藏"+result);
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
     *  点赞
     */
    private void  Praise(final TextView textView, int mi_id, final VideoList video) {
        // Sends type "1" and the item id as data_id. The client does not choose between adding and
        // removing a praise: it shows whatever praiseNum and isPraise the reply carries, both on
        // the label and in the item.
        RequestParams params = new RequestParams("http://app.site.example/interface/Praise");
        params.addBodyParameter("password", BaseApplication.password);
        params.addBodyParameter("type", "1");
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("data_id",mi_id);
        // the request parameters carry the password, so only the data id is logged
        Timber.d("打印："+"data_id="+mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This guard is needed because the success path below uses getResources() for the
                // drawables.
                if (!isAdded()) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");     //判断状态码
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String  data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        String praiseNum =JSON.parseObject(data).getString("praiseNum");
                        boolean isPraise =JSON.parseObject(data).getBoolean("isPraise");
                        textView.setText(praiseNum);
                        // The label gets the count as text, while the item stores it through
                        // getIntValue; for praiseNum "12", the label shows 12 and dianzanNum
                        // becomes 12.
                        video.setDianzanNum(JSON.parseObject(data).getIntValue("praiseNum"));
                        video.setPraise(isPraise);
                        if(isPraise){
                            Drawable drawable= getResources().getDrawable(R.mipmap.zan1);
                            // setCompoundDrawables draws nothing without bounds, so the bounds are
                            // set to the drawable's minimum size before it is placed at the left
                            // of the label.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable,null,null, null);
                        }else{
                            Drawable drawable= getResources().getDrawable(R.mipmap.zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable,null,null, null);
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("打印："+result);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@"+throwable.toString());
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Binds rows from the fragment's shared list. As an inner class, it calls the fragment's
     * getActivity, getResources, startActivity and request methods directly.
     */
    class  MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{
        private List<VideoList> videoLists = new ArrayList<>();
        public MyAdapter( List<VideoList> videoLists) {
            // The constructor replaces the field's initial empty list with the fragment's own
            // list, so the adapter always reads the list the fragment changes.
            this.videoLists = videoLists;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_video, parent, false);
            return new MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
                holder.txtTitle.setText(videoLists.get(position).getTitle());     //标题
                holder.txtFrom.setText(videoLists.get(position).getSource());     //来源
                videoLists.get(position).getSource();     //来源
                // Shows the play count with the fixed suffix appended.
                holder.txtBoFang.setText(videoLists.get(position).getBofangNum()+"次播放");  //播放次数
                holder.txtFaTime.setText(videoLists.get(position).getTime());     //发布时间
                // Joining with an empty string turns the count into a String before it is passed
                // to setText.
                holder.txtItemComment.setText(""+videoLists.get(position).getPinglunNum());  //评论
                holder.txtItemZan.setText(""+videoLists.get(position).getDianzanNum());  //赞
          //收藏图标
                if(videoLists.get(position).isCollect()){
                    holder.imgCollect.setImageResource(R.mipmap.shoucang1);
                }else{
                    holder.imgCollect.setImageResource(R.mipmap.shoucang2);
                }
          //点赞
                if(videoLists.get(position).isPraise()){
                    Drawable drawable= getResources().getDrawable(R.mipmap.zan1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.txtItemZan.setCompoundDrawables(drawable,null,null, null);
                }else{
                    Drawable drawable= getResources().getDrawable(R.mipmap.zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.txtItemZan.setCompoundDrawables(drawable,null,null, null);
                }
            // The length label is shown or hidden on every bind because a recycled holder keeps
            // the previous row's visibility.
            if (videoLists.get(position).getNvc_file_length()!=null){
                holder.txtTime.setText(videoLists.get(position).getNvc_file_length());
                holder.txtTime.setVisibility(View.VISIBLE);
            }else{
                holder.txtTime.setVisibility(View.GONE);
            }
            // Sizes the image from the screen width: w is that width minus dp2px of 0, and the
            // height is 0.563 of w. On a 1080 px screen this gives 1080 by (int)(608.04) = 608.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgVideo.getLayoutParams();  //设置图片宽高度跟据屏幕的宽度定
            int w = DisplayUtils.getScreenWidthPixels(getActivity()) - DisplayUtils.dp2px(getActivity(), 0.0F);
            layoutParams.height = (int) (w * 0.563);
            layoutParams.width = w;
            holder.imgVideo.setLayoutParams(layoutParams);
            // The item's image path is appended to the site prefix to form the URL Glide loads.
            Glide.with(getActivity()).load("http://app.site.example"+videoLists.get(position).getImages_array()).into(holder.imgVideo);
            // Listeners are set again on each bind and capture the position passed to this bind.
            holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {   //id  item点击跳转
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the item's id and title.
                    startActivity(new Intent(getActivity(), VideoDetialWedActivity.class).putExtra("id",videoLists.get(position).getI_mi_identifier()).putExtra("title",videoLists.get(position).getTitle()));
                }
            });
            holder.txtItemComment.setOnClickListener(new View.OnClickListener() {     //item评论
                @Override
                public void onClick(View v) {
                    // Opens the same detail screen with the extra "show" also set to "show".
                    startActivity(new Intent(getActivity(), VideoDetialWedActivity.class).putExtra("id",videoLists.get(position).getI_mi_identifier()).putExtra("show","show").putExtra("title",videoLists.get(position).getTitle()));
                }
            });
            holder.imgCollect.setOnClickListener(new View.OnClickListener() {       //收藏
                @Override
                public void onClick(View v) {
                    // A tap while logged out opens LoginActivity and sends no request.
                    if(BaseApplication.isLogin){
                        // Passes the holder's icon and the item itself, so the toggle's result
                        // lands on both.
                        CheckCollectionInfo(holder.imgCollect,videoLists.get(position).getI_mi_identifier(),videoLists.get(position));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            holder.txtItemZan.setOnClickListener(new View.OnClickListener() {      //点赞
                @Override
                public void onClick(View v) {
                    if(BaseApplication.isLogin){
                        // As with collecting, the label and the item are passed together so that
                        // Praise can update the count, the drawable and the flags in one place.
                        Praise(holder.txtItemZan,videoLists.get(position).getI_mi_identifier(),videoLists.get(position));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // Reports 0 rows when there is no list, so the adapter never reads a null list.
            return videoLists == null ? 0 : videoLists.size();
        }
        /**
         * Looks up each row's views once, when the row is inflated, so that rebinding only sets
         * their values.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTitle,txtBoFang,txtFrom,txtFaTime,txtItemZan,txtItemComment,txtTime;
            private ImageView imgVideo,imgCollect;
            private LinearLayout linearLayoutItem;
            public MyViewHolder(View itemView) {
                super(itemView);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtBoFang = (TextView)itemView.findViewById(R.id.txtBoFang);
                txtTime = (TextView)itemView.findViewById(R.id.txtTime);
                txtFrom = (TextView)itemView.findViewById(R.id.txtFrom);
                txtFaTime = (TextView)itemView.findViewById(R.id.txtFaTime);
                txtItemZan = (TextView)itemView.findViewById(R.id.txtItemZan);
                txtItemComment = (TextView)itemView.findViewById(R.id.txtItemComment);
                imgVideo = (ImageView)itemView.findViewById(R.id.imgVideo);
                imgCollect = (ImageView)itemView.findViewById(R.id.imgCollect);
                linearLayoutItem = (LinearLayout)itemView.findViewById(R.id.linearLayoutItem);
            }
        }
    }
}
