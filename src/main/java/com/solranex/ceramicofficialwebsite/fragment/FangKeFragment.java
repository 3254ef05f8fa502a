/*
 * Lists the users who visited a profile, fetched by a POST to the GetUserVisitors endpoint when
 * the view is built. The profile id comes from the first argument; when that is null or "0", the
 * request falls back to BaseApplication.UserId. The reply's status decides between two outcomes:
 * filling the list with a visit count above it, or showing the no-result text with a toast. The
 * fragment and its adapter share one list object, which onSuccess clears and refills. Tapping a
 * row opens TaRenZhanTingActivity for that visitor.
 */
package com.solranex.ceramicofficialwebsite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FangKeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerViewFangKe;
    private FangKeAdapter fangKeAdapter;
    /**
     * The same list object is handed to each FangKeAdapter, so refilling it changes what the
     * adapter shows.
     */
    private List<GetPersonalFans> fangKeList = new ArrayList<>();
    private TextView txtFangWenNum;
    private LinearLayout linearLayoutFangKe;
    private TextView txtNoResult;


    public FangKeFragment() {
    }

    public static FangKeFragment newInstance(String param1, String param2) {
        FangKeFragment fragment = new FangKeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fang_ke, container, false);
        recyclerViewFangKe = (RecyclerView) view.findViewById(R.id.recyclerViewFangKe);
        txtFangWenNum = (TextView) view.findViewById(R.id.txtFangWenNum);
        linearLayoutFangKe = (LinearLayout) view.findViewById(R.id.linearLayoutFangKe);
        txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);

        recyclerViewFangKe.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the empty list, and rows appear only after the request below
        // succeeds.
        fangKeAdapter = new FangKeAdapter(fangKeList);
        recyclerViewFangKe.setAdapter(fangKeAdapter);

        //网络获取访问信息
        GetUserVisitors();

        return view;
    }


    private void GetUserVisitors() {
        RequestParams params = new RequestParams("http://app.portal.example/interface/GetUserVisitors");
        Timber.d("@@@ mParam1=" + mParam1);
        // A null or "0" argument means no other profile was given, so the request uses the
        // signed-in user's id instead. Appending "" turns that id into text.
        if (mParam1 != null && !"0".equals(mParam1)) {
            params.addBodyParameter("i_ui_identifier", mParam1);
        } else {
            params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        }
        // An empty reply, a status other than "success", and a network error all end in the same
        // view state: the list is hidden and the no-result text is shown.
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (TextUtils.isEmpty(result)) {
                    //数据为空
                    linearLayoutFangKe.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                    CustomToast.showToast("无法连接服务器");
                } else {
                    // The reply is parsed as a JSON object holding status, Msg and data. Msg is
                    // read up front so the failure branch can show it in the toast.
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {

                        String data = JSON.parseObject(result).getString("data");
                        // data holds a JSON array, and fastjson maps each element onto a
                        // GetPersonalFans.
                        List<GetPersonalFans> list = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), GetPersonalFans.class);

                        //更新适配器数据
                        fangKeList.clear();
                        fangKeList.addAll(list);
                        // A fresh adapter over the same refilled list is set, which also rebinds
                        // every row.
                        fangKeAdapter = new FangKeAdapter(fangKeList);
                        recyclerViewFangKe.setAdapter(fangKeAdapter);

                        if (list.size() > 0) {
                            linearLayoutFangKe.setVisibility(View.VISIBLE);
                            txtNoResult.setVisibility(View.GONE);
                            // The count shown is the number of rows received; for example, 5
                            // visitors give the label followed by 5.
                            txtFangWenNum.setText("累计访问量：" + fangKeList.size());
                        } else {
                            //list为空
                            linearLayoutFangKe.setVisibility(View.GONE);
                            txtNoResult.setVisibility(View.VISIBLE);
                        }


                    } else {
                        //非成功
                        linearLayoutFangKe.setVisibility(View.GONE);
                        txtNoResult.setVisibility(View.VISIBLE);
                        CustomToast.showToast(Msg);
                    }
                }
                Timber.d("@@  result=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure shows the same state and message as an empty reply, and the
                // exception is only logged.
                linearLayoutFangKe.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.VISIBLE);
                CustomToast.showToast("无法连接服务器");
                Timber.d("@@  ex=" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    class FangKeAdapter extends RecyclerView.Adapter<FangKeAdapter.MyViewHolder> {

        private List<GetPersonalFans> fangKeList = new ArrayList<>();

        public FangKeAdapter(List<GetPersonalFans> fangKeList) {
            // Replaces the initial empty list with the caller's list, so the adapter reads that
            // list directly rather than a copy made here.
            this.fangKeList = fangKeList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_fangke, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            //绑定昵称
            holder.txtUseName.setText(fangKeList.get(position).getUserName());
            //绑定头像
            ImageLoader.getInstance().displayImage(fangKeList.get(position).getUserTouXiang(), holder.civImg);
            // Keeps only the text before the first space, so a "day time" value shows just the
            // day. When there is no space, the whole string is kept.
            holder.txtTime.setText(fangKeList.get(position).getTime().split(" ")[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the visitor's id to the profile screen as the OtherUserID extra.
                    startActivity(new Intent(getActivity(), TaRenZhanTingActivity.class).putExtra("OtherUserID", fangKeList.get(position).getUserID()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return fangKeList == null ? 0 : fangKeList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView civImg;
            private TextView txtUseName;
            private TextView txtTime;


            public MyViewHolder(View itemView) {
                super(itemView);

                civImg = (CircleImageView) itemView.findViewById(R.id.civImg);
                txtUseName = (TextView) itemView.findViewById(R.id.txtUseName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            }
        }
    }

}
