/*
 * Shows the user's messages under two tabs, articles and videos, chosen with a RadioGroup. Each
 * selection replaces the fragment in frameLayoutMyMessage with a new instance and swaps the two
 * buttons' text colours by hand, color_red_btn for the selected one and color_txt_shen for the
 * other. onCreate wires the back button, checks the articles button, and then calls initView,
 * which installs the article fragment as the default.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.fragment.ShiPinFragment;
import com.solranex.ceramicofficialwebsite.fragment.WenZhangFragment;

public class MyMessageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView imgBack;
    private RadioGroup rgTitle;
    private RadioButton rbWenZhang,rbShiPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        rgTitle = (RadioGroup) findViewById(R.id.rgTitle);
        rbWenZhang = (RadioButton) findViewById(R.id.rbWenZhang);
        rbShiPin = (RadioButton) findViewById(R.id.rbShiPin);
        rgTitle.setOnCheckedChangeListener(this);
        // The checked-change listener is already registered, so if this call changes the state,
        // onCheckedChanged also installs an article fragment before initView replaces it.
        rbWenZhang.setChecked(true);
        // The colours are set explicitly here and again in each branch of onCheckedChanged;
        // nothing else updates them.
        rbWenZhang.setTextColor(getResources().getColor(R.color.color_red_btn));
        rbShiPin.setTextColor(getResources().getColor(R.color.color_txt_shen));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // 初始化默认的第一个TAB
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment the container already holds, so repeated calls still
        // leave a single fragment.
        fragmentTransaction.replace(R.id.frameLayoutMyMessage, WenZhangFragment.newInstance("", ""));
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbWenZhang:
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // A new fragment instance is created on every switch, so going back to a tab does
                // not bring back its earlier fragment.
                fragmentTransaction.replace(R.id.frameLayoutMyMessage, WenZhangFragment.newInstance("", ""));
                fragmentTransaction.commit();
                rbWenZhang.setTextColor(getResources().getColor(R.color.color_red_btn));
                rbShiPin.setTextColor(getResources().getColor(R.color.color_txt_shen));
                break;
            case R.id.rbShiPin:
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction2 = fragmentManager1.beginTransaction();
                fragmentTransaction2.replace(R.id.frameLayoutMyMessage, ShiPinFragment.newInstance("", ""));
                fragmentTransaction2.commit();
                rbWenZhang.setTextColor(getResources().getColor(R.color.color_txt_shen));
                rbShiPin.setTextColor(getResources().getColor(R.color.color_red_btn));
                break;
            default:
                break;
        }
    }
}
