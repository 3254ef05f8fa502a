/*
 * Shows a grid of production areas fetched from the server and returns the one the user taps.
 * onCreate injects the Retrofit field and then calls initView, which attaches an empty adapter and
 * starts the request. When the request succeeds, the grid gets a new adapter over the returned
 * list. Tapping a cell posts a SelectAddressBeans with the area's label on the default EventBus
 * and closes the screen, so the picked value reaches the caller through the bus and not through an
 * activity result.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.ProductArea;
import com.solranex.ceramicofficialwebsite.beans.SelectAddressBeans;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectChanQuActivity extends BaseActivity {
    /**
     * Assigned by SelectChanQuActivity_MembersInjector, which writes the field directly, so it has
     * to stay non-private.
     */
    @Inject
    public Retrofit retrofit;

    /**
     * Starts empty so the grid shows no cells until the response arrives.
     */
    private List<ProductArea.DataBean> chanquLists = new ArrayList<>();
    private GridViewAdapter adapter;
    private GridView gridviewChanQu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chan_qu);
        // Must run before initView, because initView calls ProductArea(), which uses retrofit.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("切换产区");
        gridviewChanQu = (GridView) findViewById(R.id.gridviewChanQu);
        adapter = new GridViewAdapter(chanquLists);
        gridviewChanQu.setAdapter(adapter);
        // The call is asynchronous, so the grid is built at first over the empty list and filled
        // only from onResponse.
        ProductArea();
    }

    /**
     * 获取产区列表
     */
    private void ProductArea() {
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<ProductArea> call = commonApi.ProductArea();
        call.enqueue(new Callback<ProductArea>() {
            @Override
            public void onResponse(Call<ProductArea> call, Response<ProductArea> response) {
                // Only an HTTP 200 body is read, and then the "status" field decides between
                // showing the data and toasting the server's message.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        chanquLists = response.body().getData();
                        // A new adapter is built because the old one keeps a reference to the old
                        // list, and the field has just been pointed at a different list.
                        adapter = new GridViewAdapter(chanquLists);
                        gridviewChanQu.setAdapter(adapter);
                    } else {
                        Toast.makeText(BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any non-200 code gets the same generic server_fail toast as a network
                    // failure in onFailure.
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductArea> call, Throwable t) {
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner class, so getView can use the activity as the inflater context and call finish().
     */
    class GridViewAdapter extends BaseAdapter {
        private List<ProductArea.DataBean> chanquLists = new ArrayList<>();

        public GridViewAdapter(List<ProductArea.DataBean> chanquLists) {
            this.chanquLists = chanquLists;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid stays empty.
            return chanquLists == null ? 0 : chanquLists.size();
        }

        @Override
        public Object getItem(int i) {
            return chanquLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // convertView is ignored, so every call inflates a fresh cell.
            View itemView = LayoutInflater.from(SelectChanQuActivity.this).inflate(R.layout.grid_view_item, viewGroup, false);
            TextView txtGridView = (TextView) itemView.findViewById(R.id.txtGridView);
            txtGridView.setText(chanquLists.get(i).getProduct_area());
            txtGridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns the tapped cell red just before the screen closes.
                    txtGridView.setTextColor(getResources().getColor(R.color.color_red_btn));
                    // Posts the label text exactly as shown in the cell, trimmed, and not the
                    // DataBean.
                    EventBus.getDefault().post(new SelectAddressBeans(txtGridView.getText().toString().trim()));
                    finish();
                }
            });
            return itemView;
        }
    }

}
