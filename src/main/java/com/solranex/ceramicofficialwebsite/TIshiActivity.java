/*
 * Verification prompt screen that reads the verification state and name held in BaseApplication's
 * static fields to choose which of three text views to show. The "go verify" text opens either the
 * personal or the company verification screen, chosen from BaseApplication.userType.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

/**
 * 认证提示界面
 */

public class TIshiActivity extends BaseActivity {
    private TextView txtNoRenZheng;
    private TextView txtNoRenZheng2;
    private TextView txtGoRenZheng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tishi);
        BaseApplication.instance.addActivity(this);
        // initView must run after setContentView, because it looks its views up in that layout.
        initView();
    }

    @Override
    protected void initView() {
        // The superclass setup runs before the inherited txtTitle is written.
        super.initView();
        txtTitle.setText("信息");
        txtNoRenZheng = (TextView)findViewById(R.id.txtNoRenZheng);
        txtNoRenZheng2= (TextView)findViewById(R.id.txtNoRenZheng2);
        txtGoRenZheng = (TextView)findViewById(R.id.txtGoRenZheng);

        // If RzState is 0 and there is no name (null or ""), the second message and the link are
        // shown. If RzState is 0 with a name, or RzState is 2, only the first message is shown.
        // Any other state keeps the layout's own visibility.
        if (BaseApplication.RzState == 0 && TextUtils.isEmpty(BaseApplication.RzName)) {
            txtNoRenZheng.setVisibility(View.GONE);
            txtNoRenZheng2.setVisibility(View.VISIBLE);
            txtGoRenZheng.setVisibility(View.VISIBLE);
        }else if(BaseApplication.RzState == 0 && !TextUtils.isEmpty(BaseApplication.RzName)) {
            txtNoRenZheng.setVisibility(View.VISIBLE);
            txtNoRenZheng2.setVisibility(View.GONE);
            txtGoRenZheng.setVisibility(View.GONE);
        }else if (BaseApplication.RzState==2){
            txtNoRenZheng.setVisibility(View.VISIBLE);
            txtNoRenZheng2.setVisibility(View.GONE);
            txtGoRenZheng.setVisibility(View.GONE);
        }

        // The listener is always attached, but a GONE view takes no taps, so it only acts in the
        // first branch above.
        txtGoRenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userType of exactly 2 opens GeRenRenZhengActivity; any other value opens
                // ComRenZhengActivity.
                if(BaseApplication.userType==2)
                startActivity(new Intent(TIshiActivity.this, GeRenRenZhengActivity.class));
                else
                    startActivity(new Intent(TIshiActivity.this, ComRenZhengActivity.class));
            }
        });
    }
}
