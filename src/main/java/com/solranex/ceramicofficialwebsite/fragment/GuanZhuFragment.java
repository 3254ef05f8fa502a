/*
 * Loads the users returned by the GetUserAttention endpoint into a RecyclerView and lets the
 * viewer open or act on each listed user. onCreateView wires the views and a GuanZhuAdapter over
 * guanZhuList, then calls GetUserAttention. That method posts a user id and switches between the
 * list and txtNoResult depending on the reply. A row tap opens TaRenZhanTingActivity with that
 * user's id. A tap on the row's button posts UserAttention and, on a success status, calls
 * GetUserAttention again. Fetching, refilling and reloading all go through the one guanZhuList
 * instance the adapter reads.
 */
package com.solranex.ceramicofficialwebsite.fragment;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.TaRenZhanTingActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.GetPersonalFans;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.nostra13.universalimageloader.core.ImageLoader;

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

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GuanZhuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GuanZhuFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView recyclerViewGuanZhu;
    private TextView txtNoResult;
    private GuanZhuAdapter guanZhuAdapter;
    /**
     * Holds the rows; the adapter is built on this exact instance, so refilling it in place is
     * what the list shows.
     */
    private List<GetPersonalFans> guanZhuList = new ArrayList<>();
    /**
     * Id of the user whose list is loaded; when it is null or "0` the current user's
     * BaseApplication.UserId is posted instead.
     */
    private String mParam1;
    private String mParam2;


    /**
     * Needed so the framework can re-create the fragment and hand back the arguments Bundle that
     * newInstance stored.
     */
    public GuanZhuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GuanZhuFragment.
     */
    public static GuanZhuFragment newInstance(String param1, String param2) {
        GuanZhuFragment fragment = new GuanZhuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads these back; arguments have to be set before the fragment is attached.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, which GetUserAttention treats as the signed-in
        // user.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guan_zhu, container, false);
        recyclerViewGuanZhu = (RecyclerView) view.findViewById(R.id.recyclerViewGuanZhu);
        txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);
        // The layout manager is required before rows can appear; the adapter starts empty and is
        // filled once the request returns.
        recyclerViewGuanZhu.setLayoutManager(new LinearLayoutManager(getActivity()));
        guanZhuAdapter = new GuanZhuAdapter(guanZhuList);
        recyclerViewGuanZhu.setAdapter(guanZhuAdapter);
        // Called on every view creation, so a re-created view always reloads from the server.
        GetUserAttention();
        return view;
    }

    /**
     * 获取关注列表接口
     */
    private void GetUserAttention() {
        RequestParams params = new RequestParams("http://app.ceramics.example/interface/GetUserAttention");
        Timber.d("@@@ mParam1="+mParam1);
        // Example: mParam1 "17" posts i_ui_identifier=17, while mParam1 "0" or null posts
        // BaseApplication.UserId.
        if (mParam1 != null && !"0".equals(mParam1)) {
            params.addBodyParameter("i_ui_identifier",mParam1);
        }else{
            params.addBodyParameter("i_ui_identifier",""+ BaseApplication.UserId);
        }

        // The POST runs asynchronously through xUtils; each callback path below sets the
        // visibility of both the list and txtNoResult.
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty body counts as an unreachable server: a toast is shown and the list
                // gives way to the empty-state text.
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast("无法连接服务器");
                    txtNoResult.setVisibility(View.VISIBLE);
                    recyclerViewGuanZhu.setVisibility(View.GONE);
                } else {
                    // The reply carries status, Msg and data; data is read only when status is
                    // "success".
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                        // data is a JSON array held as text; it is parsed, written back out and
                        // mapped onto GetPersonalFans beans.
                        List<GetPersonalFans> list = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), GetPersonalFans.class);

                        // The list is cleared and refilled rather than replaced, keeping a single
                        // list instance for the fragment and its adapter.
                        guanZhuList.clear();
                        guanZhuList.addAll(list);

                        // Setting a new adapter over the same list forces every row to rebind,
                        // which refreshes the labels after a reload.
                        guanZhuAdapter = new GuanZhuAdapter(guanZhuList);
                        recyclerViewGuanZhu.setAdapter(guanZhuAdapter);

                        // Zero items shows txtNoResult; any items hides it and shows the list.
                        if (list.size() > 0) {
                            txtNoResult.setVisibility(View.GONE);
                            recyclerViewGuanZhu.setVisibility(View.VISIBLE);
                        } else {
                            txtNoResult.setVisibility(View.VISIBLE);
                            recyclerViewGuanZhu.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status hides the list and shows the server's Msg, but the
                        // old contents of guanZhuList are left in place.
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerViewGuanZhu.setVisibility(View.GONE);
                        CustomToast.showToast(Msg);
                    }
                }

                Timber.d("@@  result="+result);
            }

            // A failed request hides the list, shows the empty-state text and a fixed toast, then
            // logs the exception.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                txtNoResult.setVisibility(View.VISIBLE);
                recyclerViewGuanZhu.setVisibility(View.GONE);
                CustomToast.showToast("无法连接服务器");
                Timber.d("@@  ex="+ex);
            }

            // Nothing is done on cancel or finish; the success and error paths already leave the
            // views in a final state.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点击关注
     *
     * @param Other_i_ui_identifier id of the user to follow
     */
    private void UserAttention(int Other_i_ui_identifier) {
        // Sends a form with the current user's id, BaseApplication.password and the target id to
        // UserAttention through a new OkHttpClient.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("i_ui_identifier", "" + BaseApplication.UserId)
                .add("password", BaseApplication.password)
                .add("Other_i_ui_identifier", "" + Other_i_ui_identifier)
                .build();
        Request request = new Request.Builder()
                .url("http://app.ceramics.example/interface/UserAttention")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        // The call is queued and returns at once; its result comes back in onFailure or
        // onResponse.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, so the viewer sees no change and no message.
                Timber.d("打印：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so its text is held in result for both the
                // checks and the log below.
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    // An empty reply shows the saverFail string resource.
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                } else {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    // A success status reloads the list so the rows match the server's data.
                    if (status.equals("success")) {
                        GetUserAttention();
                    } else {
                        CustomToast.showToast(Msg);
                    }
                }
                // Logged after handling, so the log shows the body whichever branch ran.
                Timber.d("打印：" + result);
            }
        });
    }

    /**
     * Builds one row per bean in the list passed in, holding that same list reference rather than
     * a copy.
     */
    class GuanZhuAdapter extends RecyclerView.Adapter<GuanZhuAdapter.MyViewHolder> {
        private List<GetPersonalFans> guanZhuList = new ArrayList<>();

        public GuanZhuAdapter(List<GetPersonalFans> guanZhuList) {
            this.guanZhuList = guanZhuList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from list_item_guanzhu, which provides the views MyViewHolder looks up.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_guanzhu, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtUseName.setText(guanZhuList.get(position).getUserName());
            // ImageLoader loads the avatar URL in the background and sets it on civImg once it is
            // ready.
            ImageLoader.getInstance().displayImage(guanZhuList.get(position).getUserTouXiang(), holder.civImg);
            // Unlike the other list's adapter, both branches here give the button a left icon and
            // the same colour and background, differing only in text and icon.
            if (guanZhuList.get(position).isBlMutuallyClose()) {
                holder.txtGuanZhu.setText("互相关注");
                holder.txtGuanZhu.setTextColor(getResources().getColor(R.color.color_txt_shen));
                holder.txtGuanZhu.setBackgroundResource(R.drawable.textview_yiguanzhu);
                Drawable nav_up = getResources().getDrawable(R.mipmap.huguanzhu);
                // setCompoundDrawables uses the drawable's current bounds, so they are sized to
                // its minimum dimensions or the icon would not be drawn.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.txtGuanZhu.setCompoundDrawables(nav_up, null, null, null);
            } else {
                holder.txtGuanZhu.setText("已关注");
                holder.txtGuanZhu.setTextColor(getResources().getColor(R.color.color_txt_shen));
                holder.txtGuanZhu.setBackgroundResource(R.drawable.textview_yiguanzhu);
                // Every property is set again in this branch because recycled holders keep
                // whatever the previous row set.
                Drawable nav_up = getResources().getDrawable(R.mipmap.my_attention_tick);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.txtGuanZhu.setCompoundDrawables(nav_up, null, null, null);
            }

            // The listeners use the position captured at bind time to pick which user a tap refers
            // to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens TaRenZhanTingActivity with the tapped user's id as the OtherUserID
                    // extra.
                    startActivity(new Intent(getActivity(), TaRenZhanTingActivity.class).putExtra("OtherUserID", guanZhuList.get(position).getUserID()));
                }
            });
            holder.txtGuanZhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts UserAttention for this row's user; the list reloads only on a success
                    // status.
                    UserAttention(guanZhuList.get(position).getUserID());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of an exception.
            return guanZhuList == null ? 0 : guanZhuList.size();
        }

        /**
         * Looks up the avatar, name and button views once per inflated row for reuse on every
         * bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtUseName;
            private TextView txtGuanZhu;
            private CircleImageView civImg;

            public MyViewHolder(View itemView) {
                super(itemView);
                civImg = (CircleImageView) itemView.findViewById(R.id.civImg);
                txtGuanZhu = (TextView) itemView.findViewById(R.id.txtGuanZhu);
                txtUseName = (TextView) itemView.findViewById(R.id.txtUseName);
            }
        }
    }


}
