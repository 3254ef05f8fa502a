/*
 * Retrofit service interface in which each method declares a POST to a relative path on the
 * service's base URL. @FormUrlEncoded methods send their @Field values as form pairs, and
 * @Multipart methods send RequestBody parts together with file parts. Each method returns a Call
 * that does nothing until the caller executes or enqueues it; the response body is converted into
 * the declared type. The field names are sent exactly as written, so they must match the server's
 * keys.
 */
package com.solranex.ceramicofficialwebsite.api;

import com.solranex.ceramicofficialwebsite.beans.FeedBack;
import com.solranex.ceramicofficialwebsite.beans.ProductArea;
import com.solranex.ceramicofficialwebsite.beans.RecommendSearch;
import com.solranex.ceramicofficialwebsite.beans.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonApi {
    @FormUrlEncoded
    @POST("Login")
    Call<UserInfo> login(@Field("mobile") String username, @Field("password") String password, @Field("sourse") int sourse);

    @FormUrlEncoded
    @POST("GetPhoneVerificationCode")
    Call<UserInfo> getCode(@Field("mobile") String mobile, @Field("type") int type, @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("CheckPhoneVerificationCode")
    Call<UserInfo> CheckPhoneVerificationCode(@Field("mobile") String mobile, @Field("Vcode") String Vcode, @Field("type") int type);

    @FormUrlEncoded
    @POST("CheckUserName")
    Call<UserInfo> CheckUserName(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("Register")
    Call<UserInfo> register(@Field("mobile") String mobile, @Field("Vcode") String Vcode, @Field("password") String password, @Field("sourse") int sourse);

    @FormUrlEncoded
    @POST("ResetPassword")
    Call<UserInfo> forgetPassword(@Field("mobile") String mobile, @Field("Vcode") String Vcode, @Field("password") String password);

    /**
     * No annotated parameters and no form encoding, so the POST carries no fields.
     */
    @POST("ProductArea")
    Call<ProductArea> ProductArea();

    /**
     * Also a field-less POST; the result converts to RecommendSearch.
     */
    @POST("RecommendSearch")
    Call<RecommendSearch> RecommendSearch();

    /**
     * Form-encoded edit without a logo; changeComFile posts to the same path when a logo file is
     * attached.
     */
    @FormUrlEncoded
    @POST("EditEnterpriseInfo")
    Call<UserInfo> changeCom(@Field("name") String name, @Field("i_ui_identifier") int i_ui_identifier, @Field("password") String password);

    /**
     * Each text value must be wrapped in a RequestBody here, while logo is a complete
     * MultipartBody.Part that carries its own part name and file name.
     */
    @Multipart
    @POST("EditEnterpriseInfo")
    Call<UserInfo> changeComFile(@Part("name") RequestBody name, @Part("i_ui_identifier") RequestBody i_ui_identifier, @Part("password") RequestBody password, @Part MultipartBody.Part logo);

    /**
     * Same endpoint as changePerson, with the logo as a multipart part.
     */
    @Multipart
    @POST("EditPersonInfo")
    Call<UserInfo> changePersonFile(@Part("name") RequestBody name, @Part("i_ui_identifier") RequestBody i_ui_identifier, @Part("password") RequestBody password, @Part MultipartBody.Part logo);

    /**
     * The Java parameter nickname is sent under the form key name.
     */
    @FormUrlEncoded
    @POST("EditPersonInfo")
    Call<UserInfo> changePerson(@Field("name") String nickname, @Field("i_ui_identifier") int i_ui_identifier, @Field("password") String password);

    /**
     * Identifies the user by i_ui_identifier and sends the old and new password together.
     */
    @FormUrlEncoded
    @POST("ChangePassword")
    Call<UserInfo> changePassword(@Field("i_ui_identifier") int i_ui_identifier, @Field("old_password") String old_password, @Field("password") String password);

    /**
     * Uploads a video file with six text parts; the reply is declared as a plain String rather
     * than a bean.
     */
    @Multipart
    @POST("UserPublishVideo")
    Call<String> FaBuVideo(@Part("i_ui_identifier") RequestBody i_ui_identifier, @Part("title") RequestBody title, @Part("original") RequestBody original, @Part("source") RequestBody source, @Part("keyworld") RequestBody keyworld, @Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Sends two separate file parts, logo and bg, along with the text parts.
     */
    @Multipart
    @POST("UserAuthentification")
    Call<UserInfo> UserAuthentification(@Part("name") RequestBody name, @Part("i_ui_identifier") RequestBody i_ui_identifier, @Part("mobile") RequestBody mobile, @Part("introduction") RequestBody introduction, @Part("type") RequestBody type, @Part MultipartBody.Part logo, @Part MultipartBody.Part bg);

    /**
     * Paged fetch; CurrentPage and PageSize pick the slice of feedback returned as FeedBack.
     */
    @FormUrlEncoded
    @POST("FeedBackList")
    Call<FeedBack> FeedBackList(@Field("i_ui_identifier") int i_ui_identifier, @Field("password") String password, @Field("CurrentPage") int CurrentPage, @Field("PageSize") int PageSize);
}
