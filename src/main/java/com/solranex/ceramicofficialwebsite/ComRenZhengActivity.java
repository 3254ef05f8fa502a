/*
 * Reuses the personal verification screen with type "2", its own layout and its own title, all set
 * before onCreate reads them.
 */
package com.solranex.ceramicofficialwebsite;

/**
 * 企业认证：企业名称、手机、简介、企业logo、营业执照，与个人认证同一个接口，type 2 = 企业
 */
public class ComRenZhengActivity extends GeRenRenZhengActivity {

    public ComRenZhengActivity() {
        type = "2";
        layout = R.layout.activity_com_ren_zheng;
        title = "企业认证";
    }
}
