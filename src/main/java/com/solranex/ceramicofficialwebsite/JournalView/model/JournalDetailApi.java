/*
 * Callback pair for loading a journal's details: the parsed bean on success, or an int code on
 * failure.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model;

import com.solranex.ceramicofficialwebsite.JournalView.model.entity.JournalDetailBean;

public interface JournalDetailApi {
    public void onSuccess(JournalDetailBean bean);

    public void onFails(int what);
}
