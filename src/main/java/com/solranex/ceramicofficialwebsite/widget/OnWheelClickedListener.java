package com.solranex.ceramicofficialwebsite.widget;

/**
 * Callback for a tap on one item of a WheelView.
 */
public interface OnWheelClickedListener {

    /**
     * 项目被点了
     * @param wheel 点击的项目
     * @param itemIndex 项目的索引 在提供的项目数量
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
