/*
 * Callback for journal list requests: parsed beans on success, or an error code.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.model;

import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;

public interface JournalBack {
    void onSuccess(MagazineBeans beans);

    void onFail(int errorCode);

}
