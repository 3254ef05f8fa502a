/*
 * Shows magazine issues in a two-column grid and opens the tapped issue in JournalActivity. On
 * view creation it registers with EventBus, binds the widgets, and asks the presenter to load. The
 * presenter later calls showList with an adapter, and the fragment attaches the click handler
 * before setting that adapter. The filter button opens SelectTimeActivity, and DateBean events
 * that reach suDate rerun the query with the chosen year and month.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.JournalView.JournalActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.SelectTimeActivity;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.beans.DateBean;
import com.solranex.ceramicofficialwebsite.beans.Detail;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.contract.ManagzineContract;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the magazine issues in a two-column grid.
 * Use the {@link ManagzineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ManagzineFragment extends BaseListFragment implements ManagzineContract.View {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageButton btn_filter;

    private String mParam1;
    private String mParam2;


    /**
     * Set through setPresenter, which the presenter's constructor calls; it stays null until then.
     */
    private ManagzineContract.Presenter presenter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ManagzineFragment.
     */
    public static ManagzineFragment newInstance(String param1, String param2) {
        ManagzineFragment fragment = new ManagzineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments are kept in the fragment's Bundle so the system can restore them when it
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment is registered here so that suDate receives DateBean events. onDestroy
        // unregisters it, so a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_managzine, container, false);
        initView(view);
        // With no presenter yet, nothing loads here and the grid stays empty.
        if (presenter !=null){
            presenter.start();
        }

        return view;
    }

    @Override
    public void initView(View view) {
        // recyclerView is not declared in this class, so it comes from BaseListFragment.
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        btn_filter = (ImageButton) view.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SelectTimeActivity.class);
                // No result is awaited here; a date choice only reaches this fragment as an event
                // handled by suDate.
                startActivity(intent);
            }
        });
        // Two columns, matching the adapter's split of the screen width in half.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

    }

    @Override
    public void setPresenter(ManagzineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showList(final BaseQuickAdapter adapter) {

        // The listener reads from this adapter's own data, so each adapter handed over by the
        // presenter gets its own handler for its own list.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // open the selected issue
                String json = "http://app.magazine-host.example//UploadFile/Magazine/"+ ((ManagzineListBeans.DataBean)adapter.getData().get(position)).getMagazine_num()+"/desc.json";
                // All the issue paths share one base path and the issue number, so for issue 12
                // they end in /12/desc.json and /12.zip.
                String zip = "http://app.magazine-host.example//UploadFile/Magazine/"+ ((ManagzineListBeans.DataBean)adapter.getData().get(position)).getMagazine_num()+".zip";
                String id = ((ManagzineListBeans.DataBean)adapter.getData().get(position)).getId();
                // Same thumbnail path the adapter binds, so the detail screen gets the cover that
                // was shown in the grid.
                String image = "http://app.magazine-host.example//UploadFile/Magazine/"+((ManagzineListBeans.DataBean)adapter.getData().get(position)).getMagazine_num()+"/thumbnail/page1.jpg";

                // Concatenating with an empty string turns the numeric issue number into text.
                String issue = ""+((ManagzineListBeans.DataBean)adapter.getData().get(position)).getMagazine_num();
                // Year and month are joined with the Chinese year and month characters, as in the
                // issue label.
                String date = ((ManagzineListBeans.DataBean)adapter.getData().get(position)).getYear() + "年" + ((ManagzineListBeans.DataBean)adapter.getData().get(position)).getMonth() + "月";


                // Integer.parseInt throws if the id is null or not a plain integer, so the issue
                // would not open.
                Detail detail = new Detail(json,zip,Integer.parseInt(id),image,issue,date);

                Intent intent = new Intent(getActivity(), JournalActivity.class);
                intent.putExtra("detail",detail);
                startActivity(intent);

                Timber.d("@@@@@@@@ 点击 json  "+detail.getJson()+"  zip  "+detail.getZip()+"  id  "+detail.getId()+"  image  "+detail.getImage());

            }
        });


        // If showList runs before initView has found the RecyclerView, this adapter is not shown.
        if (recyclerView != null){
            recyclerView.setAdapter(adapter);
        }


    }


    @Subscribe
    public void suDate(DateBean dateBean){
        // dateSearch stores year and month in the shared query and reloads, so the filter also
        // applies to later loads.
        presenter.dateSearch(dateBean.getYear(),dateBean.getMonth());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
