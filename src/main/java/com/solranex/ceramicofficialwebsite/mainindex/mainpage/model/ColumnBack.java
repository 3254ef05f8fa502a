/*
 * Callback for column requests: onSuccess for list loads, onDelete for deletions, and onFail with
 * an error code for either.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model;

import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;

public interface ColumnBack {
    void onSuccess(ColumnListBean beans);
    void onFail(int code);

    void onDelete(ColumnListBean bean);
}
