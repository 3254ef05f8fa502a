/*
 * Shows the follow, fans and visitors lists for one id as three radio tabs over a single fragment
 * container. onCreate reads "type" and "id" from the extras, checks the matching tab and shows its
 * fragment. Each later tab change builds a new fragment for that tab, replaces the current one and
 * recolours the labels so that only the active tab is red. Every fragment gets the id as a string
 * and an empty second argument.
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
import com.solranex.ceramicofficialwebsite.fragment.FangKeFragment;
import com.solranex.ceramicofficialwebsite.fragment.FenSiFragment;
import com.solranex.ceramicofficialwebsite.fragment.GuanZhuFragment;

public class SheJiaoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ImageView imgBack;
    private RadioGroup rgTitle;
    private RadioButton rbGaunZhu, rbFenSi,rbFangKe;
    /**
     * Stays 0 when there are no extras or no "type", and then no tab is checked and no fragment is
     * shown.
     */
    private int type = 0;
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_jiao);
        //1是关注，2是粉丝，3是访客
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            id = getIntent().getExtras().getInt("id");
        }
        imgBack = (ImageView) findViewById(R.id.imgBack);
        rgTitle = (RadioGroup) findViewById(R.id.rgTitle);
        // The listener is set before the setChecked calls below, so checking the starting tab also
        // fires onCheckedChanged, which replaces the fragment a second time and sets all three
        // label colours.
        rgTitle.setOnCheckedChangeListener(this);
        rbGaunZhu = (RadioButton) findViewById(R.id.rbGaunZhu);
        rbFenSi = (RadioButton) findViewById(R.id.rbFenSi);
        rbFangKe = (RadioButton) findViewById(R.id.rbFangKe);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The id is passed as text, so 42 becomes "42".
        if (type == 1) {
            rbGaunZhu.setTextColor(getResources().getColor(R.color.color_red_btn));
            rbGaunZhu.setChecked(true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction f = fm.beginTransaction();
            f.replace(R.id.frameLayoutSheJiao, GuanZhuFragment.newInstance(id + "", ""));
            f.commit();

        } else if (type == 2) {
            rbFenSi.setTextColor(getResources().getColor(R.color.color_red_btn));
            rbFenSi.setChecked(true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction f = fm.beginTransaction();
            f.replace(R.id.frameLayoutSheJiao, FenSiFragment.newInstance(id + "", ""));
            f.commit();
        }else if(type==3){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction f = fm.beginTransaction();
            f.replace(R.id.frameLayoutSheJiao, FangKeFragment.newInstance(id + "", ""));
            f.commit();
            rbFangKe.setTextColor(getResources().getColor(R.color.color_red_btn));
            rbFangKe.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each case replaces the fragment with a new instance and gives the active button
        // color_red_btn and the other two color_txt_shen, so nothing from the previously shown tab
        // is kept.
        switch (i) {
            case R.id.rbGaunZhu:
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction f = fm.beginTransaction();
                f.replace(R.id.frameLayoutSheJiao, GuanZhuFragment.newInstance(id + "", ""));
                f.commit();

                rbGaunZhu.setTextColor(getResources().getColor(R.color.color_red_btn));
                rbFenSi.setTextColor(getResources().getColor(R.color.color_txt_shen));
                rbFangKe.setTextColor(getResources().getColor(R.color.color_txt_shen));
                break;
            case R.id.rbFenSi:
                FragmentManager fm1 = getSupportFragmentManager();
                FragmentTransaction f1 = fm1.beginTransaction();
                f1.replace(R.id.frameLayoutSheJiao, FenSiFragment.newInstance(id + "", ""));
                f1.commit();

                rbGaunZhu.setTextColor(getResources().getColor(R.color.color_txt_shen));
                rbFenSi.setTextColor(getResources().getColor(R.color.color_red_btn));
                rbFangKe.setTextColor(getResources().getColor(R.color.color_txt_shen));
                break;
            case R.id.rbFangKe:
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction f2 = fm2.beginTransaction();
                f2.replace(R.id.frameLayoutSheJiao, FangKeFragment.newInstance(id + "", ""));
                f2.commit();

                rbGaunZhu.setTextColor(getResources().getColor(R.color.color_txt_shen));
                rbFenSi.setTextColor(getResources().getColor(R.color.color_txt_shen));
                rbFangKe.setTextColor(getResources().getColor(R.color.color_red_btn));
                break;
        }
    }
}
