/*
 * Declares the aliPay and wxPay form-encoded POST endpoints relative to the Retrofit base URL.
 * Each entry in the caller's map becomes one form field.
 */
package com.solranex.ceramicofficialwebsite.pay;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayServerApi {
    @FormUrlEncoded
    @POST("aliPay")
    Call<PayBean> getBeans(@FieldMap Map<String, Object> map);
    @FormUrlEncoded
    @POST("wxPay")
    Call<PayWxBean> getWXBeans(@FieldMap Map<String, Object> map);

}
