/*
 * Lets the user subscribe to and unsubscribe from channels, shown as two grids: gridViewMy over
 * myLists (subscribed) and gridViewMyAll over allLists (not yet subscribed). MyBook loads all
 * channels from the server and splits them into the two lists by type; the inner adapters read
 * those outer lists directly, so the lists are the state shared by the screen. A tap copies the
 * cell into a snapshot image, appends the channel to the other list with its new last cell hidden,
 * and animates the snapshot across. Only when the animation ends is that cell shown and the
 * channel removed from the source list, while BookChannelSave reports the tap to the server in
 * parallel.
 */
package com.solranex.ceramicofficialwebsite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.MyChannel;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyDingYueActivity extends BaseActivity {
    private MyGridView gridViewMyAll, gridViewMy;         //频道的数据容器
    private List<MyChannel> allLists = new ArrayList<MyChannel>(); // 其它可开通频道
    private List<MyChannel> myLists = new ArrayList<MyChannel>();   // 自己拥有的频道
    private MyAdapter myAdapter;
    private AllAdapter allAdapter;
    private TextView txtEdit;
    /**
     * Replaced by the parsed server array on each successful MyBook response; it is only used to
     * fill myLists and allLists.
     */
    private List<MyChannel> allDingYueList = new ArrayList<>();//全部的频道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ding_yue);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("订阅");
        gridViewMyAll = (MyGridView) findViewById(R.id.gridViewMyAll);
        gridViewMy = (MyGridView) findViewById(R.id.gridViewMy);
        myAdapter = new MyAdapter();
        allAdapter = new AllAdapter();
        gridViewMyAll.setAdapter(allAdapter);
        gridViewMy.setAdapter(myAdapter);
        // Both grids share the activity's onItemClick, which tells them apart by parent identity
        // and view id.
        gridViewMyAll.setOnItemClickListener(this);
        gridViewMy.setOnItemClickListener(this);
        // The adapters are attached before the request, so the callback only has to call
        // notifyDataSetChanged once the lists they already read are filled.
        MyBook();
    }

    /**
     * 所有的频道
     */
    private void MyBook() {
        RequestParams params = new RequestParams("http://app.tile-site.example/interface/MyBook");
        // The credentials come from BaseApplication statics; concatenating with "" turns a null
        // into the text "null" rather than throwing.
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("password", "" + BaseApplication.password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The body is parsed once per field; each field is read as a string, so a
                    // missing status gives null and the success check below fails.
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if ("success".equals(status)) {
                        // data is parsed as an array, re-serialised and bound to MyChannel, giving
                        // one object per element in server order.
                        allDingYueList = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), MyChannel.class);
                        for (int i = 0; i < allDingYueList.size(); i++) {
                            // Type 1 goes to myLists and type 2 to allLists; any other type
                            // appears in neither grid. Items are appended, so a second MyBook call
                            // would add them again.
                            if (allDingYueList.get(i).getType() == 1) {  //已经订阅
                                myLists.add(allDingYueList.get(i));
                            } else if (allDingYueList.get(i).getType() == 2) {  //没有订阅
                                allLists.add(allDingYueList.get(i));
                            }
                            // Both grids refresh once, after the last element is sorted: with 5
                            // channels the refresh fires at i == 4. With an empty array the loop
                            // never runs and no refresh happens.
                            if (i == allDingYueList.size() - 1) {
                                myAdapter.notifyDataSetChanged();
                                allAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A non-success status shows the server's Msg as a toast and leaves both
                        // lists unchanged.
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure on the initial load is only logged; the grids stay as they
                // were.
                Timber.d("@@@@  " + ex);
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
     * 订阅、取消订阅频道
     */
    private void BookChannelSave(String i_mc_identifier, String nvc_mc_name, String delete) {
        RequestParams params = new RequestParams("http://app.tile-site.example/interface/BookChannelSave");
        params.addBodyParameter("i_mc_identifier", i_mc_identifier);
        params.addBodyParameter("nvc_mc_name", nvc_mc_name);
        params.addBodyParameter("delete", delete); // delete: 1=取消订阅   0=订阅
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.UserId);
        params.addBodyParameter("password", "" + BaseApplication.password);
        // source is sent from BaseApplication.sourse with the same null-to-text conversion as the
        // credentials.
        params.addBodyParameter("source", "" + BaseApplication.sourse);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    JSON.parseObject(result).getString("data");
                    // Only failure is reported to the user; the grids, already changed by
                    // onItemClick, are not touched by this response.
                    if (!"success".equals(status)) {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@  " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@  " + ex);
                // Unlike MyBook, a network error here also shows the save-failed toast.
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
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
    class MyAdapter extends BaseAdapter {
        /**
         * While false, the last cell is drawn blank, so a channel just appended by addItem stays
         * hidden until MoveAnim's end callback sets this back to true.
         */
        boolean isVisible = true;
        /**
         * Index of the cell being moved out; that cell is drawn blank until remove() deletes it.
         * -1 means no cell.
         */
        public int remove_position = -1;
        private boolean isUser = false;

        public int getCount() {
            // Reads the activity's myLists at call time, so changes to that list show up on the
            // next refresh.
            return (myLists == null) ? 0 : myLists.size();
        }

        public MyChannel getItem(int position) {
            return myLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, so no cell state carries over from a
            // recycled view.
            View view = LayoutInflater.from(MyDingYueActivity.this).inflate(R.layout.grid_view_item_daohang, parent, false);
            TextView txtAdapterDaoHang = (TextView) view.findViewById(R.id.txtAdapterDaoHang);
            txtAdapterDaoHang.setText(myLists.get(position).getNvc_name());
            // position == size - 1 picks the last cell: with 4 channels and isVisible false, cell
            // 3 is drawn empty but selected and enabled.
            if (!isVisible && (position == -1 + myLists.size())) {
                txtAdapterDaoHang.setText("");
                txtAdapterDaoHang.setSelected(true);
                txtAdapterDaoHang.setEnabled(true);
            }

            if (remove_position == position) {
                txtAdapterDaoHang.setText("");
            }
            return view;
        }

        public List<MyChannel> getChannelList() {
            return myLists;
        }

        /**
         * Appending at the end is why the hidden cell is always the last one.
         */
        public void addItem(MyChannel channel) {
            myLists.add(channel);
            notifyDataSetChanged();
        }

        public void setRemove(int position) {
            remove_position = position;
            notifyDataSetChanged();
        }

        /**
         * Removes by index, so setRemove must first have stored a valid position; resetting to -1
         * stops later redraws from blanking any cell.
         */
        public void remove() {
            myLists.remove(remove_position);
            remove_position = -1;
            notifyDataSetChanged();
        }

        /**
         * Assigns the activity's myLists field itself, so this adapter and onItemClick both see
         * the new list.
         */
        public void setListData(List<MyChannel> list) {
            myLists = list;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

    }

    /**
     * GridView Item Adapter
     */
    class AllAdapter extends BaseAdapter {
        /**
         * Cell blanked once while isChanged is set; see getView.
         */
        private int holdPosition;
        boolean isVisible = true;
        public int remove_position = -1;
        private boolean isUser = false;
        private boolean isChanged = false;
        private boolean isListChanged = false;
        private boolean isItemShow = false;

        public int getCount() {
            return (allLists == null) ? 0 : allLists.size();
        }

        public MyChannel getItem(int position) {
            return allLists.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(MyDingYueActivity.this).inflate(R.layout.grid_view_item_daohang, parent, false);
            TextView txtAdapterDaoHang = (TextView) view.findViewById(R.id.txtAdapterDaoHang);
            txtAdapterDaoHang.setText(allLists.get(position).getNvc_name());
            // Cells in this grid always get the white background resource.
            txtAdapterDaoHang.setBackgroundResource(R.drawable.text_bg_white);
            // When isChanged is set for holdPosition and isItemShow is false, that cell is blanked
            // once and isChanged is cleared, so the next redraw shows its name again.
            if (isChanged && (position == holdPosition) && !isItemShow) {
                txtAdapterDaoHang.setText("");
                txtAdapterDaoHang.setSelected(true);
                txtAdapterDaoHang.setEnabled(true);
                isChanged = false;
            }
            // Same hidden-last-cell rule as MyAdapter, used while a channel is arriving from
            // gridViewMy.
            if (!isVisible && (position == -1 + allLists.size())) {
                txtAdapterDaoHang.setText("");
                txtAdapterDaoHang.setSelected(true);
                txtAdapterDaoHang.setEnabled(true);
            }
            if (remove_position == position) {
                txtAdapterDaoHang.setText("");
            }
            return view;
        }

        public List<MyChannel> getChannelList() {
            return allLists;
        }

        public void addItem(MyChannel channel) {
            allLists.add(channel);
            notifyDataSetChanged();
        }

        public void setRemove(int position) {
            remove_position = position;
            notifyDataSetChanged();
        }

        public void remove() {
            // Same index precondition as MyAdapter.remove; reached from MoveAnim's end callback
            // after a subscribe.
            allLists.remove(remove_position);
            remove_position = -1;
            notifyDataSetChanged();
        }

        public void setListData(List<MyChannel> list) {
            allLists = list;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // initLocation holds window coordinates; they become the left and top margins, which place
        // the snapshot at that offset inside the full-window overlay.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        // The params are set after addView, replacing whatever the parent assigned.
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // The decor view is the window's root, so a layout added to it draws above the activity's
        // content, including both grids.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // A new overlay layout is added to the decor view on every call.
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final MyChannel moveChannel,
                          final GridView clickGridView, final boolean isUser) {
        // Receives the snapshot's own window position, which is used as its margin; the
        // translation itself runs from startLocation to endLocation.
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        // The source grid's click guard stays set for these 300 ms plus the 50 ms posting delay in
        // onItemClick.
        moveAnimation.setDuration(300L);//动画时间
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // The listener is attached right after starting; the animation runs on later frames, so
        // onAnimationEnd is still delivered.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // Clearing the guard by comparing clickGridView with gridViewMy lets the grid the
                // move started from accept taps again.
                if (clickGridView == gridViewMy) isMoveMy = false; else isMoveAll = false;
                // 判断频道是移入已订阅还是移入未订阅
                if (isUser) {
                    // Subscribe case: the appended cell in gridViewMy becomes visible and the
                    // channel leaves allLists at the index stored by setRemove.
                    myAdapter.setVisible(true);
                    myAdapter.notifyDataSetChanged();
                    allAdapter.remove();
                } else {
                    // Unsubscribe case, the mirror image: the cell in gridViewMyAll is shown and
                    // the channel leaves myLists.
                    allAdapter.setVisible(true);
                    allAdapter.notifyDataSetChanged();
                    myAdapter.remove();
                }
            }
        });
    }

    /** 表格中的频道正在移出时，该表格不响应点击 */
    private boolean isMoveMy = false, isMoveAll = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Each grid is locked only while its own channel is moving out, so a tap in the other grid
        // can still start a second move.
        if (parent == gridViewMy ? isMoveMy : isMoveAll) {
            return;
        }
        switch (parent.getId()) {
            case R.id.gridViewMy: {          //已经订阅的点击事件  取消订阅
                // getView here is the activity's snapshot helper, not an adapter method; it copies
                // the tapped cell into a detached ImageView.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    isMoveMy = true;
                    TextView newTextView = (TextView) view.findViewById(R.id.txtAdapterDaoHang);
                    final int[] startLocation = new int[2];
                    // The tapped cell's text position in window coordinates becomes the start of
                    // the translation.
                    newTextView.getLocationInWindow(startLocation);
                    final MyChannel channel = ((MyAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                    // Hiding first and then appending makes the new last cell of gridViewMyAll
                    // render blank until the animation ends.
                    allAdapter.setVisible(false);
                    //添加到最后一个
                    allAdapter.addItem(channel);
                    // The 50 ms delay gives the grid time to lay out the appended cell before a
                    // position is read from it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // getChildAt takes a child index, not an adapter position: with
                                // first visible 0 and last visible 6 it reads child 6, and that
                                // child's window position becomes the end point.
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                gridViewMyAll.getChildAt(gridViewMyAll.getLastVisiblePosition() - gridViewMyAll.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, gridViewMy, false);
                                // The source cell is only blanked here; it is deleted from myLists
                                // in the animation's end callback.
                                myAdapter.setRemove(position);
                            } catch (Exception e) {
                                // If any step fails, for example getChildAt returning null, only
                                // the guard is cleared so the grid takes taps again.
                                isMoveMy = false;
                            }
                        }
                    }, 50L);
                }
                // myLists still holds the channel at position here because removal waits for the
                // animation; this request is sent even when no snapshot was made.
                BookChannelSave(myLists.get(position).getI_mc_identifier(), myLists.get(position).getNvc_name(), "1");
                break;
            }
            case R.id.gridViewMyAll: {  //未订阅的点击事件  订阅
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    isMoveAll = true;
                    TextView newTextView = (TextView) view.findViewById(R.id.txtAdapterDaoHang);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final MyChannel channel = ((AllAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                    // Same sequence as the unsubscribe branch with the grids swapped; passing true
                    // below makes MoveAnim finish by showing the cell in gridViewMy and removing
                    // the channel from allLists.
                    myAdapter.setVisible(false);
                    //添加到最后一个
                    myAdapter.addItem(channel);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                gridViewMy.getChildAt(gridViewMy.getLastVisiblePosition() - gridViewMy.getFirstVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, gridViewMyAll, true);
                                allAdapter.setRemove(position);
                            } catch (Exception e) {
                                isMoveAll = false;
                            }
                        }
                    }, 50L);

                }
                // Subscribe request with delete "0"; allLists still holds the channel at position
                // at this point.
                BookChannelSave(allLists.get(position).getI_mc_identifier(), allLists.get(position).getNvc_name(), "0");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取点击的Item对应View的截图
     */
    private ImageView getView(View view) {
        // Any stale cache is dropped first so the capture reflects the cell as it is drawn now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        // The bitmap is copied before caching is turned off, because disabling the drawing cache
        // also destroys the cached bitmap.
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The ImageView is not attached anywhere yet; MoveAnim adds it to the overlay.
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }
}
