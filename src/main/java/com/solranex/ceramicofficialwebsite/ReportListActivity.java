/*
 * Shows the signed-in user's reports in a pull-to-refresh list, where each row opens a detail
 * screen or deletes the report after a confirmation dialog. TipoffList posts the user's id and
 * password and, on each response, replaces the baoliaos field and builds a fresh adapter. It runs
 * on every onResume and one second after a swipe. RemoveTipoff posts a delete and then removes the
 * row from the same list and adapter, so TipoffList must have set both first. MyAdapter.convert
 * binds each row and uses ChangeColor to tint the reply prefix.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.Baoliao;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Xutils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class ReportListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private Button btn_Report;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backs the list on screen. TipoffList replaces it on each load, and the item-click and delete
     * handlers index into whichever list is current at click time.
     */
    private List<Baoliao> baoliaos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not only once in onCreate, lets the list pick up a report added in
        // AddReportActivity when the user comes back to this screen.
        TipoffList();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("爆料");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn_Report = (Button) findViewById(R.id.btn_Report);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        btn_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddReportActivity.class);
            }
        });

    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the thread that calls onRefresh, the UI thread, so the reload
        // starts there one second (1000 ms) after the swipe.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipoffList();
            }
        }, 1000);
    }

    /**
     * Asks for page 1 with a page size of 10000, so the whole list comes back in one response. The
     * refresh layout is passed to the post helper along with the form map.
     */
    private void TipoffList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("password", BaseApplication.password);
        map.put("CurrentPage", "1");
        map.put("PageSize", "10000");
        Xutils.getInstance().post(swipeRefreshLayout, "http://app.example/interface/TipoffList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String status, String Msg, String data, int totalCount) {
                // Each response builds a new adapter instead of updating the old one. The inflated
                // viwe_noresult2 layout is the empty view shown when the parsed list has no items.
                baoliaos = JSON.parseArray(data, Baoliao.class);
                myAdapter = new MyAdapter(baoliaos);
                myAdapter.setEmptyView(LayoutInflater.from(ReportListActivity.this).inflate(R.layout.viwe_noresult2, null));
                recyclerView.setAdapter(myAdapter);
                myAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Bundle bundle = new Bundle();
                        // Reads the field when the row is clicked, so the position maps into the
                        // list the current adapter was built from. The item is cast to
                        // Serializable so it can go into the Bundle.
                        bundle.putSerializable("baoliao", (Serializable) baoliaos.get(position));
                        openActivity(ReportDetailsActivity.class, bundle);
                    }
                });
            }
        });
    }

    /**
     * position is the adapter position read when the user confirms. In the callback the same index
     * is removed from baoliaos, and notifyItemRemoved updates only that row instead of rebinding
     * the whole list. The server's message is shown as a toast.
     */
    private void RemoveTipoff(String tr_id, int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("i_ui_identifier", BaseApplication.UserId + "");
        map.put("password", BaseApplication.password);
        map.put("tr_id", tr_id);
        Xutils.getInstance().post("http://app.example/interface/RemoveTipoff", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String status, String Msg, String data, int totalCount) {
                CustomToast.showToast(Msg);
                baoliaos.remove(position);
                myAdapter.notifyItemRemoved(position);
            }
        });
    }

    class MyAdapter extends BaseQuickAdapter<Baoliao> {

        public MyAdapter(List<Baoliao> data) {
            super(R.layout.adapter_report, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Baoliao item) {
            // getReply is an int flag, and only 1 shows the reply line. Its text is prefixed with
            // 回复：, and ChangeColor tints those three characters.
            if (1 == item.getReply()) {
                helper.setVisible(R.id.tv_reply_content, true);
                helper.setText(R.id.tv_reply_content, ChangeColor("回复：" + item.getReply_content()));
            } else {
                helper.setVisible(R.id.tv_reply_content, false);
            }
            // Title and content are hidden when empty or null, not shown blank. Each branch sets
            // visibility both ways because row views are reused for other items.
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setVisible(R.id.tv_title, true);
                helper.setText(R.id.tv_title, item.getTitle());
            } else {
                helper.setVisible(R.id.tv_title, false);
            }
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setVisible(R.id.tv_content, true);
                helper.setText(R.id.tv_content, item.getContent());
            } else {
                helper.setVisible(R.id.tv_content, false);
            }
            helper.setText(R.id.tv_time, item.getTime());
            helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReportListActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定要删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // getAdapterPosition is read when 确定 is tapped, not when the row was
                            // bound, so it reflects any rows removed since then.
                            RemoveTipoff(item.getTr_id() + "", helper.getAdapterPosition());
                        }
                    }).setNegativeButton("取消", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            // Only the first image is shown, and its relative url is appended to the site root.
            if (item.getImage() != null && item.getImage().size() > 0) {
                x.image().bind((ImageView) helper.getView(R.id.img_), "http://app.example/" + item.getImage().get(0).getUrl());
            }

        }
    }

    private String getTimeDifference(String time) {
        long diff;
        long days;
        long hours;
        long minutes;
        String TimeDifference = null;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = new Date(System.currentTimeMillis());
            Date d2 = df.parse(time);
            diff = d1.getTime() - d2.getTime();
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println("" + days + "天" + hours + "小时" + minutes + "分");
        } catch (Exception e) {
        }
        return TimeDifference;
    }

    /**
     * Tints characters 0 up to 3 (end exclusive) with color_txt_qian. For "回复：" plus a reply, the
     * span covers exactly 回, 复 and the colon, and the reply body keeps the view's default color.
     * setSpan needs the text to be at least three characters long, and the fixed prefix ensures
     * that.
     */
    private SpannableStringBuilder ChangeColor(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.color_txt_qian));
        builder.setSpan(graySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
