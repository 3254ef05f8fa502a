/*
 * Hosts either the read-history list or the collection screen, chosen by the int extra "type".
 * Both paths put an HCFragment in place and bind it to an HCPresenter that names the server list
 * to load. The collection path also sets up a tabbed ViewPager and turns the title's extra button
 * into an edit/cancel toggle that is announced over EventBus.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.adapter.CollectedFragmentAdapter;
import com.solranex.ceramicofficialwebsite.hoistycollected.presenter.HCPresenter;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.HCFragment;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.commonlib.uislister.OtherListener;
import com.solranex.commonlib.view.BackTitle;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏 / 阅读历史
 */

public class HCActivity extends AppCompatActivity {

    private int type;
    private BackTitle title;
    private String zhuangtai = "";
    private TabLayout sliding;
    private ViewPager pagerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "type" extra this falls back to 11, so the collection screen is the default.
        type = getIntent().getIntExtra("type", 11);
        if (type != 11) {
            setContentView(R.layout.activity_hc);
            HCFragment hcFragment = HCFragment.newInstance("历史", "");
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_hc, hcFragment).commit();
            // The presenter constructor calls setPresenter on the fragment, so the new object does
            // not need to be kept here.
            new HCPresenter("ReadHistoryList", hcFragment);
        } else {
            setContentView(R.layout.fragment_collected_adpater);
            sliding = (TabLayout) findViewById(R.id.sliding);
            pagerContent = (ViewPager) findViewById(R.id.pager_content);
            HCFragment hcFragment = HCFragment.newInstance("收藏", "");
            getSupportFragmentManager().beginTransaction().replace(R.id.linearLayoutCollect, hcFragment).commit();
            new HCPresenter("CollectionList", hcFragment);
            // The pager's tabs come from CollectedFragmentAdapter, and setupWithViewPager makes
            // the TabLayout show and follow those pages.
            CollectedFragmentAdapter adapter = new CollectedFragmentAdapter(getSupportFragmentManager());
            pagerContent.setAdapter(adapter);
            sliding.setupWithViewPager(pagerContent);
            title = (BackTitle) findViewById(R.id.btitle);
            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The edit button only shows on the first tab; on any other page it is hidden
                    // but keeps its space.
                    if (position == 0) {
                        title.setOtherVisible(View.VISIBLE);
                    } else {
                        title.setOtherVisible(View.INVISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            pagerContent.setOnPageChangeListener(onPageChangeListener);
            title.setOtherListener(new OtherListener() {
                @Override
                public void onClick() {
                    Timber.d(title.getOtherText()+"ddddd");
                    // An empty label does nothing. Otherwise "编辑" switches to "取消" and posts "编辑"
                    // to start edit mode, and any other label switches back and posts "取消".
                    if (!TextUtils.isEmpty(title.getOtherText())) {
                        if ("编辑".equals(title.getOtherText())) {
                            title.setOther("取消");
                            EventBus.getDefault().post("编辑");
                        } else {
                            title.setOther("编辑");
                            EventBus.getDefault().post("取消");
                        }
                        // zhuangtai keeps the label as it reads after the toggle, so it is "取消"
                        // while edit mode is on.
                        zhuangtai = title.getOtherText();
                    }
                }
            });
        }
    }
}
