/*
 * Shows a RecyclerView list whose contents come from a PraiseContract.Presenter and opens the
 * detail screen for a tapped row. Arguments are read in onCreate, the layout is inflated and bound
 * in onCreateView, and the presenter, which registers itself through setPresenter, is started on
 * each onStart so the list reloads from page 1. param1 is both the title and the switch for the
 * empty-state text.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.praisecomment.contract.PraiseContract;
import com.solranex.commonlib.view.BackTitle;

/**
 * 我的评论 / 我的点赞 列表, driven by PCPresenter. The title (param1) is "评论" or "点赞".
 */
public class PCFragment extends BaseListFragment implements PraiseContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private BackTitle title;
    private PraiseContract.Presenter presenter;

    /**
     * Arguments go through a Bundle so Android can restore them when it recreates the fragment.
     */
    public static PCFragment newInstance(String param1, String param2) {
        PCFragment fragment = new PCFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, so the title gets null and the empty state falls
        // to "暂无评论".
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pc, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // recyclerView is the inherited field the base list code works on; it is bound before
        // super.initView runs.
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        title = (BackTitle) view.findViewById(R.id.btitle);
        title.setTitle(mParam1);
        super.initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If no presenter has registered yet, onStart loads nothing.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void setPresenter(PraiseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMore() {
        // The presenter decides whether another page exists or load-more should end.
        presenter.loadmore();
    }

    @Override
    public void showList(BaseQuickAdapter adapter) {
        // load-more and a default row click; the presenter sets its own row click afterwards
        super.showList(adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void noResult(BaseQuickAdapter adapter) {
        // The parent is passed only for layout params; attachToRoot is false because the adapter,
        // not the parent, takes ownership of this view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_result, (ViewGroup) recyclerView.getParent(), false);
        TextView txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);
        // Any title other than exactly "点赞" gets the comment text.
        txtNoResult.setText("点赞".equals(mParam1) ? "暂无点赞" : "暂无评论");
        // The empty view is attached before the adapter is set, so the list shows it as soon as
        // the adapter has no rows.
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The presenter passes (type, id): type 3 is a video, any other type an article.
     */
    @Override
    public void goDetail(int type, int id) {
        // The two screens take the id under different extra keys: "id" for video, "mi_id" for
        // articles. For example (3, 42) opens the video screen with id 42.
        if (type == 3) {
            startActivity(new Intent(getActivity(), VideoDetialWedActivity.class).putExtra("id", id));
        } else {
            startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("mi_id", id));
        }
    }
}
