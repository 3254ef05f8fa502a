/*
 * Receives the model's results: one success overload for each reply type, praise list or comment
 * list, and one failure call with an error code.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model;

import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeans;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;

public interface PCBack {
    void onSuccess(PraiseBeans praiseBeans);
    void onSuccess(CommentBeans commentBeans);
    void onFail(int errorCode);
}
