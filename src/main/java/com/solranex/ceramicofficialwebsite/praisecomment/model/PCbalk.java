package com.solranex.ceramicofficialwebsite.praisecomment.model;

import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeas;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PraiseBeans;

public interface PCbalk {
    void onSuccess(PraiseBeans praiseBeans);
    void onSuccess(CommentBeas commentBeas);
    void onFail(int errorCode);
}
