package com.solranex.ceramicofficialwebsite.JournalView.model;

import com.solranex.ceramicofficialwebsite.JournalView.model.entity.JournalDateilBean;

public interface JournalDateilApi {
    public void onSuccess(JournalDateilBean bean);

    public void onFails(int what);
}
