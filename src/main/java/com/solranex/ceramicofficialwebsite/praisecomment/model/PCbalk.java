package com.solranex.ceramicofficialwebsite.praisecomment.model;

import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.CommentBeas;
import com.solranex.ceramicofficialwebsite.praisecomment.model.entity.PrasieBeans;

public interface PCbalk {
    void onSuccess(PrasieBeans prasieBeans);
    void onSuccess(CommentBeas commentBeas);
    void onFail(int errorCode);
}
