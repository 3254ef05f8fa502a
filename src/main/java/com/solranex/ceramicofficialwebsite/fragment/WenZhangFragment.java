/*
 * Shows the signed-in user's own articles in a RecyclerView when BaseApplication reports a
 * certified state, and otherwise one of several certification panels chosen in onResume. In the
 * certified case onResume calls GetPersonalInformation, which posts to the server and replaces
 * wenZhangList with the parsed GetPersonalInformation items. Each row's edit icon opens a popup.
 * Its pin and delete actions post UserSetTheTop or UserDeletedArticles and fetch the list again on
 * a success status, while its edit action and the publish buttons open FaBuWenZhangActivity. The
 * adapter reads the same list object that the fragment fills, and each network callback returns
 * early once the fragment is no longer added.
 */
package com.solranex.ceramicofficialwebsite.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.ComRenZhengActivity;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.FaBuWenZhangActivity;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.GetPersonalInformation;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lists the articles published by the current user, or shows the
 * certification state when the user is not yet certified.
 */
public class WenZhangFragment extends Fragment {


    /**
     * A LinearLayoutManager is set on this in onCreateView, and the adapter attached to it is
     * replaced after every successful list fetch.
     */
    private RecyclerView recyclerViewWenZhang;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Rebuilt in GetPersonalInformation on every successful fetch, so read it through this field
     * rather than keeping an older reference.
     */
    private WenZhangAdapter wenZhangAdapter;

    /**
     * The same List instance is handed to every WenZhangAdapter, so the clear and addAll in
     * GetPersonalInformation change the adapter's data in place; getItemViewType and
     * onBindViewHolder index straight into it.
     */
    private List<GetPersonalInformation> wenZhangList = new ArrayList<>();
    /**
     * HasContent holds the list, NoContent replaces it when a fetch returns zero items, and
     * NoRenZheng hosts the certification messages chosen in onResume.
     */
    private RelativeLayout relativeLayoutHasContent, relativeLayoutNoContent, relativeLayoutNoRenZheng;

    private TextView txtFaBuWenZhang, txtGoRenZheng, txtNoRenZheng, txtFaBu;
    private ImageView img_renzheng;

    /**
     * Belongs to the host activity's layout, not this fragment's, and is the anchor below which
     * showPopupWindow drops the row menu.
     */
    private LinearLayout linearLayoutTitle;


    public WenZhangFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WenZhangFragment.
     */
    public static WenZhangFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they survive the system recreating the fragment, which it
        // does through the empty constructor.
        WenZhangFragment fragment = new WenZhangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wen_zhang, container, false);
        recyclerViewWenZhang = (RecyclerView) view.findViewById(R.id.recyclerViewWenZhang);
        relativeLayoutHasContent = (RelativeLayout) view.findViewById(R.id.relativeLayoutHasContent);
        relativeLayoutNoContent = (RelativeLayout) view.findViewById(R.id.relativeLayoutNoContent);
        relativeLayoutNoRenZheng = (RelativeLayout) view.findViewById(R.id.relativeLayoutNoRenZheng);

        txtFaBuWenZhang = (TextView) view.findViewById(R.id.txtFaBuWenZhang);
        txtGoRenZheng = (TextView) view.findViewById(R.id.txtGoRenZheng);
        txtNoRenZheng = (TextView) view.findViewById(R.id.txtNoRenZheng);
        img_renzheng = (ImageView) view.findViewById(R.id.img_renzheng);
        txtFaBu = (TextView) view.findViewById(R.id.txtFaBu);

        // Looked up on the activity, so the activity's content view must already contain
        // linearLayoutTitle; otherwise findViewById returns null and showPopupWindow has no
        // anchor.
        linearLayoutTitle = (LinearLayout) getActivity().findViewById(R.id.linearLayoutTitle);

        recyclerViewWenZhang.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts over the still-empty shared list, so rows appear only after onResume
        // triggers a fetch.
        wenZhangAdapter = new WenZhangAdapter(wenZhangList);
        recyclerViewWenZhang.setAdapter(wenZhangAdapter);

        txtGoRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userType 2 opens GeRenRenZhengActivity; any other value opens
                // ComRenZhengActivity.
                if (BaseApplication.userType == 2) {
                    startActivity(new Intent(getActivity(), GeRenRenZhengActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ComRenZhengActivity.class));
                }
            }
        });

        // Both publish buttons open FaBuWenZhangActivity without an id extra, unlike the popup's
        // edit action, which passes one.
        txtFaBuWenZhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaBuWenZhangActivity.class));
            }
        });

        txtFaBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaBuWenZhangActivity.class));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a certification or publish screen re-checks the
        // state and, when certified, fetches the list again. RzState 0 is split by RzName: an
        // empty name selects the not-yet-certified panel, a non-empty one the under-review panel.
        // A value outside 0, 1 and 2 matches no branch and leaves the panels as they were.
        if (BaseApplication.RzState == 1) {//已认证
            relativeLayoutNoRenZheng.setVisibility(View.GONE);
            relativeLayoutHasContent.setVisibility(View.VISIBLE);
            // Only HasContent is made visible here; whether the list or the NoContent panel shows
            // is decided when the response arrives.
            GetPersonalInformation();
        } else if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {//未认证
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            txtGoRenZheng.setVisibility(View.VISIBLE);
            img_renzheng.setVisibility(View.VISIBLE);
        } else if (BaseApplication.RzState == 0 && !TextUtils.isEmpty(BaseApplication.RzName)) {//已提交认证信息后台正在审核
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            // Under review: the message replaces the panel text, and the go-certify button and
            // image are hidden.
            txtNoRenZheng.setText("您的认证信息正在审核，请耐心等待");
            txtGoRenZheng.setVisibility(View.GONE);
            img_renzheng.setVisibility(View.GONE);
        } else if (BaseApplication.RzState == 2) {//审核不通过
            relativeLayoutNoRenZheng.setVisibility(View.VISIBLE);
            relativeLayoutHasContent.setVisibility(View.GONE);
            // Rejected: the same panel gets a different message, and the go-certify button and
            // image are shown again.
            txtNoRenZheng.setText("您的认证信息审核未通过，请重新认证");
            txtGoRenZheng.setVisibility(View.VISIBLE);
            img_renzheng.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user id with type 1, Page 1 and pagenum 99999. On a success status it empties the
     * list and refills it from the data array, so nothing is appended across calls.
     */
    private void GetPersonalInformation() {
        RequestParams requestParams = new RequestParams("http://app.ceramics.example/interface/GetPersonalInformation");


        requestParams.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("Page", "1");
        requestParams.addBodyParameter("pagenum", "99999");


        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment is detached, and getResources on a
                // detached fragment throws, so views and resources are only touched while it is
                // added.
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@  result=" + result);
                // An empty body counts as a failure and shows the generic saverFail toast.
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                    return;
                }
                // The body is read as a JSON object; any status other than success shows the
                // server's Msg as a toast and leaves the current list alone.
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                if (status.equals("success")) {
                    String data = JSON.parseObject(result).getString("data");
                    // data is parsed as a JSON array and re-serialised so fastjson can bind each
                    // element to a GetPersonalInformation. A two-object array yields a two-item
                    // list and the HasContent panel; an empty array yields the NoContent panel.
                    JSONArray jsonArray = JSONArray.parseArray(data);
                    List<GetPersonalInformation> list = JSON.parseArray(jsonArray.toJSONString(), GetPersonalInformation.class);

                    // Refilling the shared list, rather than assigning a new one, keeps the
                    // fragment's list and the new adapter's list the same object.
                    wenZhangList.clear();
                    wenZhangList.addAll(list);
                    wenZhangAdapter = new WenZhangAdapter(wenZhangList);
                    recyclerViewWenZhang.setAdapter(wenZhangAdapter);
                    if (list.size() > 0) {
                        relativeLayoutHasContent.setVisibility(View.VISIBLE);
                        relativeLayoutNoContent.setVisibility(View.GONE);
                    } else {
                        relativeLayoutHasContent.setVisibility(View.GONE);
                        relativeLayoutNoContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures only toast here, and the list keeps its previous contents.
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@  ex=" + ex);
                CustomToast.showToast(getResources().getString(R.string.saverFail));
            }

            // Cancellation and completion need no handling here.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server to pin article id for this user. On a success status the whole list is
     * fetched again, so the txtZhiDing badge reflects the server's isPersonal_set_top value rather
     * than a local change. Failures only show a toast.
     */
    private void UserSetTheTop(int id) {
        RequestParams requestParams = new RequestParams("http://app.ceramics.example/interface/UserSetTheTop");


        requestParams.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        requestParams.addBodyParameter("NewsID", id + "");


        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                    return;
                }
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                if (status.equals("success")) {
                    String data = JSON.parseObject(result).getString("data");
                    GetPersonalInformation();
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                CustomToast.showToast(getResources().getString(R.string.saverFail));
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
     * Same request shape as UserSetTheTop, but for deletion. It is reached only through the
     * confirmation dialog in showPopupWindow. On success it fetches the list again instead of
     * removing the row locally, so deleting the last article switches to the NoContent panel.
     */
    private void UserDeletedArticles(int id) {
        RequestParams requestParams = new RequestParams("http://app.ceramics.example/interface/UserDeletedArticles");


        requestParams.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        requestParams.addBodyParameter("NewsID", id + "");


        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isAdded()) {
                    return;
                }
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                    return;
                }
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                if (status.equals("success")) {
                    String data = JSON.parseObject(result).getString("data");
                    GetPersonalInformation();
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isAdded()) {
                    return;
                }
                CustomToast.showToast(getResources().getString(R.string.saverFail));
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
     * Shows a full-screen menu below the activity's title bar for article id, which all three
     * action listeners capture. The popup is created focusable with a transparent background
     * drawable, which lets outside touches and the back key dismiss it.
     */
    private void showPopupWindow(final int id) {

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.opoupwindow_xinxi, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(linearLayoutTitle);
        popupWindow.setFocusable(true);

        TextView txtPopZhiDing = (TextView) contentView.findViewById(R.id.txtPopZhiDing);
        TextView txtPopEdit = (TextView) contentView.findViewById(R.id.txtPopEdit);
        TextView txtPopDelete = (TextView) contentView.findViewById(R.id.txtPopDelete);

        txtPopZhiDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin sends the request and then closes the menu; the list refresh comes later,
                // from the request's callback.
                UserSetTheTop(id);
                popupWindow.dismiss();
            }
        });

        txtPopEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit reuses the publish screen and passes the article id under the extra key id.
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), FaBuWenZhangActivity.class).putExtra("id", id));
            }
        });


        txtPopDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the confirmation dialog appears. Only the positive
                // button sends the delete; the negative button has a null listener and just closes
                // the dialog.
                popupWindow.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserDeletedArticles(id);
                    }
                }).setNegativeButton("取消", null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Chooses one of three row layouts from each item's Images_array string, and wires each row's
     * edit icon to the popup menu and its body to DetailActivity.
     */
    class WenZhangAdapter extends RecyclerView.Adapter<WenZhangAdapter.MyViewHolder> {

        /**
         * Replaced in the constructor by the caller's list, so this adapter sees the fragment's
         * clear and addAll.
         */
        private List<GetPersonalInformation> wenZhangList = new ArrayList<>();

        public WenZhangAdapter(List<GetPersonalInformation> wenZhangList) {
            this.wenZhangList = wenZhangList;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 means no image: a null, empty or literal "null" string. Otherwise, a first
            // comma after index 0 means several images (type 2); "/a.jpg,/b.jpg" has its comma at
            // index 6. A string with no comma, or whose first comma is at index 0, is treated as
            // one image (type 3).
            if (wenZhangList.get(position).getImages_array() == null || wenZhangList.get(position).getImages_array().length() < 1 || "null".equals(wenZhangList.get(position).getImages_array())) {
                return 1;
            } else {
                if (wenZhangList.get(position).getImages_array().indexOf(",") > 0) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 2 get their own layouts, and any other value falls to the single-image
            // layout used for type 3; viewType is passed on so the holder knows which image views
            // to look up.
            if (viewType == 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_shipin_no_image, parent, false);
                return new MyViewHolder(view, viewType);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_shipin_more_image, parent, false);
                return new MyViewHolder(view, viewType);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_shipin_one_image, parent, false);
                return new MyViewHolder(view, viewType);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The pinned badge is shown or hidden on every bind, because holders are recycled
            // between pinned and unpinned rows.
            holder.txtTitle.setText(wenZhangList.get(position).getTitle());
            holder.txttime.setText(wenZhangList.get(position).getTime());
            holder.txtSource.setText(wenZhangList.get(position).getSource());
            if (wenZhangList.get(position).isPersonal_set_top()) {
                holder.txtZhiDing.setVisibility(View.VISIBLE);
            } else {
                holder.txtZhiDing.setVisibility(View.GONE);
            }
            // Each path is appended to the server host. split drops trailing empty strings, so
            // "/a.jpg," gives one element and only imgleft is loaded. "/a.jpg,/b.jpg" fills
            // imgleft and imgcenter and clears imgright, so a recycled holder does not keep an old
            // third picture. Three or more paths fill the three slots, and any further paths are
            // not shown.
            if (getItemViewType(position) == 2) {
                if (wenZhangList.get(position).getImages_array().split(",").length == 1) {
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[0]).into(holder.imgleft);
                } else if (wenZhangList.get(position).getImages_array().split(",").length == 2) {
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[0]).into(holder.imgleft);
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[1]).into(holder.imgcenter);
                    Glide.clear(holder.imgright);
                } else if (wenZhangList.get(position).getImages_array().split(",").length >= 3) {
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[0]).into(holder.imgleft);
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[1]).into(holder.imgcenter);
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[2]).into(holder.imgright);
                } else {
                    Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array().split(",")[0]).into(holder.imgleft);
                }
            } else if (getItemViewType(position) == 3) {
                // Type 3 loads the whole string as one path into imgPhoto, which only the
                // single-image holder looks up.
                Glide.with(getActivity()).load("http://app.ceramics.example" + wenZhangList.get(position).getImages_array()).into(holder.imgPhoto);
            }

            // Both listeners read the item at the position passed to this bind; the edit icon
            // opens the pin, edit and delete popup for that item's mi_id.
            holder.imgBianJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(wenZhangList.get(position).getMi_id());
                }
            });

            // Tapping the row body opens DetailActivity with the article's mi_id and title under
            // the extras mi_id and articleTitle.
            holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), DetailActivity.class)
                            .putExtra("mi_id", wenZhangList.get(position).getMi_id())
                            .putExtra("articleTitle", wenZhangList.get(position).getTitle()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return wenZhangList == null ? 0 : wenZhangList.size();
        }

        /**
         * Looks up the views shared by all three layouts, then only the image views that the given
         * viewType's layout has. The others stay null, so onBindViewHolder touches imgleft,
         * imgcenter and imgright only for type 2 and imgPhoto only for type 3.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtZhiDing, txtTitle, txtSource, txttime;
            private ImageView imgleft, imgcenter, imgright, imgPhoto, imgBianJi;

            private LinearLayout linearLayoutItem;

            public MyViewHolder(View itemView, int viewType) {
                super(itemView);
                txtZhiDing = (TextView) itemView.findViewById(R.id.txtZhiDing);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtSource = (TextView) itemView.findViewById(R.id.txtSource);
                txttime = (TextView) itemView.findViewById(R.id.txttime);
                imgBianJi = (ImageView) itemView.findViewById(R.id.imgBianJi);
                linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);

                // Type 1 rows look up no image views, so the text views, imgBianJi and
                // linearLayoutItem must exist in all three layouts, since every bind uses them.
                if (viewType == 2) {
                    imgleft = (ImageView) itemView.findViewById(R.id.imgleft);
                    imgcenter = (ImageView) itemView.findViewById(R.id.imgcenter);
                    imgright = (ImageView) itemView.findViewById(R.id.imgright);
                } else if (viewType == 3) {
                    imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
                }

            }
        }
    }
}
