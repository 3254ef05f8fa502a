/*
 * Binds PaymoneyBean items to the item_paymoney layout and shows each name as styled text. Names
 * of selected items are drawn white on the btn_payselect background, and other names red on
 * btn_payunselect. Each name's size and italic spans cover all of its characters but the last.
 */
package com.solranex.ceramicofficialwebsite.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.PaymoneyBean;

import java.util.List;

public class PaymoneyAdapter extends BaseQuickAdapter<PaymoneyBean> {
    public PaymoneyAdapter(List<PaymoneyBean> data) {
        super(R.layout.item_paymoney, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymoneyBean item) {
        SpannableString spannableString = new SpannableString(item.getName());
        // The end index is length - 1, so for a four-character name characters 0–2 become 25 dip
        // italic and the last character keeps the layout's style; true makes the size dip-based.
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 0, item.getName().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, item.getName().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = helper.getView(R.id.txtpayselect);
        if (item.isHasselect()) {
            // The colour span covers the full length, unlike the size and italic spans above it.
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setBackgroundResource(R.drawable.btn_payselect);
        } else {
            // An unselected "其他" gets an extra 20 dip span over the whole name.
            if ("其他".equals(item.getName())) {
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The colour comes from the adapter's mContext resources, so it follows the app's
            // colour theme.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_btn)), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setBackgroundResource(R.drawable.btn_payunselect);
        }

    }
}
