/*
 * Draws reading-history group headers on a RecyclerView, a grey band with text above each run of
 * items sharing the same tag. The data list and the three day counts come in through setmDatas and
 * setnum and are read on every layout and draw. getItemOffsets reserves headerHeight above each
 * group's first item and onDraw paints the band and text into that gap. While mDatas is null no
 * headers are reserved or drawn.
 */
package com.solranex.ceramicofficialwebsite.uis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;

import java.util.List;

/**
 * Reading-history group headers: above the first item of each day it draws the item's tag
 * ("你今天阅读了", "你昨天阅读了", "你前天阅读了") followed by that day's count.
 */
public class DateDivider extends RecyclerView.ItemDecoration {
    private final int headerHeight;
    private final int paddingLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed by adapter position, so it must hold the same items in the same order as the
     * adapter.
     */
    private List<ColumnListBean.DataBean> mDatas;
    private int today, yesterday, dayBefore;

    public DateDivider(Context context) {
        headerHeight = DisplayUtils.dp2px(context, 30);
        paddingLeft = DisplayUtils.dp2px(context, 15);
        bgPaint.setColor(Color.parseColor("#f2f2f2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DisplayUtils.dp2px(context, 14));
    }

    /**
     * Takes a raw List; the items must be ColumnListBean.DataBean, or reading getTag fails with a
     * ClassCastException.
     */
    public void setmDatas(List mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * These counts are only read while drawing, so new numbers appear on the next draw pass.
     */
    public void setnum(int today, int yesterday, int dayBefore) {
        this.today = today;
        this.yesterday = yesterday;
        this.dayBefore = dayBefore;
    }

    /** True if the item at position starts a new day group. */
    private boolean isGroupFirst(int position) {
        // getChildAdapterPosition returns -1 for a child with no adapter position; that and
        // out-of-range positions get no header.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        // For example, tags [今天, 今天, 昨天] make positions 0 and 2 group starts, so two headers are
        // drawn.
        return position == 0 || !mDatas.get(position).getTag().equals(mDatas.get(position - 1).getTag());
    }

    private String headerText(String tag) {
        if ("你今天阅读了".equals(tag)) {
            return tag + today + "篇";
        } else if ("你昨天阅读了".equals(tag)) {
            return tag + yesterday + "篇";
        } else if ("你前天阅读了".equals(tag)) {
            return tag + dayBefore + "篇";
        }
        // Tags other than the three known ones are shown as they are, with no count appended.
        return tag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGroupFirst(parent.getChildAdapterPosition(view))) {
            // Pushes the item down by headerHeight; 30dp at density 3 reserves 90px.
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupFirst(position)) {
                continue;
            }
            // The band fills the gap above the child's top that getItemOffsets reserved.
            int bottom = child.getTop();
            int top = bottom - headerHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            // Centers the text vertically: fm.top is negative and fm.bottom positive. With
            // headerHeight 90, top -40 and bottom 10, (90 - 10 + 40) / 2 puts the baseline 60px
            // below the band's top.
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2;
            c.drawText(headerText(mDatas.get(position).getTag()), left + paddingLeft, baseline, textPaint);
        }
    }
}
