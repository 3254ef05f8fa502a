/*
 * Shows the signed-in user's own published videos as a vertical list, gated on the verification
 * state held in static fields of BaseApplication. onCreateView binds the views and attaches a
 * ShiPinAdapter over the shared shipinList. onResume then picks the panel matching RzState and
 * RzName; when verified, it calls GetPersonalInformation, which posts a request, refills
 * shipinList and attaches a fresh adapter. Each row's edit icon opens a popup whose pin and delete
 * actions post to the server and, on success, call GetPersonalInformation again. Every network
 * callback that touches views or resources first returns early when isAdded() is false.
 */
package com.solranex.ceramicofficialwebsite.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.ComRenZhengActivity;
import com.solranex.ceramicofficialwebsite.FaBuVideoActivity;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseFragment;
import com.solranex.ceramicofficialwebsite.beans.VideoList2;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人的时间轴  视频的Fragment
 */
public class ShiPinFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate; they stay null when the fragment was built
     * with the plain constructor.
     */
    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerViewShiPin;
    private RelativeLayout relativeLayoutHasContent;
    private RelativeLayout relativeLayoutNoContent;
    private RelativeLayout relativeLayoutNoRenZheng;
    private TextView txtNoRenZheng;
    private TextView txtFaBuWenZhang;
    private TextView txtFaBu;
    private TextView txtGoRenZheng;
    private ImageView img_renzheng;
    /**
     * Unlike the other views, this one is looked up in the hosting activity's layout; the row
     * popup is shown as a drop-down anchored to it.
     */
    private LinearLayout linearLayoutTitle;
    private TextView txtFaBuShiPin;
    private ShiPinAdapter shiPinAdapter;
    /**
     * Backing list shared by reference with every ShiPinAdapter created here;
     * GetPersonalInformation clears and refills this same instance rather than replacing it.
     */
    private List<VideoList2> shipinList = new ArrayList<>();

    /**
     * Android re-creates fragments through a public no-argument constructor, so values travel in
     * the arguments bundle set by newInstance.
     */
    public ShiPinFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShiPinFragment.
     */
    public static ShiPinFragment newInstance(String param1, String param2) {
        // Arguments stored with setArguments are kept when the framework re-creates the fragment,
        // which plain fields would not survive.
        ShiPinFragment fragment = new ShiPinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no bundle was set, so the guard keeps onCreate from failing
        // for instances made without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shi_pin, container, false);
        recyclerViewShiPin = (RecyclerView) view.findViewById(R.id.recyclerViewShiPin);
        relativeLayoutHasContent = (RelativeLayout) view.findViewById(R.id.relativeLayoutHasContent);
        relativeLayoutNoContent = (RelativeLayout) view.findViewById(R.id.relativeLayoutNoContent);
        relativeLayoutNoRenZheng = (RelativeLayout) view.findViewById(R.id.relativeLayoutNoRenZheng);
        txtNoRenZheng = (TextView) view.findViewById(R.id.txtNoRenZheng);
        txtFaBuWenZhang = (TextView) view.findViewById(R.id.txtFaBuWenZhang);
        txtFaBu = (TextView) view.findViewById(R.id.txtFaBu);
        txtGoRenZheng = (TextView) view.findViewById(R.id.txtGoRenZheng);
        img_renzheng = (ImageView) view.findViewById(R.id.img_renzheng);
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);
        txtFaBuShiPin = (TextView) view.findViewById(R.id.txtFaBuShiPin);

        // The adapter is attached right away over the still-empty list, so the RecyclerView has an
        // adapter before any data arrives.
        recyclerViewShiPin.setLayoutManager(new LinearLayoutManager(getActivity()));
        shiPinAdapter = new ShiPinAdapter(shipinList);
        recyclerViewShiPin.setAdapter(shiPinAdapter);


        txtGoRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A userType of 2 leads to the personal verification screen; every other value
                // leads to the company verification screen.
                if (BaseApplication.userType == 2) {
                    //个人认证
                    startActivity(new Intent(getActivity(), GeRenRenZhengActivity.class));
                } else {
                    //企业认证
                    startActivity(new Intent(getActivity(), ComRenZhengActivity.class));
                }
            }
        });
        // This button and txtFaBu open the publishing screen with no "id" extra, unlike the
        // popup's edit action, which passes the row's id.
        txtFaBuShiPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FaBuVideoActivity.class);
            }
        });
        txtFaBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FaBuVideoActivity.class);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so verification done in another screen shows up on return. RzState
        // 1 shows the content and fetches the list. RzState 0 with an empty RzName is the
        // unverified prompt. RzState 0 with a name is under review. RzState 2 is rejected. Any
        // other value leaves all visibilities as they were.
        if (BaseApplication.RzState == 1) {
            //已经认证通过，展示内容
            relativeLayoutNoRenZheng.setVisibility(View.GONE);
            relativeLayoutHasContent.setVisibility(View.VISIBLE);

            //获取发布的时间轴
            GetPersonalInformation();

        } else if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
            //还没有认证时提示认证
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            txtGoRenZheng.setVisibility(View.VISIBLE);
            img_renzheng.setVisibility(View.VISIBLE);

        } else if (BaseApplication.RzState == 0 && !TextUtils.isEmpty(BaseApplication.RzName)) {
            //认证信息未通过的时即（认证资料填写完成但未审核通过）提示您的认证信息正在审核，请耐心等待
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            // Only the under-review and rejected branches set this text; the unverified branch
            // leaves the layout's text or whatever a previous resume set.
            txtNoRenZheng.setText("您的认证信息正在审核，请耐心等待");
            // While under review, the button and icon are hidden, so only the message remains; the
            // rejected branch shows them again so the user can re-apply.
            txtGoRenZheng.setVisibility(View.GONE);
            img_renzheng.setVisibility(View.GONE);

        } else if (BaseApplication.RzState == 2) {
            //审核不通过
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            txtNoRenZheng.setText("您的认证信息审核未通过，请重新认证");
            txtGoRenZheng.setVisibility(View.VISIBLE);
            img_renzheng.setVisibility(View.VISIBLE);
        }
    }

    private void GetPersonalInformation() {
        // Asks for page 1 with a pagenum of 99999 in a single request; no other page is ever
        // requested.
        RequestParams params = new RequestParams("http://app.portal.example/interface/GetPersonalInformation");
        // Concatenating with "" turns the id into the string form the body parameter needs.
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("type", "2");
        params.addBodyParameter("Page", "1");
        params.addBodyParameter("pagenum", "99999");

        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                // The response can arrive after the fragment has left its activity; getResources()
                // and the view updates below need it attached, so the callback stops there.
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@  result=" + result);
                // An empty body gets the generic failure string instead of being parsed.
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                } else {
                    // The body must be a JSON object with a "status" field. "Msg" is shown on
                    // failure, and "data" holds the array of items on success.
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                        // "data" is parsed as an array, serialised again and mapped to VideoList2
                        // objects.
                        List<VideoList2> list = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), VideoList2.class);
                        // Clearing and adding into the same list keeps the reference shared with
                        // the adapters. A new adapter is then attached, so the RecyclerView
                        // rebinds every row.
                        shipinList.clear();
                        shipinList.addAll(list);
                        shiPinAdapter = new ShiPinAdapter(shipinList);
                        recyclerViewShiPin.setAdapter(shiPinAdapter);
                        // With two items returned, the content panel shows and the empty panel
                        // hides. With an empty array, the content panel that onResume just showed
                        // is hidden again and the empty panel appears.
                        if (list.size() > 0) {
                            relativeLayoutHasContent.setVisibility(View.VISIBLE);
                            relativeLayoutNoContent.setVisibility(View.GONE);
                        } else {
                            relativeLayoutHasContent.setVisibility(View.GONE);
                            relativeLayoutNoContent.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any status other than "success" shows the server's Msg as a toast and
                        // leaves the list as it was.
                        CustomToast.showToast(Msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                // Network or parse failures reported here are logged and shown with the same
                // generic failure string as an empty body.
                Timber.d("@@  ex=" + ex);
                CustomToast.showToast(getResources().getString(R.string.saverFail));
            }

            // Cancellation and completion need no handling; all UI work is done in onSuccess and
            // onError.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /***
     * 自己置顶时间
     * @param id
     */
    private void UserSetTheTop(int id) {
        // Sends the user id and the item's mi_id as NewsID. On success it reloads the whole list,
        // so the pinned marker drawn by the adapter comes from the server's getPersonal_set_top
        // value.
        RequestParams params = new RequestParams("http://app.portal.example/interface/UserSetTheTop");
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("NewsID", "" + id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                } else {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    // The returned "data" is not used here; the refresh below rebuilds the list
                    // from a new fetch.
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                                /*获取置顶时间轴 */
                        GetPersonalInformation();
                    } else {
                        CustomToast.showToast(Msg);
                    }
                }
            }

            // Failures of the pin request are silent: no toast, and the list is not reloaded.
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

    /**
     * 个人删选时间
     *
     * @param id
     */
    private void UserDeletedArticles(int id) {
        // Same request shape as UserSetTheTop, but against the delete endpoint. On success the
        // reload also handles the case where the last item was removed, because
        // GetPersonalInformation then switches to the empty panel.
        RequestParams params = new RequestParams("http://app.portal.example/interface/UserDeletedArticles");
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("NewsID", "" + id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                } else {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    // Only a "success" status triggers the reload; otherwise the server's Msg is
                    // shown and the deleted row stays on screen.
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                                /*重新获取时间轴 */
                        GetPersonalInformation();
                    } else {
                        CustomToast.showToast(Msg);
                    }
                }
            }

            // As with pinning, a failed delete gives no feedback and the list is not reloaded.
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

    /**
     * The id is the row's mi_id, captured by each action below. The popup fills the screen, and
     * the constructor's last argument makes it focusable.
     */
    private void showPopupWindow(final int id) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.opoupwindow_xinxi, null, false);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置显示的位置
        popupWindow.showAsDropDown(linearLayoutTitle);
        popupWindow.setFocusable(true);
        TextView txtPopZhiDing = (TextView) layout.findViewById(R.id.txtPopZhiDing);
        TextView txtPopEdit = (TextView) layout.findViewById(R.id.txtPopEdit);
        TextView txtPopDelete = (TextView) layout.findViewById(R.id.txtPopDelete);
        // Tapping the popup's background area only dismisses it, without running any action.
        RelativeLayout relativeLayoutXinXi = (RelativeLayout) layout.findViewById(R.id.relativeLayoutXinXi);
        relativeLayoutXinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Each action dismisses the popup first. Pin and delete then start network calls, whose
        // success reloads the list.
        txtPopZhiDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶
                popupWindow.dismiss();
                UserSetTheTop(id);

            }
        });
        txtPopEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                popupWindow.dismiss();
                // Passing the id as the "id" extra is what separates editing an item from the
                // publish buttons, which open the same screen without it.
                Intent intent = new Intent(getActivity(), FaBuVideoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        txtPopDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                popupWindow.dismiss();
                UserDeletedArticles(id);

            }
        });
    }

    //adapter
    class ShiPinAdapter extends RecyclerView.Adapter<ShiPinAdapter.MyViewHolder> {

        /**
         * The constructor replaces this default list with the caller's reference. In this fragment
         * that is always shipinList, so adapter and fragment read the same items.
         */
        private List<VideoList2> shipinList = new ArrayList<>();

        public ShiPinAdapter(List<VideoList2> shipinList) {
            this.shipinList = shipinList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row the
            // RecyclerView's layout params without adding it twice.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_shipin, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each field is read from the item at this position. Counts are concatenated with ""
            // (or a suffix) so setText receives a String and never the int overload that treats
            // its argument as a resource id.
            holder.txtTitle.setText(shipinList.get(position).getTitle());
            holder.txtFrom.setText(shipinList.get(position).getSource());
            holder.txtBoFang.setText(shipinList.get(position).getBofangNum() + "次播放");
            holder.txtFaTime.setText(shipinList.get(position).getTime());
            holder.txtItemComment.setText(shipinList.get(position).getPinglunNum() + "");
            holder.txtItemZan.setText(shipinList.get(position).getDianzanNum() + "");
            holder.txtTime.setText(shipinList.get(position).getNvc_file_length());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgVideo.getLayoutParams();
            // Subtracting dp2px(0) leaves the full screen width. On a 1080-pixel-wide screen w is
            // 1080 and the height is (int)(1080 × 0.563) = 608 pixels.
            int w = DisplayUtils.getScreenWidthPixels(getActivity()) - DisplayUtils.dp2px(getActivity(), 0);
            layoutParams.height = (int) (w * 0.563);
            layoutParams.width = w;
            holder.imgVideo.setLayoutParams(layoutParams);

            // The image location comes from the fixed host prefix plus the item's
            // getImages_array() value; Glide loads it asynchronously into the resized imgVideo.
            Glide.with(getActivity()).load("http://app.portal.example" + shipinList.get(position).getImages_array()).into(holder.imgVideo);

            // The edit icon opens the pin, edit and delete popup for this row's mi_id.
            holder.imgBianJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(shipinList.get(position).getMi_id());
                }
            });
            // Both branches must set visibility because view holders are recycled; a marker left
            // visible by a pinned row would otherwise appear on an unpinned one.
            if (shipinList.get(position).getPersonal_set_top()) {
                //个人的置顶时间轴
                holder.txtZhiDing.setVisibility(View.VISIBLE);
            } else {
                holder.txtZhiDing.setVisibility(View.GONE);
            }

            // Tapping anywhere on the row opens the detail screen, passing the item's mi_id as
            // "id" and its title as "title".
            holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), VideoDetialWedActivity.class)
                            .putExtra("id", shipinList.get(position).getMi_id()).putExtra("title", shipinList.get(position).getTitle()));
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of failing.
            return shipinList == null ? 0 : shipinList.size();
        }

        /**
         * Looks up each row view once when the row is inflated, so onBindViewHolder can set values
         * without calling findViewById on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgVideo;
            private ImageView imgBianJi;
            private ImageView imgCollect;
            private TextView txtTitle;
            private TextView txtBoFang;
            private TextView txtTime;
            private TextView txtZhiDing;
            private TextView txtFaTime;
            private TextView txtItemZan;
            private TextView txtFrom;
            private TextView txtItemComment;
            private LinearLayout linearLayoutItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
                imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
                imgBianJi = (ImageView) itemView.findViewById(R.id.imgBianJi);
                imgCollect = (ImageView) itemView.findViewById(R.id.imgCollect);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtBoFang = (TextView) itemView.findViewById(R.id.txtBoFang);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtZhiDing = (TextView) itemView.findViewById(R.id.txtZhiDing);
                txtFaTime = (TextView) itemView.findViewById(R.id.txtFaTime);
                txtItemZan = (TextView) itemView.findViewById(R.id.txtItemZan);
                txtFrom = (TextView) itemView.findViewById(R.id.txtFrom);
                txtItemComment = (TextView) itemView.findViewById(R.id.txtItemComment);

            }
        }
    }
}
