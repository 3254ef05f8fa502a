/*
 * Lets the user pick personal or company verification and then opens the matching form. Tapping
 * either row stores the choice in type, marks that row with the selected icon and red text, greys
 * the other row, and gives the confirm button its active look. Confirming before any row is chosen
 * shows a toast instead. A type of 2 opens ComRenZhengActivity and any other non-zero type opens
 * GeRenRenZhengActivity.
 */
package com.solranex.ceramicofficialwebsite;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;

public class RenZhengActivity extends BaseActivity {

    private RelativeLayout relativeLayoutPerson;
    private RelativeLayout relativeLayoutCom;
    private TextView txtGeRen;
    private TextView txtCom;
    private TextView txtRenZheng;
    /**
     * 0 until a row is tapped, then 1 after the personal row and 2 after the company row; only the
     * confirm button reads it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("认证");
        relativeLayoutPerson = (RelativeLayout) findViewById(R.id.relativeLayoutPerson);
        relativeLayoutCom = (RelativeLayout) findViewById(R.id.relativeLayoutCom);
        txtGeRen = (TextView) findViewById(R.id.txtGeRen);
        txtCom = (TextView) findViewById(R.id.txtCom);
        txtRenZheng = (TextView) findViewById(R.id.txtRenZheng);
        // The three clickable views all go to the onClick below, which calls super.onClick first.
        relativeLayoutCom.setOnClickListener(this);
        relativeLayoutPerson.setOnClickListener(this);
        txtRenZheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Personal row: the selected icon and red text go to txtGeRen, and the default icon
            // and grey text go to txtCom.
            case R.id.relativeLayoutPerson:
                type = 1;
                if (type == 1) {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.release_select);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; without this the icon would not be drawn.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    txtGeRen.setCompoundDrawables(nav_up, null, null, null);
                    txtGeRen.setTextColor(getResources().getColor(R.color.color_red_btn));

                    Drawable nav_ups = getResources().getDrawable(R.mipmap.release_default);
                    nav_ups.setBounds(0, 0, nav_ups.getMinimumWidth(), nav_ups.getMinimumHeight());
                    txtCom.setCompoundDrawables(nav_ups, null, null, null);
                    txtCom.setTextColor(getResources().getColor(R.color.color_txt_qian));
                } else {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.release_default);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    txtGeRen.setCompoundDrawables(nav_up, null, null, null);
                    txtGeRen.setTextColor(getResources().getColor(R.color.color_txt_qian));

                    Drawable nav_ups = getResources().getDrawable(R.mipmap.release_select);
                    nav_ups.setBounds(0, 0, nav_ups.getMinimumWidth(), nav_ups.getMinimumHeight());
                    txtCom.setCompoundDrawables(nav_ups, null, null, null);
                    txtCom.setTextColor(getResources().getColor(R.color.color_red_btn));
                }
                // After either row is tapped, the confirm button switches to button_bg with white
                // text and keeps that look on later taps.
                txtRenZheng.setBackgroundResource(R.drawable.button_bg);
                txtRenZheng.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.relativeLayoutCom:
                // Company row: the same update as the personal row with the two labels swapped, so
                // txtCom is highlighted and txtGeRen greyed.
                type = 2;
                if (type == 2) {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.release_default);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    txtGeRen.setCompoundDrawables(nav_up, null, null, null);
                    txtGeRen.setTextColor(getResources().getColor(R.color.color_txt_qian));

                    Drawable nav_ups = getResources().getDrawable(R.mipmap.release_select);
                    nav_ups.setBounds(0, 0, nav_ups.getMinimumWidth(), nav_ups.getMinimumHeight());
                    txtCom.setCompoundDrawables(nav_ups, null, null, null);
                    txtCom.setTextColor(getResources().getColor(R.color.color_red_btn));
                } else {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.release_select);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    txtGeRen.setCompoundDrawables(nav_up, null, null, null);
                    txtGeRen.setTextColor(getResources().getColor(R.color.color_red_btn));

                    Drawable nav_ups = getResources().getDrawable(R.mipmap.release_default);
                    nav_ups.setBounds(0, 0, nav_ups.getMinimumWidth(), nav_ups.getMinimumHeight());
                    txtCom.setCompoundDrawables(nav_ups, null, null, null);
                    txtCom.setTextColor(getResources().getColor(R.color.color_txt_qian));
                }
                txtRenZheng.setBackgroundResource(R.drawable.button_bg);
                txtRenZheng.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.txtRenZheng:
                // With no row chosen, only a toast is shown and nothing opens.
                if(type==0){
                    CustomToast.showToast("请选择认证类型");
                }else {
                    // 2 leads to the company form; 1 is the only other value type can hold here
                    // and leads to the personal form.
                    if (type == 2) {
                        openActivity(ComRenZhengActivity.class);
                    } else {
                        openActivity(GeRenRenZhengActivity.class);
                    }
                } break;
        }
    }
}
