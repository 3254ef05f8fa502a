/*
 * Main screen with four tabs. Each tab button's index in tabIds selects the fragment at the same
 * index in fragments. select() switches between them by hiding the current fragment and then
 * showing or adding the chosen one. current holds the shown index and starts at -1, so the first
 * selection adds without hiding. The magazine fragment gets its presenter before it is placed in
 * the array.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.presenter.ManagzinePresenter;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.view.ManagzineFragment;
import com.solranex.ceramicofficialwebsite.mainindex.me.view.MeFragment;
import com.solranex.ceramicofficialwebsite.mainindex.me.view.VideoFragment;
import com.solranex.ceramicofficialwebsite.utils.UpdateUtil;

/**
 * 主页：首页、视频、期刊、我的 四个标签
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private final int[] tabIds = {R.id.tabHome, R.id.tabVideo, R.id.tabManagzine, R.id.tabMe};
    private Fragment[] fragments;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.instance.addActivity(this);
        ManagzineFragment managzineFragment = ManagzineFragment.newInstance("", "");
        // The presenter is not stored here; it is built once with the fragment and this activity.
        new ManagzinePresenter(managzineFragment, this);
        fragments = new Fragment[]{MainPageFragment.newInstance("", ""), VideoFragment.newInstance("", ""),
                managzineFragment, MeFragment.newInstance("", "")};
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
        UpdateUtil.checkForUpdateSilence(this, BaseConstants.updateList, BaseConstants.SAVE_APK_PATH);
    }

    @Override
    public void onClick(View v) {
        // tabIds and fragments must keep the same length and order, since a click on tab i selects
        // fragments[i].
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int index) {
        // Reselecting the shown tab returns early and skips a redundant transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // Each fragment is added once and afterwards only hidden and shown, so it keeps its view
        // and state across tab switches.
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.mainContent, fragments[index]);
        }
        ft.commit();
        // Colours the selected tab red and resets every other tab to the normal tab colour.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(i == index ? R.color.color_red : R.color.color_tab));
        }
        current = index;
    }
}
