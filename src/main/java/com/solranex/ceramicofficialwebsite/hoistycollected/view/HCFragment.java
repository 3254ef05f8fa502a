/*
 * Shows either a collection list or a history list, chosen by the first argument, on top of
 * BaseListFragment, with the list's content driven by an HCContract.Presenter. The presenter is
 * attached through setPresenter, started in onStart, and passes adapters back through showList,
 * showJournalList and noResult. Edit mode is toggled by the title's right-hand button or by
 * "编辑"/"取消" String events on EventBus. In edit mode a bottom bar is shown whose delete and
 * remove-all buttons call the presenter. For history, a DateDivider decoration is given how many
 * items fall in date buckets "0", "1" and "2".
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.hoistycollected.contract.HCContract;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.uis.DateDivider;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.commonlib.uislister.OtherListener;
import com.solranex.commonlib.view.BackTitle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HCFragment extends BaseListFragment implements HCContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private BackTitle title;
    /**
     * Assigned from outside through setPresenter. Only onStart checks it for null; the click,
     * load-more and event handlers use it directly.
     */
    private HCContract.Presenter presenter;

    private RelativeLayout relaedit;
    private TextView txtdelete, txtremoveAll;
    /**
     * Records whether dateDivider is already attached to the RecyclerView: 1 means it is not. It
     * is reset with each new view, because the RecyclerView is new as well.
     */
    int jilu = 1;
    DateDivider dateDivider;//历史记录

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HCFragment.
     */
    public static HCFragment newInstance(String param1, String param2) {
        HCFragment fragment = new HCFragment();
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
        // Registration happens here and unregistration only in onDestroy, so a view created again
        // (back from the back stack) finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hc, container, false);
        initView(view);
        lister();
        dateDivider=new DateDivider(getActivity());
        jilu=1;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the presenter on every onStart once one has been set, including after returning
        // from the background.
        if (presenter != null) {

            presenter.start();
        }
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        title = (BackTitle) view.findViewById(R.id.btitle);
        relaedit = (RelativeLayout) view.findViewById(R.id.relaedit);
        txtdelete = (TextView) view.findViewById(R.id.remove);
        txtremoveAll = (TextView) view.findViewById(R.id.removeall);
        // An empty first argument hides the title bar; otherwise its text becomes the title.
        if (mParam1.length() < 1) {
            title.setVisibility(View.GONE);
        } else {
            title.setTitle(mParam1);
        }

        // recyclerView is a field inherited from BaseListFragment and is assigned here before
        // super.initView runs.
        super.initView(view);

    }

    private void lister() {
        // The mode is chosen from the button's current text. "编辑" enters edit mode and switches
        // the text to "取消"; any other text, including the empty text set by noResult, leaves edit
        // mode.
        title.setOtherListener(new OtherListener() {
            @Override
            public void onClick() {
                Timber.d(title.getOtherText() + "ddddd");
                if ("编辑".equals(title.getOtherText())) {
                    presenter.showDeleteEdit();
                    title.setOther("取消");
                    showSelectNumber(0);
                    showOperatingbar();

                } else {
                    presenter.cancelDeleteEdit();
                    title.setOther("编辑");
                    cancelOperatingbar();
                }
            }
        });
        txtdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Which items are removed is decided by the presenter; the view only forwards the
                // tap.
                presenter.remove();

            }
        });
        txtremoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.removeAll();

            }
        });
    }


    @Override
    public void setPresenter(HCContract.Presenter presenter) {
        this.presenter = presenter;

    }


    @Override
    public void loadMore() {
        presenter.loadmore();
    }


    @Override
    public void showSelectNumber(int number) {
        // A positive count shows it in red, for example 3 gives "删除(3)". Zero or a negative count
        // shows plain grey "删除".
        if (number > 0) {
            txtdelete.setText(String.format("删除(%d)", number));
            txtdelete.setTextColor(Color.parseColor("#E43A3D"));
        } else {
            txtdelete.setText("删除");
            txtdelete.setTextColor(Color.parseColor("#858585"));
        }
    }

    @Override
    public void noResult(BaseQuickAdapter quickAdapter) {
        // Inflated against the RecyclerView's parent only for layout params; it is not attached
        // there. The adapter shows it as its empty view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_result, (ViewGroup) recyclerView.getParent(), false);

        TextView txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);
        // The message is chosen from the title text. Any other title keeps the layout's default
        // text.
        if ("收藏".equals(title.getText())) {
            txtNoResult.setText("暂无收藏");
        } else if ("历史".equals(title.getText())) {

            txtNoResult.setText("暂无历史");
        }


        // Clears the title's right-hand text, since an empty list has nothing to edit.
        title.setOther("");
        quickAdapter.setEmptyView(view);
        recyclerView.setAdapter(quickAdapter);
    }


    @Override
    public void showOperatingbar() {
        relaedit.setVisibility(View.VISIBLE);
        presenter.showDeleteEdit();
    }


    @Override
    public void cancelOperatingbar() {
        relaedit.setVisibility(View.GONE);
        presenter.cancelDeleteEdit();
    }

    @Override
    public void showJournalList(BaseQuickAdapter adapter) {
        adapter.setOnLoadMoreListener(this);
        // Turns load-more on with a page size of 10. The loadMore callback then asks the presenter
        // for the next page.
        adapter.openLoadMore(10, true);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });

        recyclerView.setAdapter(adapter);
    }


    @Override
    public void goDetail(int magazineType, int id) {
        // Type 3 opens the video page with the id under "id"; every other type opens
        // DetailActivity with it under "mi_id".
        if (magazineType == 3) {
            startActivity(new Intent(getActivity(), VideoDetialWedActivity.class).putExtra("id", id));
        } else {
            startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("mi_id", id));
        }
    }

    @Override
    public void showList(BaseQuickAdapter adapter) {
        // The history branch is keyed on the first argument, whereas noResult decides by the title
        // text.
        if ("历史".equals(mParam1)){
            dateDivider.setmDatas(adapter.getData());
            int today=0,yesterdayNUm=0,beforyesterdayNum=0;

            List<ColumnListBean.DataBean>list=adapter.getData();
            for (ColumnListBean.DataBean dataBean:list){
                // Each item is counted in at most one bucket, and dates other than "0", "1" and
                // "2" go uncounted. For example, dates 0, 0, 1, 5 give counts 2, 1 and 0.
                if("0".equals(dataBean.getDate())){
                    today++;
                }
                if("1".equals(dataBean.getDate())){
                    yesterdayNUm++;
                }
                if("2".equals(dataBean.getDate())){
                    beforyesterdayNum++;
                }
            }

            dateDivider.setnum(today,yesterdayNUm,beforyesterdayNum);
            // The decoration is added only once while the list is non-empty, since jilu blocks
            // adding it a second time. An empty list removes it and resets jilu, so the next
            // non-empty list adds it again.
            if (adapter.getData()!=null&&adapter.getData().size()>0){
                if (jilu<=1){
                    recyclerView.addItemDecoration(dateDivider);
                    jilu=jilu+1;
                }
            }else{

                recyclerView.removeItemDecoration(dateDivider);
                jilu=1;
            }
        }else{
            // Lists other than history are handled by BaseListFragment.
            super.showList(adapter);
        }
        recyclerView.setAdapter(adapter);
        // Returns false from onInterceptTouchEvent, so touches are never taken away from the rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets ColumnAdapter's static editTag whenever the fragment stops; onDestroy resets it
        // too.
        ColumnAdapter.editTag = 0;
    }

    /**
     * Receives every String posted on the default EventBus and acts only on "编辑" and "取消", just as
     * the title button does. With no thread mode given, EventBus delivers on the posting thread,
     * and this handler changes views.
     */
    @Subscribe
    public void getEdit(String edit) {
        if ("编辑".equals(edit)) {
            presenter.showDeleteEdit();
            title.setOther("取消");
            showSelectNumber(0);
            showOperatingbar();

        } else if ("取消".equals(edit)) {
            presenter.cancelDeleteEdit();
            title.setOther("编辑");
            cancelOperatingbar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ColumnAdapter.editTag = 0;
        // Pairs with the registration in onCreateView. The isRegistered check there avoids
        // registering twice while the fragment instance is alive.
        EventBus.getDefault().unregister(this);
    }
}
