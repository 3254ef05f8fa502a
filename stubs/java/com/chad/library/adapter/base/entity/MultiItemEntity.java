package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper 1.x library: the subset this app calls.
 * An item of a BaseMultiItemQuickAdapter; its item type is the view type of its row.
 */
public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
