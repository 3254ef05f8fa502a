/*
 * Base fragment for list screens built on BaseQuickAdapter. A subclass assigns recyclerView and,
 * optionally, swrefresh, then calls initView and later hands its adapter to showList. showList
 * turns on load-more paging and item-click routing. A load-more request waits one second and then
 * calls the loadMore hook. noMore, netFail and showNetState report the state of a load as footers
 * or toasts.
 */
package com.solranex.ceramicofficialwebsite.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.ACache;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private ACache aCache;
    public SwipeRefreshLayout swrefresh;
    public RecyclerView recyclerView;

    /**
     * recyclerView must already be assigned or this throws; swrefresh is optional and is styled
     * only when it is non-null.
     */
    public void initView(View v) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (swrefresh != null) {
            swrefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
            swrefresh.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
            swrefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
            swrefresh.setSize(SwipeRefreshLayout.LARGE);
        }
    }

    /**
     * 在界面绘制前，控制无内容时的样式
     **/
    public void noResult(BaseQuickAdapter adapter) {
        // Only attaches the adapter to recyclerView; this method adds no empty-state view of its
        // own.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 在界面绘制前，控制无网时的样式
     *
     * @param adapter
     */
    public void netFail(BaseQuickAdapter adapter) {
        // Adds the failure footer only when the list already has items. Each call adds one more
        // footer.
        if (adapter.getData() != null && adapter.getData().size() != 0) {
            TextView txt_bottum = new TextView(getContext());
            txt_bottum.setGravity(Gravity.CENTER);
            txt_bottum.setText("网络请求失败");
            adapter.addFooterView(txt_bottum);
        }
    }

    /**
     * Does nothing here. onLoadMoreRequested calls it, so paging happens only where a subclass
     * overrides it.
     */
    public void loadMore() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Posts through the RecyclerView's handler, so loadMore runs on the main thread 1000 ms
        // after the adapter asks for more.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 1000);
    }

    /**
     * Adds a new footer on every call, so calling it twice shows the text twice.
     */
    public void noMore(BaseQuickAdapter adapter) {
        TextView txt_bottum = new TextView(getContext());
        txt_bottum.setGravity(Gravity.CENTER);
        txt_bottum.setText("没有了");
        adapter.addFooterView(txt_bottum);
    }

    /**
     * 展示RecyclerView的内容
     */
    public void showList(final BaseQuickAdapter adapter) {
        adapter.setOnLoadMoreListener(this);
        // Passes 10 as the page-size argument and turns load-more on, with this fragment as the
        // listener.
        adapter.openLoadMore(10, true);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every item in the adapter must be a BaseListBean, or this cast throws. Type 5
                // opens the video page with "title" and "id"; type 4 opens DetailActivity with the
                // name and "mi_id"; any other type adds "articleTitle" and "colum_id" and takes
                // its title from getTitle instead of getName.
                int type = ((BaseListBean) (adapter.getData().get(position))).getItemType();
                if (type==5){
                    Intent intent=new Intent(getActivity(), VideoDetialWedActivity.class);
                    intent.putExtra("title", ((BaseListBean) (adapter.getData().get(position))).getName());
                    intent.putExtra("id", ((BaseListBean) (adapter.getData().get(position))).getId());
                    CustomToast.showToast(((BaseListBean) (adapter.getData().get(position))).getName());
                    startActivity(intent);
                }else if (type==4){
                    startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("title",((BaseListBean) (adapter.getData().get(position))).getName())
                            .putExtra("mi_id", ((BaseListBean) (adapter.getData().get(position))).getId()));
                }
                else {
                    ((BaseListBean) (adapter.getData().get(position))).getTitle();
                    CustomToast.showToast(((BaseListBean) (adapter.getData().get(position))).getTitle());
                    startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("title",
                            ((BaseListBean) (adapter.getData().get(position))).getTitle())
                            .putExtra("mi_id", ((BaseListBean) (adapter.getData().get(position))).getId())
                            .putExtra("articleTitle", ((BaseListBean) (adapter.getData().get(position))).getName())
                            .putExtra("colum_id", adapter.getCoulmFrom())
                    );
                }


            }
        });
    }

    private void InquiryApply(RequestParams params) {
        // Tags every request with srcVal=android before the POST.
        params.addBodyParameter("srcVal", "android");
        x.http().request(HttpMethod.POST, params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            // The response is parsed as JSON with "status" and "Msg" fields; both
                            // branches show Msg, so status does not change what the user sees.
                            String status = JSON.parseObject(result).getString("status");
                            String Msg= JSON.parseObject(result).getString("Msg");
                            if (status.equals("success")) {
                                Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A null body is shown as the same server-failure message that onError
                            // uses.
                            Toast.makeText(BaseApplication.instance,
                                    getResources().getString(R.string.server_fail),
                                    Toast.LENGTH_LONG).show();
                        }
                        Timber.d("@@@@@ " + result);

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(BaseApplication.instance,
                                getResources().getString(R.string.server_fail),
                                Toast.LENGTH_LONG).show();
                        Timber.d("@@@@@ " + ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }


    /**
     * 显示网络状态
     *
     * @param i 网络状态代号
     */
    public void showNetState(int i) {
        // Codes 1, 2 and 3 each map to one string resource; any other value shows nothing.
        if (i == 1) {
            CustomToast.showToast(getString(R.string.neterr));
        } else if (i == 2) {
            CustomToast.showToast(getString(R.string.notload));
        } else if (i == 3) {
            CustomToast.showToast(getString(R.string.netoperate));
        }
    }


}
