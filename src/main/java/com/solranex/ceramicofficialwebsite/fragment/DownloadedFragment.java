/*
 * Lists downloaded magazine issues stored in the xUtils "download" database as a two-column grid,
 * and lets the user open, select or delete them. The record list is re-read from the database when
 * the view is created, on resume, after a delete and when a download finishes. EventBus delivers
 * two kinds of events: a String that switches edit mode, and a DownloadInfo whose FINISHED state
 * triggers a reload. In edit mode a tap on a cover toggles its selection, and the bottom bar
 * offers select-all and delete. Deleting removes the database row and then the record's folder and
 * zip file.
 */
package com.solranex.ceramicofficialwebsite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.JournalView.JournalActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.beans.Detail;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Must be registered with EventBus between onCreateView and onDestroy. Its handlers and the
 * adapter all read and replace the same myDownloads field.
 */
public class DownloadedFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private TextView txtNoContent;
    private RecyclerView recyclerViewDownloadedList;
    /**
     * Shared by the fragment and MyAdapter. It is reassigned from findAll results, so the adapter
     * and every handler check it for null.
     */
    private List<DownloadedInfo> myDownloads=new ArrayList<>();
    /**
     * Set in onCreateView, so onResume and the event handlers rely on the view having been created
     * first.
     */
    private DbManager db;
    private LinearLayout llSelectAll;
    private LinearLayout llDelete;
    private MyAdapter myAdapter;
    /**
     * Chooses what a tap on a cover does: toggle its selection when true, open the issue when
     * false. Only Edit changes it.
     */
    private boolean ISEDIT;
    /**
     * Holds the state of the last select-all press, not whether every item is actually selected.
     */
    private boolean ISALL;
    /**
     * Holds the select-all and delete buttons. It is shown only while edit mode is on.
     */
    private LinearLayout llBottom;

    public DownloadedFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DownloadedFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static DownloadedFragment newInstance(String param1, String param2) {
        DownloadedFragment fragment = new DownloadedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the public constructor instead of
        // newInstance, so the params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here so that Edit and downLoadInfo receive posted events; the matching
        // unregister is in onDestroy, so a view made again for the same fragment finds it registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_downloaded, container, false);
        //创建数据库名字和版本
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("download")
                .setDbVersion(1);
        // Opens the database by the same name and version, so the rows read here are the ones
        // DownloadedInfo records hold.
        db = x.getDb(daoConfig);
        //查找下载信息去判断是否需要显示暂无下载
        try {
            // If this read throws, myDownloads keeps its previous value, which is the empty list
            // on first creation.
            myDownloads=db.selector(DownloadedInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        txtNoContent= (TextView) view.findViewById(R.id.txtNoContent);
        recyclerViewDownloadedList= (RecyclerView) view.findViewById(R.id.recyclerViewDownloadedList);
        llSelectAll= (LinearLayout) view.findViewById(R.id.llSelectAll);
        llDelete= (LinearLayout) view.findViewById(R.id.llDelete);
        llBottom= (LinearLayout) view.findViewById(R.id.llBottom);
        //配置适配器
        recyclerViewDownloadedList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewDownloadedList.setItemAnimator(new DefaultItemAnimator());
        myAdapter=new MyAdapter();
        recyclerViewDownloadedList.setAdapter(myAdapter);
        // A null or empty result shows the empty-state text in place of the grid.
        if(myDownloads!=null) {
                if (myDownloads.size() > 0) {
                    txtNoContent.setVisibility(View.GONE);
                    recyclerViewDownloadedList.setVisibility(View.VISIBLE);
                } else {
                    txtNoContent.setVisibility(View.VISIBLE);
                    recyclerViewDownloadedList.setVisibility(View.GONE);
                }
        }else{
            txtNoContent.setVisibility(View.VISIBLE);
            recyclerViewDownloadedList.setVisibility(View.GONE);
        }
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the count of selected items matters here: one or more selected records
                // leads to a delete, and none shows a toast.
                List<Boolean> selects=new ArrayList<Boolean>();
                if (myDownloads!=null) {
                    for (DownloadedInfo i:myDownloads){
                        if(i.isSelect()){
                            selects.add(true);
                        }
                    }
                }
                if(selects.size()>0){
                    // Each selected record is handled on its own. A DbException on one record
                    // skips that record's file cleanup, but the loop goes on to the others.
                    for ( DownloadedInfo i:myDownloads){
                        if(i.isSelect()){
                            try {
                                // The row is deleted before the files, so a record whose files
                                // fail to delete no longer appears in the list.
                                db.delete(i);
                                if(!TextUtils.isEmpty(i.getPath())){
                                    File f=new File(i.getPath());
                                    // The unpacked folder, with everything in it.
                                    if(f.exists()){
                                        deleteFile(f);
                                    }
                                }
                                if(!TextUtils.isEmpty(i.getZippath())){
                                    File f=new File(i.getZippath());
                                    // The zip is removed only when it is a regular file, so a
                                    // missing or directory path is left alone.
                                    if(f.isFile()){
                                        deleteFile(f);
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Reloads from the database instead of editing the list in place, so the
                        // grid shows exactly the rows that remain.
                        myDownloads=db.selector(DownloadedInfo.class).findAll();
                        myAdapter.notifyDataSetChanged();
                        if(myDownloads!=null) {
                            if (myDownloads.size() > 0) {
                                txtNoContent.setVisibility(View.GONE);
                                recyclerViewDownloadedList.setVisibility(View.VISIBLE);
                            } else {
                                txtNoContent.setVisibility(View.VISIBLE);
                                recyclerViewDownloadedList.setVisibility(View.GONE);
                            }
                        }else{
                            txtNoContent.setVisibility(View.VISIBLE);
                            recyclerViewDownloadedList.setVisibility(View.GONE);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }else{
                    CustomToast.showToast(getResources().getString(R.string.NoSelectToast));
                }
            }
        });
        // The first press selects every item and the next clears every item. Both act on the
        // in-memory flags and then redraw.
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDownloads==null){
                    return;
                }
                if (ISALL){
                    ISALL=false;
                    for (DownloadedInfo m:myDownloads){
                        m.setSelect(false);
                    }
                }else {
                    ISALL=true;
                    for (DownloadedInfo m:myDownloads){
                        m.setSelect(true);
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-reads on every resume, so records added while the fragment was hidden appear. The
            // two visibility lines both use the adapter's count, which reads myDownloads.
            myDownloads=db.selector(DownloadedInfo.class).findAll();
            myAdapter.notifyDataSetChanged();
            txtNoContent.setVisibility(myAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            recyclerViewDownloadedList.setVisibility(myAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有文件夹和子文件
     * @param file
     */
    public void deleteFile(File file){
        // Depth-first delete: files go at once, directories are emptied through recursion and then
        // removed. A path that is neither a file nor a directory is ignored, and the boolean
        // results of delete are not checked.
        if (file.isFile()){
                file.delete();
        }else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error. In that case the directory itself is still
            // attempted.
            if (childFiles==null||childFiles.length==0){
                file.delete();
            }else{
                for (int i=0;i<childFiles.length;i++){
                    deleteFile(childFiles[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Receives every String posted on the default bus. Only an exact match with the literal below
     * turns edit mode on, and any other string turns it off. Both paths first clear all selections
     * and ISALL.
     */
    @Subscribe
    public void Edit(String isEdit){
        ISALL=false;
        if (myDownloads!=null) {
            for (DownloadedInfo m:myDownloads){
                m.setSelect(false);
            }
        }
        // Called as a literal's equals, so a null event string cannot throw here and simply turns
        // edit mode off.
        if ("编辑".equals(isEdit)){
            ISEDIT=true;
            llBottom.setVisibility(View.VISIBLE);
        }else {
            ISEDIT=false;
            llBottom.setVisibility(View.GONE);
        }
        myAdapter.notifyDataSetChanged();
        Timber.d("ed"+isEdit);
    }

    /**
     * Ignores every state except FINISHED. On finish it reloads the records and installs a fresh
     * adapter, so the grid is rebuilt rather than notified.
     */
    @Subscribe
    public void downLoadInfo(DownloadInfo info){
        Timber.d(info.getState().value()+"");
        // States are compared by their value() numbers, not by enum identity.
        if(info.getState().value() == DownloadState.FINISHED.value()){
            try {
                myDownloads=db.selector(DownloadedInfo.class).findAll();
                Timber.d(myAdapter.getItemCount()+"size");
                myAdapter=new MyAdapter();
                recyclerViewDownloadedList.setAdapter(myAdapter);
                txtNoContent.setVisibility(myAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                recyclerViewDownloadedList.setVisibility(myAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. After this the subscribers get no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the enclosing fragment's myDownloads on each call, so reassigning that field followed
     * by a notify or a new adapter is enough to refresh it.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_downloaded, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Splits the screen width, minus 40dp, between the two columns. For example, a 1080px
            // screen where 40dp is 120px gives w = 480 and a cover height of (int)(480 × 1.343) =
            // 644.
            int w= (DisplayUtils.getScreenWidthPixels(getActivity()) - DisplayUtils.dp2px(getActivity(), 40)) / 2;
            RelativeLayout.LayoutParams layoutParams=  (RelativeLayout.LayoutParams) holder.imgMagazineCover.getLayoutParams();
            layoutParams.height= (int) (w * 1.343);
            layoutParams.width=w;
            holder.imgMagazineCover.setLayoutParams(layoutParams);
            // Both images are given the same LayoutParams instance, so the selection overlay
            // always matches the cover's size.
            holder.imgBg.setLayoutParams(layoutParams);
            x.image().bind(holder.imgMagazineCover,myDownloads.get(position).getUrlimg());
            // The label wraps the record's number in the literal prefix and suffix.
            holder.txtMagazinePhase.setText("第"+myDownloads.get(position).getNumber()+"期");
            // The overlay and the check mark show together, following the record's select flag.
            if (myDownloads.get(position).isSelect()){
                holder.imgBg.setVisibility(View.VISIBLE);
                holder.imgMagazineSelect.setVisibility(View.VISIBLE);
            }else{
                holder.imgBg.setVisibility(View.GONE);
                holder.imgMagazineSelect.setVisibility(View.GONE);
            }
            // The listener uses the position captured when the item was bound, not one looked up
            // when it is clicked.
            holder.rlMagazineBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap only flips the flag and redraws. It never opens the
                    // issue.
                    if (ISEDIT){
                        if (myDownloads.get(position).isSelect()){
                            myDownloads.get(position).setSelect(false);
                        }else {
                            myDownloads.get(position).setSelect(true);
                        }
                        notifyDataSetChanged();
                    }else {
                        Intent intent=new Intent(getActivity(), JournalActivity.class);
                        Bundle bundle=new Bundle();
                        // Builds the Detail that JournalActivity reads from the "detail" extra.
                        // Its json field is filled from the record's url.
                        Detail detail=new Detail();
                        detail.setJson(myDownloads.get(position).getUrl());
                        detail.setJournalISSN(myDownloads.get(position).getNumber());
                        detail.setYm(myDownloads.get(position).getYm());
                        // parseInt throws NumberFormatException if chanId is null or not numeric.
                        detail.setId(Integer.parseInt(myDownloads.get(position).getChanId()));
                        Timber.d(myDownloads.get(position).getPath());
                        bundle.putSerializable("detail",detail);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Timber.d("getItemCount");
            // A null list counts as zero items, which the empty-state checks in onResume and
            // downLoadInfo rely on.
            return myDownloads!=null?myDownloads.size():0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            RelativeLayout rlMagazineBg;
            ImageView imgBg;
            TextView txtMagazinePhase;
            ImageView imgMagazineCover;
            ImageView imgMagazineSelect;


            /**
             * Looks up each view once here so that onBindViewHolder does not repeat findViewById
             * for every bind.
             */
            public MyViewHolder(View view) {
                super(view);
                rlMagazineBg= (RelativeLayout) view.findViewById(R.id.rlMagazineBg);
                imgBg= (ImageView) view.findViewById(R.id.imgBg);
                txtMagazinePhase= (TextView) view.findViewById(R.id.txtMagazinePhase);
                imgMagazineCover= (ImageView) view.findViewById(R.id.imgMagazineCover);
                imgMagazineSelect= (ImageView) view.findViewById(R.id.imgMagazineSelect);
            }
        }
    }


}
