/*
 * List-row model shared by multi-type list adapters, holding an id, a name and a title. It is
 * Serializable so a row can travel in an intent or bundle.
 */
package com.solranex.ceramicofficialwebsite.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Common row of the news-style lists (BaseListFragment reads these members on a click).
 */
public class BaseListBean extends MultiItemEntity implements Serializable {
    private int id;
    private String name;
    private String title;

    @Override
    public int getItemType() {
        // itemType is inherited from MultiItemEntity; it is the type value a multi-type adapter
        // uses to pick the row layout.
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
