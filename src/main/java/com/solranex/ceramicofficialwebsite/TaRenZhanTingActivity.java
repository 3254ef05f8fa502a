/*
 * Shows another user's page: a header with avatar, name, intro and three counts, a follow button,
 * and a list of that user's posts. onCreate reads the visited user's id and calls initView, which
 * binds views, wires clicks and starts two xUtils requests: GetUserInfo fills the header and
 * GetPersonalInformation fills the list. Toggling follow goes through OkHttp, whose callbacks run
 * off the main thread, so UserAttention posts a result code to uiHandler. uiHandler updates the
 * button and calls GetUserInfo again to refresh the counts. The inner adapter picks one of three
 * row layouts from each post's comma-separated image path string.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.GetPersonalInformation;
import com.solranex.ceramicofficialwebsite.beans.GetUserInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.http.HttpMethod;

/**
 * 他人展厅
 */
public class TaRenZhanTingActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView txtRenZheng666;
    private TextView txtJianJie;
    private TextView txtGuanZhuNum;
    private TextView txtFenSiNum;
    private TextView txtFangKeNum;
    private RecyclerView recyclerViewZhanTing;
    /**
     * Shared by the activity and every adapter it creates: GetPersonalInformation refills this
     * same object, and getItemViewType and onBindViewHolder read it directly.
     */
    private List<GetPersonalInformation> wenZhangList = new ArrayList<>();
        //RecyclerView 的 Adapter
     private TaRenZhanTingAdapter adapter ;
    private CircleImageView imglogo;
    private TextView txtname;
    /**
     * Replaced by each successful GetUserInfo response, so it always reflects the latest header
     * data.
     */
    private GetUserInfo getUserInfo;
    /**
     * Id of the user being viewed; 0 when the intent carries no "OtherUserID" extra.
     */
    private int id =0;
    private RelativeLayout relativeLayoutGuanZhu;
    private RelativeLayout relativeLayoutFenSi;
    private RelativeLayout relativeLayoutFangKe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_ren_zhan_ting);
       id = getIntent().getIntExtra("OtherUserID",0);
        Timber.d("@@@@  id="+id);
        // initView needs id set first, because it uses it to show or hide the follow button and to
        // build both requests.
        initView();
    }

    @Override
    protected void initView() {
         imglogo = (CircleImageView) findViewById(R.id.imglogo);
        txtname = (TextView) findViewById(R.id.txtname);
        txtRenZheng666 = (TextView) findViewById(R.id.txtRenZheng666);
        txtGuanZhuNum = (TextView) findViewById(R.id.txtGuanZhuNum);
        txtFenSiNum = (TextView) findViewById(R.id.txtFenSiNum);
        txtFangKeNum = (TextView) findViewById(R.id.txtFangKeNum);
        txtJianJie = (TextView) findViewById(R.id.txtJianJie);
        imgBack = (ImageView) findViewById(R.id.imgBack);


        relativeLayoutGuanZhu = (RelativeLayout) findViewById(R.id.relativeLayoutGuanZhu);
        relativeLayoutFenSi = (RelativeLayout) findViewById(R.id.relativeLayoutFenSi);
        relativeLayoutFangKe = (RelativeLayout) findViewById(R.id.relativeLayoutFangKe);

        recyclerViewZhanTing = (RecyclerView) findViewById(R.id.recyclerViewZhanTing);

        //实例化一个LinearLayoutManager的对象
        recyclerViewZhanTing.setLayoutManager(new LinearLayoutManager(this));
        //对 RecyclerView 的适配器进行初始化
        adapter = new TaRenZhanTingAdapter(wenZhangList);
        //对RecyclerView进行设置 适配器Adapter
        recyclerViewZhanTing.setAdapter(adapter);




        // Closes this screen and returns to the previous one.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A logged-in viewer toggles follow state on the server; anyone else is sent to
        // LoginActivity instead.
        txtRenZheng666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    UserAttention();
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });


        // 查看自己的展厅时不显示关注按钮
        if (id==BaseApplication.UserId){
            // Viewing your own page hides the follow button. This compares the intent id with the
            // logged-in UserId, so the default id 0 only matches if UserId is also 0.
            txtRenZheng666.setVisibility(View.GONE);
        }else {
            txtRenZheng666.setVisibility(View.VISIBLE);
        }
        // Both requests run in parallel with no ordering between them, since one fills the header
        // and the other fills the list.
        GetUserInfo();
        GetPersonalInformation();



        // The three count areas all open SheJiaoActivity with the same id. Only "type" differs: 1
        // here, 2 for the second area, 3 for the third. Each requires login.
        relativeLayoutGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    bundle.putInt("id",id);
                    openActivity(SheJiaoActivity.class,bundle);
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });

        relativeLayoutFenSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putInt("id",id);
                    openActivity(SheJiaoActivity.class,bundle);
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });


        relativeLayoutFangKe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",3);
                    bundle.putInt("id",id);
                    openActivity(SheJiaoActivity.class,bundle);
                }else {
                    openActivity(LoginActivity.class);
                }


            }
        });
    }

    /**
     * Created in a field initializer on the main thread, so it uses the main looper and can touch
     * views for the background OkHttp callbacks.
     */
    public Handler uiHandler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {

            // Codes come from UserAttention: 0 is unfollowed, 1 is followed, 2 is a server error
            // text in obj, and 3 is a network or empty-response failure.
            switch (msg.what) {

                // After unfollowing, the button returns to "关注" and the header is reloaded so the
                // fan count matches the server.
                case 0:
                    CustomToast.showToast("取消成功");
                    txtRenZheng666.setText("关注");
                    GetUserInfo();
                    break;
                // After following, the button shows "已关注" and the header is reloaded, as in case
                // 0.
                case 1:

                    CustomToast.showToast("关注成功");
                    txtRenZheng666.setText("已关注");
                    GetUserInfo();
                    break;
                // obj holds the server's Msg string, set only on this path.
                case 2:
                    String Msg = (String)msg.obj;
                    CustomToast.showToast(Msg);
                    break;
                // Shows the generic failure text from resources.
                case 3:
                    Toast.makeText(TaRenZhanTingActivity.this,getResources().getString(R.string.saverFail),Toast.LENGTH_SHORT).show();
                    break;

            }
            // Returning false leaves the message unconsumed, but no other handler is set, so
            // nothing further happens.
            return false;
        }
    });

    /**
     * 关注或取消关注
     */
    private void UserAttention(){
        // A new client is built on every click. The request is a toggle: the server decides
        // whether this call follows or unfollows, based on the current state.
        OkHttpClient okHttpClient = new OkHttpClient();

        // Sends the logged-in user's id and password, plus the visited id as the target.
        RequestBody body = new FormBody.Builder().add("i_ui_identifier",""+ BaseApplication.UserId)
                .add("password", BaseApplication.password)
                .add("Other_i_ui_identifier",""+id)
                .build();

        final Request request = new Request.Builder().url("http://api.portal.example/interface/UserAttention").post(body).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp worker
        // thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure maps to code 3.
                Message tempMsg = uiHandler.obtainMessage();
                tempMsg.what = 3;
                uiHandler.sendMessage(tempMsg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into result before logging and
                // parsing.
                String result = response.body().string();// 服务器返回的json数据
                Message tempMsg = uiHandler.obtainMessage();
                Timber.d("打印：" + result);
                Timber.d("打印：" + response.code());
                // Only HTTP 200 is parsed; any other status falls through to code 3.
                if (response.code() == 200) {

                    // 解析json数据(fastjson)
                    if (TextUtils.isEmpty(result)) {
                        tempMsg.what = 3;

                    } else {

                        // 解析json， 并且将数据封装到MSG数据内部
                        String status = JSON.parseObject(result).getString(
                                "status");
                        String Msg = JSON.parseObject(result).getString(
                                "Msg");

                        // On success, the exact Msg text decides the code. "取消成功" gives 0 and
                        // "关注成功" gives 1.
                        if (status.equals("success")) {
                            if ("取消成功".equals(Msg)){
                                tempMsg.what = 0;
                            }else  if ("关注成功".equals(Msg)){
                                tempMsg.what = 1;
                            }


                        } else {
                            // On a non-success status, the server's message is forwarded for
                            // display.
                            tempMsg.what = 2;
                            tempMsg.obj = Msg;
                        }

                    }
                } else {
                    tempMsg.what = 3;
                }
                // Exactly one message is sent per response, whichever branch set its code.
                uiHandler.sendMessage(tempMsg);

            }
        });
    }



    /**
     * 他人的个人中心
     */
    private void GetUserInfo() {
        // Loads the header for the visited user. Both ids are sent, so the response can report
        // whether the current viewer follows them.
        String url = "http://api.portal.example/interface/GetUserInfo";
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.addBodyParameter("i_ui_identifier", ""+ BaseApplication.UserId);
        params.addBodyParameter("VisitedUserID", ""+id);

        org.xutils.x.http().request(HttpMethod.POST, params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));

                } else {
                    String status = JSON.parseObject(result).getString(
                            "status");
                    String Msg = JSON.parseObject(result).getString(
                            "Msg");
                    if (status.equals("success")) {

                        String data = JSON.parseObject(result).getString(
                                "data");
                        getUserInfo = new GetUserInfo();
                        // The "data" field is parsed a second time into the bean; the empty
                        // instance made on the line above is discarded.
                        getUserInfo = JSON.parseObject(data, GetUserInfo.class);

                            // Counts are wrapped in parentheses, so a follow count of 5 displays
                            // as "(5)".
                            txtGuanZhuNum.setText("("+getUserInfo.getGuanzhuNum()+")");
                            txtFenSiNum.setText("("+getUserInfo.getFensiNum()+")");
                            txtFangKeNum.setText("("+getUserInfo.getFangke()+")");


                        // The avatar URL is used as returned, without the host prefix the list
                        // rows add to image paths.
                        Glide.with(TaRenZhanTingActivity.this)
                                .load(getUserInfo.getHead_image())
                                .into(imglogo);
                        txtname.setText(getUserInfo.getName());
                        txtJianJie.setText(getUserInfo.getRzJianJie());
                        // Restores the button text from server state. This keeps the button
                        // correct on first load and after every toggle.
                        if (getUserInfo.isIs_Guanzhu()){
                            txtRenZheng666.setText("已关注");
                        }else {
                            txtRenZheng666.setText("关注");
                        }
                    } else {
                        CustomToast.showToast(Msg);
                    }
                }
                // Logged on every success callback, including the empty-result and error-status
                // paths.
                Timber.d("@@@  result="+result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Failures are only logged here; the header keeps its previous contents.
                Timber.d("@@@  ex="+ex);
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

    }

    private void  GetPersonalInformation(){

        String url = "http://api.portal.example/interface/GetPersonalInformation";
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        // Posts are requested for the visited id, not the viewer's, with fixed "type" and "state"
        // values of "1".
        params.addBodyParameter("i_ui_identifier", ""+ id);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("state", "1");

        org.xutils.x.http().request(HttpMethod.POST, params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@  result="+result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));

                } else {
                    String status = JSON.parseObject(result).getString(
                            "status");
                    String Msg = JSON.parseObject(result).getString(
                            "Msg");
                    if (status.equals("success")) {

                        String data = JSON.parseObject(result).getString(
                                "data");
                        // data must be a JSON array; it is re-serialized and then bound to the
                        // bean class.
                        List<GetPersonalInformation> list = JSON.parseArray(JSONArray.parseArray(data).toJSONString(),GetPersonalInformation.class);
                        // Clearing and refilling in place keeps the same list instance the adapter
                        // reads, instead of swapping in a new one.
                        wenZhangList.clear();
                        wenZhangList.addAll(list);
                        // A fresh adapter is attached rather than notifying the old one, which
                        // forces a full rebind of every row.
                        adapter = new TaRenZhanTingAdapter(wenZhangList);
                        recyclerViewZhanTing.setAdapter(adapter);
                    } else {
                        CustomToast.showToast(Msg);
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Timber.d("@@  ex="+ex);
                // Unlike the header request, a list failure is shown to the user as a toast.
                CustomToast.showToast(getResources().getString(R.string.saverFail));
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    //RecyclerView 的 Adapter
    //在内部定义三种不同的ViewType（即三个不同的布局）：无图、多图、单图
    class TaRenZhanTingAdapter extends RecyclerView.Adapter<TaRenZhanTingAdapter.MyViewHolder> {

        /**
         * Receives the activity's wenZhangList in both places it is constructed, so it is the same
         * list that getItemViewType and onBindViewHolder read.
         */
        private List<GetPersonalInformation> taRenList = new ArrayList<>();

        public TaRenZhanTingAdapter(List<GetPersonalInformation>taRenList) {
            this.taRenList = taRenList;

        }

        @Override
        public int getItemViewType(int position) {
            // Picks a layout from the image path string. Null, empty or the literal "null" gives 1
            // (no image); a comma after index 0 gives 2 (several images); anything else gives 3
            // (one image). Example: "/a.jpg,/b.jpg" has its comma at 6, so it is type 2; "/a.jpg"
            // has none, so it is type 3.
            return wenZhangList.get(position).getImages_array() == null || wenZhangList.get(position).getImages_array().length() < 1|| "null".equals(wenZhangList.get(position).getImages_array())? 1 :(wenZhangList.get(position).getImages_array().indexOf(",")> 0 ? 2 : 3);
        }

        // 创建ViewHolder， 在onCreateViewHolder中，创建ViewHolder中要传入的对象。
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            MyViewHolder holder ;
            // viewType is also passed into the holder, so it looks up only the image views that
            // this layout contains.
            if (viewType == 1) {
                // LayoutInflater.from()的inflate()解析布局，第二个参数是该布局的父布局。
                View view = LayoutInflater.from(TaRenZhanTingActivity.this).inflate(R.layout.list_item_on_image, parent, false);

                // 把view 和 viewType填入自定义MyViewHolder
                holder = new MyViewHolder(view,  viewType);
            } else if (viewType == 2) {

                View view = LayoutInflater.from(TaRenZhanTingActivity.this).inflate(R.layout.list_item_more_image, parent, false);

                holder = new MyViewHolder(view,  viewType);
            } else {

                View view = LayoutInflater.from(TaRenZhanTingActivity.this).inflate(R.layout.list_item_one_image, parent, false);

                holder = new MyViewHolder(view,  viewType);
            }
            return holder;
        }

        // 绑定数据， 在onBindViewHolder中，对ViewHolder中传递进来的对象进行处理。
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Text fields exist in every layout and are bound for each row. The pinned label is
            // shown or hidden on every bind because holders are reused.
            holder.txttitle.setText(wenZhangList.get(position).getTitle());
            holder.txttime.setText(wenZhangList.get(position).getTime());
            holder.txtsource.setText(wenZhangList.get(position).getSource());
            if (wenZhangList.get(position).isPersonal_set_top()){
                holder.txtZhiDing.setVisibility(View.VISIBLE);
            }else {
                holder.txtZhiDing.setVisibility(View.GONE);
            }
            // The type is recomputed from the current row, matching the layout that
            // onCreateViewHolder inflated for it.
            if(getItemViewType(position) == 2){
                // Splitting drops trailing empty parts, so "/a.jpg,/b.jpg,/c.jpg,/d.jpg" loads
                // only the first three. Each path is prefixed with the host.
                if (wenZhangList.get(position).getImages_array().split(",").length>2){
                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[0])
                            .into(holder.imgleft);

                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[1])
                            .into(holder.imgcenter);

                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[2])
                            .into(holder.imgright);
                }else if (wenZhangList.get(position).getImages_array().split(",").length>1){
                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[0])
                            .into(holder.imgleft);

                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[1])
                            .into(holder.imgcenter);
                    // With two paths, the third slot is cleared so a recycled holder does not keep
                    // an image from an earlier row.
                    Glide.clear(holder.imgright);
                }else if (wenZhangList.get(position).getImages_array().split(",").length>0){
                    // Reached when the string is type 2 but splits to one part, e.g. "/a.jpg,"
                    // gives length 1. The center and right slots are cleared.
                    Glide.with(TaRenZhanTingActivity.this)
                            .load("http://api.portal.example"+wenZhangList.get(position).getImages_array().split(",")[0])
                            .into(holder.imgleft);
                    Glide.clear(holder.imgcenter);
                    Glide.clear(holder.imgright);
                }

            }else if (getItemViewType(position) == 3){

                // A type 3 string has no comma, so the whole string is treated as one path.
                Glide.with(TaRenZhanTingActivity.this)
                        .load("http://api.portal.example"+wenZhangList.get(position).getImages_array())
                        .into(holder.imgPhoto);
            }



        }

        // 获取数据的数量
        @Override
        public int getItemCount() {
            // Reports the size of the list passed to the constructor, which is the same list the
            // bind methods index.
            return taRenList == null ? 0 : taRenList.size();
        }

        // 自定义MyViewHolder，把需要实例化的控件，放在MyViewHolder的内部进行实例化。
        class MyViewHolder extends RecyclerView.ViewHolder {

            private MyTextView txttitle;
            private TextView txttime;
            private TextView txtsource;
            private TextView txtZhiDing;
            private ImageView imgPhoto;
            //左边，中间，右边图标
            private ImageView imgleft;
            private ImageView imgcenter;
            private ImageView imgright;

            /**
             * Lookups for ids absent from the inflated layout are skipped by viewType, so the
             * image fields for other row types stay null.
             */
            public MyViewHolder(View itemView,int viewType) {
                super(itemView);

                txtZhiDing = (TextView)itemView.findViewById(R.id.txtZhiDing);
                txttitle = (MyTextView)itemView.findViewById(R.id.txttitle);
                txtsource = (TextView)itemView.findViewById(R.id.txtsource);
                txttime = (TextView)itemView.findViewById(R.id.txttime);

                // Type 1 rows have no image views, so none are looked up.
                if(viewType == 2){//多张图片
                    imgleft = (ImageView)itemView.findViewById(R.id.imgleft);
                    imgcenter = (ImageView)itemView.findViewById(R.id.imgcenter);
                    imgright = (ImageView)itemView.findViewById(R.id.imgright);

                } else if (viewType == 3){ //一张图片
                    imgPhoto = (ImageView)itemView.findViewById(R.id.imgPhoto);
                }



            }


        }
    }

}
