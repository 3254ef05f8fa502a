/*
 * Shows one tip-off report passed in the intent: its time, an optional title and content, an
 * optional reply with a grey prefix, and its images in a vertical list. A delete icon posts the
 * report's tr_id with the stored user id and password to RemoveTipoff, then shows the server
 * message and closes the screen. If the intent carries no report, the views keep their layout
 * defaults and the delete icon gets no listener.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.Baoliao;
import com.solranex.ceramicofficialwebsite.beans.Image;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Xutils;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class ReportDetailsActivity extends BaseActivity {


    private RecyclerView recyclerViewBaoLiao;
    /**
     * Read from the "baoliao" extra in onCreate before initView, which relies on it; it is null
     * when the extra is absent.
     */
    private Baoliao baoliao;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_reply_content;
    private ImageView img_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);
        baoliao= (Baoliao) getIntent().getSerializableExtra("baoliao");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("爆料");
        recyclerViewBaoLiao = (RecyclerView) findViewById(R.id.recyclerViewBaoLiao);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_content= (TextView) findViewById(R.id.tv_content);
        tv_reply_content= (TextView) findViewById(R.id.tv_reply_content);
        img_delete= (ImageView) findViewById(R.id.img_delete);

        if(baoliao!=null) {
            recyclerViewBaoLiao.setLayoutManager(new LinearLayoutManager(this));
            // A null image list is accepted, because getItemCount then reports zero rows.
            recyclerViewBaoLiao.setAdapter(new ImageAdapter(baoliao.getImage()));
            tv_time.setText(baoliao.getTime());
            // The reply is shown only when getReply() is exactly 1; any other value hides it.
            if(baoliao.getReply()==1) {
                tv_reply_content.setVisibility(View.VISIBLE);
                // The three-character prefix "回复：" is exactly the range that ChangeColor greys.
                tv_reply_content.setText(ChangeColor("回复："+baoliao.getReply_content()));
            }else {
                tv_reply_content.setVisibility(View.GONE);
            }
            // An empty or null title or content hides its view instead of leaving a blank line.
            if(!TextUtils.isEmpty(baoliao.getTitle())){
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(baoliao.getTitle());
            }else {
                tv_title.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(baoliao.getContent())){
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(baoliao.getContent());
            }else {
                tv_content.setVisibility(View.GONE);
            }
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenation with an empty string turns tr_id into the String that
                    // RemoveTipoff takes.
                    RemoveTipoff(""+baoliao.getTr_id());
                }
            });
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

        private List<Image> images;

        public ImageAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ReportDetailsActivity.this).inflate(R.layout.grid_item_baoliao, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Image paths are relative; each is appended to the site root and loaded into the row
            // by xUtils.
            x.image().bind(holder.imgGridJianJie, "http://app.portal-site.example/"+images.get(position).getUrl());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
            return images == null ? 0 : images.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView imgGridJianJie;

            public MyViewHolder(View itemView) {
                super(itemView);
                imgGridJianJie = (ImageView) itemView.findViewById(R.id.imgGridJianJie);
            }
        }

    }
    /**
     * Greys characters 0 up to 3, with 3 excluded, so "回复：好的" greys "回复：" and leaves "好的" in the
     * default colour; content must be at least 3 characters long or setSpan throws.
     */
    private SpannableStringBuilder ChangeColor(String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.color_txt_qian));
        spannableString.setSpan(graySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void RemoveTipoff(String tr_id){//删除我的爆料
        HashMap<String,String> map = new HashMap<>();
        // The credentials come from BaseApplication statics, and UserId is turned into a string by
        // concatenation.
        map.put("i_ui_identifier",""+BaseApplication.UserId);
        map.put("password",BaseApplication.password);

        map.put("tr_id",tr_id);
        Xutils.getInstance().post("http://app.portal-site.example/interface/RemoveTipoff", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(String status, String Msg, String data, int totalCount) {
                CustomToast.showToast(Msg);
                finish();
            }
        });
    }
}
