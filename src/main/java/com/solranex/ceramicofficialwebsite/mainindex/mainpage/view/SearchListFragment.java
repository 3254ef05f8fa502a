/*
 * Runs a keyword search through the presenter when the view is created, and again when a
 * SearchWordBean event arrives. Each search picks one of three presenter calls, depending on
 * whether the keyword and the device ID are empty. The presenter then drives the screen back
 * through the contract callbacks: setting the adapter, adding a header once, showing or hiding a
 * popup, adding an end footer, or showing an empty view with three suggested keywords.
 * setPresenter has to be called before onCreateView, because the first search happens there. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.SearchResultActivity;
import com.solranex.ceramicofficialwebsite.SelectChanQuActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.beans.RecommendSearch;
import com.solranex.ceramicofficialwebsite.beans.SearchWordBean;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.contract.MainListContract;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchListFragment extends BaseListFragment implements MainListContract.View {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Initial search keyword from the arguments; null or empty makes onCreateView run the
     * no-keyword search.
     */
    private String mparam1;
    private String mParam2;
    /**
     * Set through setPresenter; every search, load-more and follow-up search goes through it.
     */
    private MainListContract.Presenter presenter;

    /**
     * A new popup is created on each showReferNumber call, so cancelReferNumber can dismiss only
     * the most recent one.
     */
    PopupWindow numberpopup;

    /**
     * Device ID read once in onCreateView and reused by event and suggestion searches; it stays
     * null when it cannot be read.
     */
    private String szImei;
    /**
     * Suggestion source for noResult; initView replaces this empty list with the host activity's
     * "searchList" extra.
     */
    private ArrayList<RecommendSearch.DataBean> searchListschuan=new ArrayList<>();

    public SearchListFragment() {
        // Required empty public constructor
    }

    /**
     * @param mparam1 Parameter 1.
     * @param mParam2 Parameter 2.
     *
     * @return A new instance of fragment SearchListFragment.
     */
    public static SearchListFragment newInstance(String mparam1, String mParam2) {
        // The values travel in the arguments Bundle rather than in fields, so they are restored
        // when the system recreates the fragment through its empty constructor.
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mparam1);
        args.putString(ARG_PARAM2, mParam2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mparam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_main_list, container, false);
        // The list is set up before any search starts, because search callbacks such as showList
        // use recyclerView.
        initView(view);


        // getDeviceId may return null, and throws without the READ_PHONE_STATE permission (and on
        // Android 10 and later); then the search goes without a device ID.
        TelephonyManager TelephonyMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            szImei = null;
        }
        Timber.d("@@@ szImei="+szImei);
        Timber.d("@@@ mparam1="+mparam1);
        // Example: keyword "tile" with a device ID calls searchKeyWord("tile", id, 10004), and
        // "tile" with no ID calls searchKeyWordnoszimei. An empty keyword calls
        // searchKeyWordnokeyword, passing the ID even when it is null.
        if(mparam1==null||mparam1.equals("")){
            presenter.searchKeyWordnokeyword(szImei,10004);
        }else{
            if(szImei==null||szImei.equals("")){
                presenter.searchKeyWordnoszimei(mparam1,10004);
            }else{
                presenter.searchKeyWord(mparam1,szImei,10004);
            }
        }



        return view;
    }

    @Override
    public void initView(View view) {
        // recyclerView is the base class's field; it is taken from this layout before the base
        // setup runs.
        recyclerView=(RecyclerView) view.findViewById(R.id.recy);
        super.initView(view);
        // If the intent has no "searchList" extra, this becomes null rather than an empty list.
        searchListschuan=getActivity().getIntent().getParcelableArrayListExtra("searchList");
    }

    @Override
    public void loadMore() {
        // Paging is left entirely to the presenter.
        presenter.loadmore();
    }

    @Override
    public void setPresenter(MainListContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showList(ColumnAdapter adapter) {
        recyclerView.setAdapter(adapter);
        super.showList(adapter);
    }

    @Override
    public void addAddressHead(ColumnAdapter adapter) {
        // Inflated against the list's parent for layout params but not attached; addHeaderView
        // attaches it.
        View v=LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_addresshead,(ViewGroup)recyclerView.getParent(),false);
        // The header-count check keeps repeated calls from stacking a second header. A tap on the
        // header opens SelectChanQuActivity.
        if(adapter.getHeaderLayoutCount()==0){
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
        numberpopup=new PopupWindow(getActivity());
        numberpopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        numberpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View v=LayoutInflater.from(getActivity()).inflate(R.layout.view_refernumber,null);
        numberpopup.setContentView(v);

        // Focusable lets the popup take key and touch focus away from the list.
        numberpopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the popup do not dismiss it, so cancelReferNumber is the shown way to
        // close it.
        numberpopup.setOutsideTouchable(false);
        numberpopup.setFocusable(true);

        // The list serves only as the anchor for the window token; CENTER_VERTICAL with zero
        // offsets centres the popup vertically without horizontal centring.
        numberpopup.showAtLocation(recyclerView, Gravity.CENTER_VERTICAL,0,0);
    }

    @Override
    public void cancelReferNumber() {
        // The null check covers a call made before any popup was shown, and isShowing skips one
        // already dismissed.
        if(numberpopup!=null&&numberpopup.isShowing()){
            numberpopup.dismiss();
        }
    }

    //此方法去网络请求
    @Subscribe
    public void getSelectAddress(SearchWordBean beans){

        // Without a ThreadMode, EventBus delivers on the posting thread.
        if(beans.getKeyword()==null||beans.getKeyword().equals("")){
            // Same three-way choice as onCreateView, but driven by the event's keyword. szImei
            // holds whatever onCreateView read, so it is null if the event comes first.
            presenter.searchKeyWordnokeyword(szImei,10004);
        }else{
            if(szImei==null||szImei.equals("")){
                presenter.searchKeyWordnoszimei(beans.getKeyword(),10004);
            }else{
                presenter.searchKeyWord(beans.getKeyword(),szImei,10004);
            }
        }

    }
    @Override
    public void noMore(BaseQuickAdapter quickAdapter) {
        //先注入Bottom的View
        View v=LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_list_bottom,(ViewGroup)recyclerView.getParent(),false);
        // The footer goes in at index 0, ahead of any footers already present, and marks the end
        // of the list.
        quickAdapter.addFooterView(v,0);
    }

    @Override
    public void noResult(BaseQuickAdapter quickAdapter) {

        // Empty-state layout whose three labels take the first three suggested keywords.
        View v=LayoutInflater.from(BaseApplication.instance).inflate(R.layout.viwe_noresult,(ViewGroup)recyclerView.getParent(),false);

        TextView qhc=(TextView) v.findViewById(R.id.qhc);
        TextView jdz=(TextView) v.findViewById(R.id.jdz);
        TextView ts=(TextView) v.findViewById(R.id.ts);

        // Index 0 fills qhc, 1 fills jdz and 2 fills ts. This needs at least three suggestions and
        // a SearchResultActivity host, because get(i) and the cast are unchecked.
        for (int i=0;i<3;i++){
            if(i==0){
                qhc.setText(searchListschuan.get(i).getKeyword());
                qhc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            ((SearchResultActivity)getActivity()).editKeyword.setText(searchListschuan.get(0).getKeyword());

                        // A click copies the keyword into the activity's search box. A null
                        // keyword then does nothing more, an empty one runs the no-keyword search,
                        // and otherwise the device-ID choice matches onCreateView.
                        if(searchListschuan.get(0).getKeyword()==null) {
                        }else{
                            if(searchListschuan.get(0).getKeyword().equals("")||searchListschuan.get(0).getKeyword()==null){
                                presenter.searchKeyWordnokeyword(szImei,10004);
                            }else{
                                if(szImei==null||szImei.equals("")){
                                    presenter.searchKeyWordnoszimei(searchListschuan.get(0).getKeyword(),10004);
                                }else{
                                    presenter.searchKeyWord(searchListschuan.get(0).getKeyword(),szImei,10004);
                                }
                            }
                        }

                    }
                });
            }else if(i==1){
                jdz.setText(searchListschuan.get(i).getKeyword());
                jdz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchResultActivity)getActivity()).editKeyword.setText(searchListschuan.get(1).getKeyword());

                        if(searchListschuan.get(1).getKeyword()==null) {
                        }else{
                            if(searchListschuan.get(1).getKeyword().equals("")||searchListschuan.get(1).getKeyword()==null){
                                presenter.searchKeyWordnokeyword(szImei,10004);
                            }else{
                                if(szImei==null||szImei.equals("")){
                                    presenter.searchKeyWordnoszimei(searchListschuan.get(1).getKeyword(),10004);
                                }else{
                                    presenter.searchKeyWord(searchListschuan.get(1).getKeyword(),szImei,10004);
                                }
                            }
                        }

                    }
                });
            }else if(i==2){
                ts.setText(searchListschuan.get(i).getKeyword());
                ts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            ((SearchResultActivity)getActivity()).editKeyword.setText(searchListschuan.get(2).getKeyword());

                        if(searchListschuan.get(2).getKeyword()==null) {
                        }else{
                            if(searchListschuan.get(2).getKeyword().equals("")||searchListschuan.get(2).getKeyword()==null){
                                presenter.searchKeyWordnokeyword(szImei,10004);
                            }else{
                                if(szImei==null||szImei.equals("")){
                                    presenter.searchKeyWordnoszimei(searchListschuan.get(2).getKeyword(),10004);
                                }else{
                                    presenter.searchKeyWord(searchListschuan.get(2).getKeyword(),szImei,10004);
                                }
                            }
                        }
                    }
                });
            }
        }
        // The adapter shows v while it holds no items; the adapter is then set on the list again.
        quickAdapter.setEmptyView(v);
        recyclerView.setAdapter(quickAdapter);
    }


@Override
public void  onDestroy(){
        super.onDestroy();
    // This balances the register in onCreate; without it, EventBus would keep delivering to the
    // destroyed fragment.
    EventBus.getDefault().unregister(this);
}
}
