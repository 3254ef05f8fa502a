/*
 * Edits the home page's channel list: one request loads every channel and sorts it into two grids,
 * and each tap moves a channel between them, saves the change and animates a snapshot of the
 * tapped cell toward the other grid. myLists and allLists hold all the data; both adapters hold
 * those same list objects, so every change is followed by notifyDataSetChanged on both. Taps reach
 * onItemClick because the activity is set as the item listener of both grids, and the tapped
 * grid's id decides which way the channel moves. The lists change locally before the save's result
 * is known and stay changed whatever it is.
 */
package com.solranex.ceramicofficialwebsite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.beans.MyChannelDingYue;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.Biaotibean;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 导航：首页频道的编辑。上面是我的频道，下面是可添加的频道，点击即在两者间移动。
 * 每次保存成功都发出 Biaotibean，首页据此重建标签。
 */
public class DaoHangActivity extends BaseActivity {
    /**
     * gridViewMyAll shows allLists and gridViewMy shows myLists.
     */
    private MyGridView gridViewMyAll, gridViewMy;         //频道的数据容器
    private List<MyChannelDingYue> allLists = new ArrayList<>(); // 其它可添加的频道
    private List<MyChannelDingYue> myLists = new ArrayList<>();  // 自己的频道
    private ChannelAdapter myAdapter;
    private ChannelAdapter allAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_hang);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("导航");
        gridViewMyAll = (MyGridView) findViewById(R.id.gridViewMyAll);
        gridViewMy = (MyGridView) findViewById(R.id.gridViewMy);
        myAdapter = new ChannelAdapter(myLists, false);
        allAdapter = new ChannelAdapter(allLists, true);
        gridViewMyAll.setAdapter(allAdapter);
        gridViewMy.setAdapter(myAdapter);
        gridViewMyAll.setOnItemClickListener(this);
        gridViewMy.setOnItemClickListener(this);
        // Runs once; the lists are only ever appended to, so they are still empty at this point.
        MyChannel();
    }

    /**
     * 所有的频道：type 1 = 我的频道，2 = 未添加
     */
    private void MyChannel() {
        RequestParams params = new RequestParams(BaseConstants.MyChannel);
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("password", "" + BaseApplication.password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        // Channels whose type is neither 1 nor 2 go into neither list and are not
                        // shown.
                        List<MyChannelDingYue> list = JSON.parseArray(data, MyChannelDingYue.class);
                        for (MyChannelDingYue channel : list) {
                            if (channel.getType() == 1) {  //已添加
                                myLists.add(channel);
                            } else if (channel.getType() == 2) {  //未添加
                                allLists.add(channel);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        allAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                }
                Timber.d("@@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@  " + ex);
                CustomToast.showToast(getResources().getString(R.string.saverFail));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 添加、移除频道
     */
    private void MyChannelSave(MyChannelDingYue channel, String delete) {
        // Sends only the moved channel, by id and name; the answer never touches the lists, which
        // move has already updated.
        RequestParams params = new RequestParams(BaseConstants.MyChannelSave);
        params.addBodyParameter("i_mc_identifier", channel.getI_mc_identifier());
        params.addBodyParameter("nvc_mc_name", channel.getNvc_mc_name());
        params.addBodyParameter("delete", delete); // delete: 1=移除   0=添加
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("password", "" + BaseApplication.password);
        params.addBodyParameter("source", "" + BaseApplication.sourse);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if ("success".equals(status)) {
                        EventBus.getDefault().post(new Biaotibean());  //首页重建频道标签
                    } else {
                        // After a failed save the channel stays where the user put it; only the
                        // message is shown.
                        CustomToast.showToast(Msg);
                    }
                } else {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                }
                Timber.d("@@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@  " + ex);
                CustomToast.showToast(getResources().getString(R.string.saverFail));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * GridView Item Adapter
     */
    class ChannelAdapter extends BaseAdapter {
        /**
         * The activity's own list object, so the changes move makes show up after
         * notifyDataSetChanged.
         */
        private final List<MyChannelDingYue> list;
        /**
         * True for the grid of addable channels, whose cells get the white background.
         */
        private final boolean all;

        ChannelAdapter(List<MyChannelDingYue> list, boolean all) {
            this.list = list;
            this.all = all;
        }

        public int getCount() {
            return list.size();
        }

        public MyChannelDingYue getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated fresh on each call; convertView is not reused.
            View view = LayoutInflater.from(DaoHangActivity.this).inflate(R.layout.grid_view_item_daohang, parent, false);
            TextView txtAdapterDaoHang = (TextView) view.findViewById(R.id.txtAdapterDaoHang);
            txtAdapterDaoHang.setText(list.get(position).getNvc_mc_name());
            if (all) {
                txtAdapterDaoHang.setBackgroundResource(R.drawable.text_bg_white);
            }
            return view;
        }
    }

    /**
     * A tap in gridViewMy moves the channel into allLists with "1", and a tap in gridViewMyAll
     * moves it into myLists with "0"; either way the channel goes to the end of the other grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.gridViewMy:      //我的频道的点击事件  移除
                move(view, myLists, allLists, position, gridViewMyAll, "1");
                break;
            case R.id.gridViewMyAll:   //未添加的点击事件  添加
                move(view, allLists, myLists, position, gridViewMy, "0");
                break;
            default:
                break;
        }
    }

    /**
     * 把频道移到另一个列表的最后，保存，再让它的截图飞过去
     */
    private void move(View view, List<MyChannelDingYue> from, List<MyChannelDingYue> to, int position,
                      final GridView toGridView, String delete) {
        // The start point and the snapshot are taken from the tapped cell before the data changes,
        // because the notifyDataSetChanged calls below rebind the grid and that cell no longer
        // shows this channel.
        final int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        final ImageView moveView = getView(view);
        // remove returns the channel that was at position, so the same object is appended to the
        // target list and sent to the server.
        MyChannelDingYue channel = from.remove(position);
        to.add(channel);
        myAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
        MyChannelSave(channel, delete);
        // A cell with no snapshot is still moved and saved; only the animation is skipped.
        if (moveView == null) {
            return;
        }
        // The 50 ms wait gives the target grid time to lay out the newly appended cell, whose last
        // child then marks the end point; if no child is laid out yet, the animation is dropped.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                View last = toGridView.getChildAt(toGridView.getChildCount() - 1);
                if (last == null) {
                    return;
                }
                int[] endLocation = new int[2];
                // 获取终点的坐标
                last.getLocationInWindow(endLocation);
                MoveAnim(moveView, startLocation, endLocation);
            }
        }, 50L);
    }

    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation) {
        // The snapshot goes into a full-window layer on the decor view, so it draws above both
        // grids while it moves.
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final LinearLayout moveLayout = new LinearLayout(this);
        moveLayout.addView(moveView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decorView.addView(moveLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The copy sits at the layer's top-left corner, so the window coordinates serve directly
        // as offsets: a start of (100, 400) and an end of (300, 200) slide it from x 100, y 400 to
        // x 300, y 200.
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // The removal delay below uses this same length; if only one of the two changes, the copy
        // either vanishes early or waits at the end point.
        moveAnimation.setDuration(300L);//动画时间
        moveView.startAnimation(moveAnimation);
        // 动画结束后去掉截图
        decorView.postDelayed(new Runnable() {
            public void run() {
                decorView.removeView(moveLayout);
            }
        }, 300L);
    }

    /**
     * 获取点击的Item对应View的截图（没有尺寸时为null）
     */
    private ImageView getView(View view) {
        // Drops any earlier cache so that the snapshot shows the cell as it looks now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        // The new bitmap is made while caching is still on, before the cache is switched off on
        // the next line.
        Bitmap cache = drawingCache == null ? null : Bitmap.createBitmap(drawingCache);
        view.setDrawingCacheEnabled(false);
        if (cache == null) {
            return null;
        }
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }
}
