/*
 * Shows a vertical list of column items as the view half of MainListContract, while the presenter
 * does the loading. The presenter arrives through setPresenter and is started when the view is
 * created and on each swipe-to-refresh. It answers through showList, addAddressHead, noMore,
 * noResult and the refer-number popup methods. An address picked elsewhere reaches
 * getSelectAddress over the default EventBus, which is registered in onCreate and unregistered in
 * onDestroy. recyclerView and swrefresh are inherited fields that initView assigns before the base
 * setup runs.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.SelectChanQuActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.beans.SelectAddressBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract.MainListContract;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.widget.ImageCycleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Use the {@link MainListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainListFragment extends BaseListFragment implements MainListContract.View {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mparam1;
    private String mParam2;
    private ColumnAdapter madapter;
    private MainListContract.Presenter presenter;
    private ImageCycleView icvKuaiXun;
    /**
     * Holds the popup from the latest showReferNumber call so cancelReferNumber can close it; it
     * is null until the first call.
     */
    PopupWindow numberpopup;

    public MainListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainListFragment.
     */
    public static MainListFragment newInstance(String param1, String param2) {
        // Keeping the values in the argument bundle lets them survive when the system recreates
        // the fragment through the empty constructor.
        MainListFragment fragment = new MainListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so address events arrive for the fragment's whole
        // lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        // Arguments are absent when the fragment is built without newInstance; both fields then
        // stay null.
        if (getArguments() != null) {
            mparam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        // initView must come before start so that presenter callbacks find recyclerView and
        // swrefresh already assigned.
        initView(view);
        // If setPresenter has not run yet, nothing is requested here.
        if (presenter != null) {
            presenter.start();
        }
        return view;
    }

    @Override
    public void initView(final View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        swrefresh = (SwipeRefreshLayout) view.findViewById(R.id.swrefresh);
        swrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the same start as the first load; showList is what
                // stops the spinner.
                presenter.start();
            }
        });
        // canScrollVertically returns false, so the list lays out its items but never scrolls them
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // The base setup runs last, after both views and the layout manager are in place.
        super.initView(view);

    }

    @Override
    public void loadMore() {
        // Hands the next-page request to the presenter.
        presenter.loadmore();

    }

    @Override
    public void setPresenter(MainListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showList(final ColumnAdapter adapter) {
        // An answer that comes after the fragment left its screen starts no loop.
        if (!isAdded()) {
            return;
        }
        // The adapter is attached before nextData, so the loop nextData starts works on an adapter
        // the list is already showing.
        recyclerView.setAdapter(adapter);
        adapter.nextData();
        // Stops the spinner started by a swipe; this has no effect when no refresh is running.
        swrefresh.setRefreshing(false);

        super.showList(adapter);

        // The listener only passes state changes on to the default handling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void addAddressHead(ColumnAdapter adapter) {
        // The list's parent supplies layout parameters, but the view is not attached to it
        // (false); the adapter takes it as a header.
        View v = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_addresshead, (ViewGroup) recyclerView.getParent(), false);
        // Any existing header blocks the add: on a second call with the same adapter the count is
        // 1, so nothing more is added.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SelectChanQuActivity.class));

                }
            });
        }
    }


    @Override
    public void showReferNumber(int number) {

        // Each call builds a new popup and replaces numberpopup.
        numberpopup = new PopupWindow(getActivity());
        numberpopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        numberpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        numberpopup.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.view_refernumber, null));
        // The transparent background leaves only the inflated view visible.
        numberpopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        numberpopup.setOutsideTouchable(false);
        numberpopup.setFocusable(true);
        // recyclerView serves as the anchor for the window; CENTER_VERTICAL with zero offsets
        // centres the popup vertically.
        numberpopup.showAtLocation(recyclerView,Gravity.CENTER_VERTICAL,0,0);

    }

    @Override
    public void cancelReferNumber() {
        // Covers calls made before any popup exists and calls made after the popup has already
        // closed.
        if (numberpopup != null && numberpopup.isShowing()) {
            numberpopup.dismiss();
        }
    }

    @Subscribe
    public void getSelectAddress(SelectAddressBeans beans) {
        // With no threadMode given, EventBus delivers this on the posting thread; only the name is
        // passed on.
        presenter.changeAddress(beans.getName());


    }

    @Override
    public void noMore(BaseQuickAdapter quickAdapter) {
        // Index 0 places this footer ahead of any footer already on the adapter.
        View v = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_list_bottom, (ViewGroup) recyclerView.getParent(), false);
        quickAdapter.addFooterView(v,0);

    }

    @Override
    public void noResult(BaseQuickAdapter quickAdapter) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_result, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView)view.findViewById(R.id.txtNoResult);
        textView.setText("暂无内容");
        // The adapter shows this view whenever its data is empty.
        quickAdapter.setEmptyView(view);
        // Setting the adapter again makes the list show the new empty view.
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Taking the adapter off the list stops the loop nextData started.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
