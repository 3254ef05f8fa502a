/*
 * Binds each comment record into a list_item_pinglun row. The row shows the quoted comment text,
 * the time and the title, plus the record's first image loaded by Picasso from the site host. The
 * linearLayoutTop block is hidden on the first row only.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBeans.DataBean> {
    public CommentAdapter(List<CommentBeans.DataBean> data) {
        super(R.layout.list_item_pinglun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBeans.DataBean item) {
        TextView txtZanPingLun = helper.getView(R.id.txtZanPingLun);
        // Null or empty content gives empty text rather than a bare pair of quotation marks.
        // Setting "" also clears text left behind by a recycled row.
        if(!TextUtils.isEmpty((item.getContent()))) {
            txtZanPingLun.setText("“"+item.getContent()+"”");
        }else{
            txtZanPingLun.setText("");
        }
        helper.setText(R.id.txtZanPingLunTime, item.getTime()).setText(R.id.txtZanNeiRong, item.getTitle());
        LinearLayout linearLayoutTop = helper.getView(R.id.linearLayoutTop);
        // Both branches set visibility because row views are recycled. Position 0 hides the block
        // and every other row shows it.
        if (helper.getLayoutPosition() == 0) {
            linearLayoutTop.setVisibility(View.GONE);
        } else {
            linearLayoutTop.setVisibility(View.VISIBLE);
        }
        ImageView img = helper.getView(R.id.imgZan);
        img.setVisibility(View.VISIBLE);
        // Several images come as a comma-separated list; only the first one is shown
        if(item.getImages_array().indexOf(",") != -1){
            Picasso.with(mContext).load("http://app.portal.example"+item.getImages_array().split(",")[0]).into(img);
        }else{
            Picasso.with(mContext).load("http://app.portal.example"+item.getImages_array()).into(img);
        }
    }
}
