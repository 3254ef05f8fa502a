/*
 * Result callback for ManagzineModel.getList: onSuccess receives the parsed body, and onFail
 * receives an HTTP status or 1.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.model;

import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;

public interface Managzineback {
    void onSuccess(ManagzineListBeans bean);
    void  onFail(int code);
}
