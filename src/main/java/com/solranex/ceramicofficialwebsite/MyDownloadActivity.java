/*
 * Shows the user's downloads in two tabs, downloaded and downloading, each a fragment inside a
 * ViewPager linked to a TabLayout, and starts DownloadService when the screen opens. The title
 * bar's text button toggles an edit mode whose only state is the button's own label. Each change
 * is posted on the default EventBus as a plain string: the edit label to enter the mode, the
 * cancel resource string to leave it. Switching pages leaves edit mode if it is on.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.fragment.DownloadedFragment;
import com.solranex.ceramicofficialwebsite.fragment.DownloadingFragment;
import com.solranex.ceramicofficialwebsite.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadActivity extends BaseActivity {
    private TabLayout tablayout;
    private ViewPager viewPager;
    private String[] titles;
    private TextView txtEdit;
    /**
     * Filled once in initView; TabFragmentAdapter returns these same instances in this order,
     * which must match titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        startService(new Intent(this, DownloadService.class));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("我的下载");
        txtEdit = (TextView) findViewById(R.id.txtEdit);
        txtEdit.setVisibility(View.VISIBLE);
        txtEdit.setText("编辑");
        titles = new String[]{getResources().getString(R.string.downloaded), getResources().getString(R.string.downloading)};
        fragments.add(DownloadedFragment.newInstance("", ""));
        fragments.add(DownloadingFragment.newInstance("", ""));
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With a limit of 2 and two pages, both fragments stay alive, so neither tab is rebuilt
        // when the other is shown.
        viewPager.setOffscreenPageLimit(2);//设置viewPager的预加载页数
        viewPager.setAdapter(new TabFragmentAdapter(titles, getSupportFragmentManager()));
        tablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Cancel is posted only when edit mode is actually on, so swipes while idle send
                // no event.
                if (!txtEdit.getText().toString().equals("编辑")) {
                    txtEdit.setText("编辑");
                    EventBus.getDefault().post(getResources().getString(R.string.cancel));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as the mode flag: "编辑" means off. A click flips the label and
                // posts the matching string.
                if (txtEdit.getText().toString().equals("编辑")) {
                    txtEdit.setText(getResources().getString(R.string.cancel));
                    EventBus.getDefault().post("编辑");
                } else {
                    txtEdit.setText("编辑");
                    EventBus.getDefault().post(getResources().getString(R.string.cancel));
                }
            }
        });
    }

    public class TabFragmentAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public TabFragmentAdapter(String[] titles, FragmentManager fm) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles while getItem reads fragments, so the two must keep the
            // same length.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
