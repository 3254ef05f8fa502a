/*
 * Hosts the main page: a TabLayout tied to a ViewPager whose pages come from a channel list
 * fetched by MainpageModel, with a search entry and a login-gated add button. onCreateView
 * registers with EventBus, fills aCache and retrofit, finds the views and then requests the
 * channels. On success it puts a ColumnFragmentAdapter on the pager and links the tabs to it.
 * Selecting one named tab opens another app, or its store page if that app is missing. Later, an
 * address event renames the last tab and caches the name, and a Biaotibean event reloads the
 * channels and rebuilds the pager.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.DaoHangActivity;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.SearchActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.SelectAddressBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.ChannelBack;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnFragmentAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.Biaotibean;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ChannelBeans;
import com.solranex.ceramicofficialwebsite.utils.ACache;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainPageFragment extends Fragment {

    /**
     * The package that launchapp checks for, opens, or looks up in the store.
     */
    public static final String APP_PACKAGE_NAME = "com.solranex.master.ceramicsbusinesslisting";
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int i = 1;
    private String mParam1;
    private String mParam2;
    private TabLayout sliding;
    private ViewPager pagerContent;
    private TextView txtSearch;
    private ImageView imgTianJia;
    private MainpageModel model;
    /**
     * The injected fields are public so the members injector can assign them; they stay null until
     * the inject call in onCreateView.
     */
    @Inject
    public ACache aCache;
    @Inject
    public Retrofit retrofit;

    public MainPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainPageFragment.
     */
    public static MainPageFragment newInstance(String param1, String param2) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fills aCache and retrofit.
        BaseApplication.instance.component().inject(this);
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);

        // Views are found before the channel request so its callback finds sliding and
        // pagerContent assigned.
        initView(view);

        // A new model is made each time the view is created; refreshList uses whichever model was
        // made last.
        model = new MainpageModel();
        model.channelList(new ChannelBack() {
            @Override
            public void onSuccess(final List<ChannelBeans.DataBean> data) {
                // Because the child fragment manager is used, the page fragments are children of
                // this fragment and follow its lifecycle.
                ColumnFragmentAdapter adapter = new ColumnFragmentAdapter(getChildFragmentManager(), data);
                pagerContent.setAdapter(adapter);
                // Rebuilds the tabs with one tab per adapter page, titled from the adapter.
                sliding.setupWithViewPager(pagerContent);
                sliding.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The title is compared with a fixed literal; selecting that tab also
                        // opens the external app.
                        if (tab.getText().toString().equals("名录")) {
                            launchapp(getContext());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }

            // Failures are ignored, so the tabs and pager stay empty.
            @Override
            public void onFail(int code) {

            }
        });

        return view;
    }

    /**
     * If the package is installed, its launch intent is started; otherwise the store page is
     * opened.
     */
    private void launchapp(Context context) {
        if (isAppInstalled(context, APP_PACKAGE_NAME)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }

    private void goToMarket(Context context, String packageName) {
        // A market: URI opened with ACTION_VIEW; if no app handles it, the exception is caught and
        // the tap does nothing.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {

        }
    }

    /**
     * getPackageInfo throws when the package is missing, so installed becomes true only if that
     * call returns.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        boolean installed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packagename, 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    private void initView(View view) {

        sliding = (TabLayout) view.findViewById(R.id.sliding);
        pagerContent = (ViewPager) view.findViewById(R.id.pager_content);
        txtSearch = (TextView) view.findViewById(R.id.txtSearch);
        imgTianJia = (ImageView) view.findViewById(R.id.imgTianJia);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        imgTianJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared login flag decides between the add screen and the login screen.
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), DaoHangActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            }
        });
    }


    @Subscribe
    public void getSelectAddress(SelectAddressBeans beans) {
        // The last tab is treated as the address tab; with 5 tabs, getTabCount() - 1 gives index
        // 4.
        TabLayout.Tab tab = sliding.getTabAt(sliding.getTabCount() - 1);
        tab.setText(beans.getName());
        // The name is stored under the key "address" in the injected cache.
        aCache.put("address", beans.getName());

    }


    /**
     * MAIN delivery makes the pager and tabs change on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(Biaotibean event) {
        // No new tab listener is added here; the one added in onCreateView stays on sliding.
        model.channelnewList(new ChannelBack() {
            @Override
            public void onSuccess(final List<ChannelBeans.DataBean> data) {
                ColumnFragmentAdapter adapter = new ColumnFragmentAdapter(getChildFragmentManager(), data);
                pagerContent.setAdapter(adapter);
                sliding.setupWithViewPager(pagerContent);

            }
            @Override
            public void onFail(int code) {

            }
        });
        // Logs the event through its toString.
        Timber.d("@@@@  string=" + event);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens once, here, to match the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
