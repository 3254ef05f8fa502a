/*
 * Binds MagazineBeans.DataBean rows to the title, magazine-number and time views. It reads the
 * static ColumnAdapter.editTag that the presenter changes, so a notifyDataSetChanged reruns
 * convert and shows or hides each row's checkbox. In edit mode a checkbox click reports the row's
 * value through OnChildclick.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.model.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;

import java.util.ArrayList;
import java.util.List;

public class HCAdapter extends BaseQuickAdapter<MagazineBeans.DataBean> {

    private OnChildclick onChildclick;
    private List<Integer> iterBox = new ArrayList<>();

    public void setOnChildclick(OnChildclick onChildclick) {
        this.onChildclick = onChildclick;
    }

    public HCAdapter(int layoutResId, List<MagazineBeans.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagazineBeans.DataBean item) {
        // editTag is static and shared with ColumnAdapter. A value of 0 means normal mode.
        if (ColumnAdapter.editTag == 0) {
            // View holders are reused, so a box ticked in edit mode is cleared here. Without this
            // it would show as still ticked when edit mode is entered again.
            helper.getView(R.id.cb_selectAll).setVisibility(View.GONE);
            ((CheckBox) helper.getView(R.id.cb_selectAll)).setChecked(false);
        } else {
            helper.getView(R.id.cb_selectAll).setVisibility(View.VISIBLE);//多选
            CheckBox cb = (CheckBox) helper.getView(R.id.cb_selectAll);
            // A new listener replaces the old one on each bind. Clicks are ignored until
            // setOnChildclick has been called.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildclick != null)
                        onChildclick.onClick(item.getPage());
                }
            });
        }
        // Appending an empty string turns the magazine number into text for setText.
        helper.setText(R.id.txttitle, item.getTitle())
                .setText(R.id.txtsource, item.getMagazine_num() + "")
                .setText(R.id.txttime, item.getTime());
    }


    /**
     * 子view点击接口
     */
    public interface OnChildclick {
        void onClick(int page);
    }
}
