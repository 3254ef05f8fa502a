/*
 * Shows the download manager's entries as a two-column grid of covers, each with its issue number,
 * size and progress, and lets the user pause, resume or delete them. Entries come from
 * DownloadManager, and every user action goes out as an operate event on EventBus rather than as a
 * direct call. Two flags shared by the fragment and its adapter drive the grid. ISEDIT is set by a
 * posted String and switches a tap from starting or pausing a download to toggling its selection.
 * ISALL remembers whether select-all was last applied. A posted DownloadInfo event causes a full
 * redraw and a recheck of the empty hint, so each bind reads current values from the entries
 * themselves.
 */
package com.solranex.ceramicofficialwebsite.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.xutils.bean.operate;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadManager;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

public class DownloadingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    //下载管理器
    private DownloadManager manager;
    //下载中的条目集合
    private List<DownloadInfo> myDownloadings;
    private LinearLayout llSelectAll, llDelete, llBottom;
    /**
     * Set only by isEdit. onBindViewHolder reads it to choose between the selection display and
     * the start/pause display.
     */
    private boolean ISEDIT;//是否处于可以编辑模式
    /**
     * Reset to false by isEdit. The select-all handler flips it and applies the new value to every
     * entry, so two taps first select all entries and then clear them.
     */
    private boolean ISALL;//是否处于全选模式
    private MyAdapter myAdapter;
    private DownloadInfo info;

    private RecyclerView recyclerViewDownloadingList;
    private TextView txtNoContent;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why values are passed through newInstance instead.
     */
    public DownloadingFragment() {
    }

    /**
     * Values go into the arguments Bundle, which the system keeps when it recreates the fragment.
     * onCreate reads them back under the same keys.
     */
    public static DownloadingFragment newInstance(String param1, String param2) {
        DownloadingFragment fragment = new DownloadingFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here is paired with the unregister in onDestroy, so a view made again for the
        // same fragment finds it registered. Posted String and DownloadInfo events arrive at isEdit
        // and downLoadInfo.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        myDownloadings = new ArrayList<>();
        manager = DownloadManager.getInstance();
        // The list is taken from the manager each time the view is built, so the grid starts with
        // the entries the manager holds at that moment.
        myDownloadings = manager.getDownloadInfoList();

        //初始化页面
        txtNoContent = (TextView) view.findViewById(R.id.txtNoContent);
        recyclerViewDownloadingList = (RecyclerView) view.findViewById(R.id.recyclerViewDownloadingList);
        llSelectAll = (LinearLayout) view.findViewById(R.id.llSelectAll);
        llDelete = (LinearLayout) view.findViewById(R.id.llDelete);
        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);

        //初始化适配器
        recyclerViewDownloadingList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The span count of 2 matches onBindViewHolder, which sizes each cover to half of the
        // screen width less 40dp.
        recyclerViewDownloadingList.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new MyAdapter();
        recyclerViewDownloadingList.setAdapter(myAdapter);

        // With no downloads, the empty hint replaces the grid. The delete handler and downLoadInfo
        // repeat this check.
        if (myDownloadings.size() > 0) {
            txtNoContent.setVisibility(View.GONE);
            recyclerViewDownloadingList.setVisibility(View.VISIBLE);
        } else {
            txtNoContent.setVisibility(View.VISIBLE);
            recyclerViewDownloadingList.setVisibility(View.GONE);
        }


        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From ISALL false, one tap marks every entry selected and sets ISALL true, and
                // the next tap clears them all. The selection overlays only appear while ISEDIT is
                // true.
                if (ISALL) {
                    ISALL = false;
                    for (DownloadInfo m : myDownloadings
                            ) {
                        m.setSelect(false);
                    }
                } else {
                    ISALL = true;
                    for (DownloadInfo m : myDownloadings
                            ) {
                        m.setSelect(true);
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                List<Boolean> selects = new ArrayList<>();
                // This first pass only checks whether any entry is selected. With none selected,
                // the toast is shown and nothing is posted or removed.
                for (DownloadInfo m : myDownloadings
                        ) {
                    if (m.isSelect()) {
                        selects.add(true);
                    }
                }
                if (selects.size() > 0) {

                    // Removing through the Iterator keeps the loop valid while entries are dropped
                    // from the list being walked. Each selected entry is posted as an operate with
                    // code 2 before it is taken out.
                    Iterator<DownloadInfo> iterator = myDownloadings.iterator();

                    while (iterator.hasNext()) {
                        DownloadInfo m = iterator.next();
                        if (m.isSelect()) {
                            EventBus.getDefault().post(new operate(2, m));
                            iterator.remove();
                        }
                    }
                    // The list is read again from the manager after the removals, so the grid and
                    // the empty check below use the manager's current entries.
                    myDownloadings = manager.getDownloadInfoList();
                    myAdapter.notifyDataSetChanged();

                    //删除后根据剩余条目切换空提示
                    if (myDownloadings.size() > 0) {
                        txtNoContent.setVisibility(View.GONE);
                        recyclerViewDownloadingList.setVisibility(View.VISIBLE);
                    } else {
                        txtNoContent.setVisibility(View.VISIBLE);
                        recyclerViewDownloadingList.setVisibility(View.GONE);
                    }

                } else {
                    CustomToast.showToast(getResources().getString(R.string.NoSelectToast));
                }

            }
        });

        return view;
    }


    @Subscribe
    public void isEdit(String isEdit) {
        ISALL = false;
        for (DownloadInfo m : myDownloadings
                ) {
            m.setSelect(false);
        }
        if ("编辑".equals(isEdit)) {
            llBottom.setVisibility(View.VISIBLE);
            ISEDIT = true;
        } else {
            llBottom.setVisibility(View.GONE);
            ISEDIT = false;
        }

        myAdapter.notifyDataSetChanged();
        Timber.d("ing" + isEdit);
    }

    @Subscribe
    public void downLoadInfo(DownloadInfo info) {
        this.info = info;
        myAdapter.notifyDataSetChanged();
        txtNoContent.setVisibility(myDownloadings.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerViewDownloadingList.setVisibility(myDownloadings.isEmpty() ? View.GONE : View.VISIBLE);
        Timber.d(info.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops isEdit and downLoadInfo from being called once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_downloading, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Column width in pixels is the screen width minus 40dp, halved. On a 1080 px screen
            // at density 3, 40dp is 120 px, so w = (1080 - 120) / 2 = 480 and the cover height is
            // (int)(480 * 1.343) = 644.
            int w = (DisplayUtils.getScreenWidthPixels(getActivity()) - DisplayUtils.dp2px(getActivity(), 40)) / 2;//每列的宽度

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgMagazineCover.getLayoutParams();
            layoutParams.height = (int) (w * 1.343);
            layoutParams.width = w;
            holder.imgMagazineCover.setLayoutParams(layoutParams);
            // The overlay reuses the same params object, so it always has the cover's size.
            holder.imgBg.setLayoutParams(layoutParams);

            //绑定图片
            x.image().bind(holder.imgMagazineCover, myDownloadings.get(position).getUrlimg());
            Timber.d("imgurl2:" + myDownloadings.get(position).getUrlimg(), holder.imgMagazineCover);
            //设置期数
            holder.txtMagazinePhase.setText("第" + myDownloadings.get(position).getNumber() + "期");
            // Converts bytes to whole megabytes, truncated. For example, 3,500,000 bytes gives 3,
            // and anything under 1,048,576 bytes gives 0, which the check below shows as 1M.
            int fileLength = (int) (myDownloadings.get(position).getFileLength() / (1024 * 1024));//大小
            //如果小于1M则按1M显示
            if (fileLength < 1)
                fileLength = 1;
            holder.txtMagazineSize.setText(fileLength + "M");
            holder.pbDownload.setProgress(myDownloadings.get(position).getProgress());

            // In edit mode an unselected entry shows no overlay, and a selected one shows the
            // overlay with a marker icon. A tap flips the entry's selected flag and redraws the
            // grid.
            if (ISEDIT) {
                if (myDownloadings.get(position).isSelect()) {
                    holder.imgBg.setVisibility(View.VISIBLE);
                    holder.imgLoadingState.setVisibility(View.VISIBLE);
                    holder.imgLoadingState.setImageResource(R.mipmap.yishanchu);
                } else {
                    holder.imgBg.setVisibility(View.GONE);
                    holder.imgLoadingState.setVisibility(View.GONE);
                }
                holder.rlMagazineBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myDownloadings.get(position).isSelect()) {
                            myDownloadings.get(position).setSelect(false);
                        } else {
                            myDownloadings.get(position).setSelect(true);
                        }
                        notifyDataSetChanged();
                    }
                });


            } else {
                // Outside edit mode the overlay is always visible. The icon reflects the state:
                // one image while the download is STARTED and another for every other state.
                holder.imgLoadingState.setVisibility(View.VISIBLE);
                holder.imgBg.setVisibility(View.VISIBLE);
                if (myDownloadings.get(position).getState().value() == DownloadState.STARTED.value()) {
                    holder.imgLoadingState.setImageResource(R.mipmap.zanting);
                } else {
                    holder.imgLoadingState.setImageResource(R.mipmap.jixu);
                }
                holder.rlMagazineBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据状态点击切换任务
                        if (myDownloadings.get(position).getState().value() == DownloadState.STARTED.value()) {
                            // A started download is posted as operate code 3 and any other state
                            // as code 1. The state changes only where the event is handled, so
                            // this redraw shows whatever state the entry holds at that moment.
                            EventBus.getDefault().post(new operate(3, myDownloadings.get(position)));
                        } else {
                            EventBus.getDefault().post(new operate(1, myDownloadings.get(position)));
                        }

                        notifyDataSetChanged();
                        Timber.d("" + myDownloadings.get(position).getState().value());
                    }
                });

            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return myDownloadings != null ? myDownloadings.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ProgressBar pbDownload;
            RelativeLayout rlMagazineBg;
            TextView txtMagazinePhase;
            TextView txtMagazineSize;
            ImageView imgMagazineCover;
            ImageView imgLoadingState;
            ImageView imgBg;

            public MyViewHolder(View view) {
                super(view);
                pbDownload = (ProgressBar) view.findViewById(R.id.pbDownload);
                rlMagazineBg = (RelativeLayout) view.findViewById(R.id.rlMagazineBg);
                txtMagazinePhase = (TextView) view.findViewById(R.id.txtMagazinePhase);
                txtMagazineSize = (TextView) view.findViewById(R.id.txtMagazineSize);
                imgMagazineCover = (ImageView) view.findViewById(R.id.imgMagazineCover);
                imgLoadingState = (ImageView) view.findViewById(R.id.imgLoadingState);
                imgBg = (ImageView) view.findViewById(R.id.imgBg);
            }
        }

    }

}
