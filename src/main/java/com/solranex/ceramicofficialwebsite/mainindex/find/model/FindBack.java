/*
 * Callback for a find list request: onSuccess carries the parsed reply, onFail an error code.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model;

import com.solranex.ceramicofficialwebsite.mainindex.find.model.entity.FindListBean;

public interface FindBack {
    void onSuccess(FindListBean beans);
    void onFail(int code);
}
