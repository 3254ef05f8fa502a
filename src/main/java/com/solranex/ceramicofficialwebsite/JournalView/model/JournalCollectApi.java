/*
 * Callback for journal requests, receiving a parsed CollectBean, a string result, or a failure
 * code.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model;

import com.solranex.ceramicofficialwebsite.JournalView.model.entity.CollectBean;

public interface JournalCollectApi {
    public void onSuccess(CollectBean beans);

    public void onFails(int code);

    public void onSuccess(String s);
}
