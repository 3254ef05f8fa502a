/*
 * Binds praise records into one of two layouts chosen by item type. Type 0 uses list_item_pinglun
 * with the praise text and time. Type 1 uses list_item_zan and also fills a second title and time
 * pair. The image shows only when its path is long enough, and the linearLayoutTop block is hidden
 * on the first row.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PCAdapter extends BaseMultiItemQuickAdapter<PraiseBeans.DataBean> {
    public PCAdapter(List<PraiseBeans.DataBean> data) {
        super(data);
        // Each DataBean's item type picks the layout, so it must report 0 or 1 to match one of
        // these registrations.
        addItemType(0,R.layout.list_item_pinglun);
        addItemType(1,R.layout.list_item_zan);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseBeans.DataBean item) {
        if(helper.getItemViewType() == 0){
            helper.setText(R.id.txtZanPingLun, item.getPraise()).setText(R.id.txtZanPingLunTime, item.getPraise_time())
            .setText(R.id.txtZanNeiRong, item.getTitle());
        }else {
            // For type 1, the main text and time come from the assess fields, while the praise
            // fields go to txtZanTitle and txtZanTime, views the type-1 layout must contain.
            helper.setText(R.id.txtZanPingLun, item.getAssess()).setText(R.id.txtZanPingLunTime, item.getAssess_time())
                    .setText(R.id.txtZanNeiRong, item.getTitle()).setText(R.id.txtZanTitle, item.getPraise()).setText(R.id.txtZanTime, item.getPraise_time());
        }
        LinearLayout linearLayout = helper.getView(R.id.linearLayoutTop);
        if (helper.getLayoutPosition() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // Paths shorter than three characters, such as "" or "/", count as no image and hide the
        // view, and a null path cannot be measured. For example, "img/a.png" loads the host plus
        // "/" plus "img/a.png". Both branches set visibility because rows are recycled.
        if(item.getNvc_images_array().length() < 3){
            helper.getView(R.id.imgZan).setVisibility(View.GONE);
        }else{
            ImageView img = helper.getView(R.id.imgZan);
            img.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load("http://app.portal.example/"+item.getNvc_images_array()).into(img);
        }
    }
}
