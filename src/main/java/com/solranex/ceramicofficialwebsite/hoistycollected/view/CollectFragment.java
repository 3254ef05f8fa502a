/*
 * Shows the signed-in user's collected magazine issues in a two-column grid and lets them remove
 * issues. onCreate injects Retrofit, and onCreateView then fetches the list with getJournalList.
 * The server's list replaces myCollection, which MyAdapter reads directly by position. Tapping a
 * cover opens ShowMyCollectionActivity. Tapping the delete icon calls deleteJournal, which removes
 * the row through removeData only after the server reports success. Each network callback returns
 * early once the fragment is no longer added.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.view;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.ShowMyCollectionActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.model.entity.MagazineBeans;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.ColumnApi;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.commonlib.view.BackTitle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private BackTitle title;
    private RecyclerView recyclerViewHuiKan;
    private TextView txtNoContent;
    /**
     * Backing list for MyAdapter. It is replaced as a whole on each successful fetch and shrinks
     * only through removeData, so adapter positions always index into this field.
     */
    private List<MagazineBeans.DataBean> myCollection = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Filled by CollectFragment_MembersInjector during onCreate; it is null until then.
     */
    @Inject
    public Retrofit retrofit;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectFragment.
     */
    public static CollectFragment newInstance(String param1, String param2) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, which is the case when the fragment is not built through newInstance,
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Injection has to run here, before onCreateView, because getJournalList calls
        // retrofit.create straight away.
        BaseApplication.instance.component().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        recyclerViewHuiKan= (RecyclerView) view.findViewById(R.id.recyclerViewHuiKan);
        txtNoContent = (TextView) view.findViewById(R.id.txtNoContent);
        // The title bar is looked up in the hosting activity's layout, not in this fragment's
        // inflated view.
        title = (BackTitle) getActivity().findViewById(R.id.btitle);
        // Two columns, which matches the halving of the usable width in onBindViewHolder.
        recyclerViewHuiKan.setLayoutManager(new GridLayoutManager(getActivity(),2));
        //设置Item增加、移除动画
        recyclerViewHuiKan.setItemAnimator(new DefaultItemAnimator());
        // The list is fetched again each time the view is created, for example when the fragment
        // returns from the back stack.
        getJournalList();
        return view;
    }
    /**
     * 获取刊期列表
     */
    public void getJournalList() {
        // The request parameters are the user id and password from BaseApplication's static
        // fields, plus the fixed "sourse" value.
        Map<String, Object> map = new HashMap<>();
        map.put("i_ui_identifier", BaseApplication.UserId);
        map.put("password", BaseApplication.password);
        map.put("sourse", "2");
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<MagazineBeans> call=api.getJournalList(map);
        call.enqueue(new Callback<MagazineBeans>() {
            @Override
            public void onResponse(Call<MagazineBeans> call, Response<MagazineBeans> response) {
                // A reply can arrive after the fragment is detached. getResources() on a detached
                // Fragment throws IllegalStateException, so the callback stops here.
                if (!isAdded()) return;
                // Only HTTP 200 is handled as a reply. Any other code, including other 2xx codes,
                // shows the generic failure toast and the empty state.
                if (response.code()==200){
                    MagazineBeans bean=response.body();
                    if (bean.getStatus().equals("success")){
                        // The new list is installed and a new adapter is built over it, so the
                        // grid shows only the latest fetch.
                        myCollection=bean.getData();
                        adapter=new MyAdapter();
                        recyclerViewHuiKan.setAdapter(adapter);
                        // An empty but successful list shows the "no content" text in place of the
                        // grid.
                        if (myCollection.size()==0){
                            recyclerViewHuiKan.setVisibility(View.GONE);
                            txtNoContent.setVisibility(View.VISIBLE);
                        }else {
                            recyclerViewHuiKan.setVisibility(View.VISIBLE);
                            txtNoContent.setVisibility(View.GONE);
                        }
                    }else {
                        // A non-"success" status also shows the empty state, with the server's
                        // message as a toast.
                        recyclerViewHuiKan.setVisibility(View.GONE);
                        txtNoContent.setVisibility(View.VISIBLE);
                        Toast.makeText(BaseApplication.instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    recyclerViewHuiKan.setVisibility(View.GONE);
                    txtNoContent.setVisibility(View.VISIBLE);
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MagazineBeans> call, Throwable t) {
                if (!isAdded()) return;
                recyclerViewHuiKan.setVisibility(View.GONE);
                txtNoContent.setVisibility(View.VISIBLE);
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * 删除刊物
     * @param page
     * @param position
     */
    public void deleteJournal(int  page, final int position) {
        Map<String, Object> map = new HashMap<>();
        // The item is captured at tap time so that the callback can find it again by identity,
        // even if its position has changed in the meantime.
        final MagazineBeans.DataBean item = myCollection.get(position);
        map.put("magazine_num",item.getMagazine_num());
        // The page and both credentials are sent as strings built by concatenation. getJournalList
        // puts the raw values in instead.
        map.put("page", ""+page);
        map.put("i_ui_identifier", ""+BaseApplication.UserId);
        map.put("password", ""+BaseApplication.password);
        ColumnApi api = retrofit.create(ColumnApi.class);
        Call<ColumnListBean> call =api.deleteJournal(map);
        call.enqueue(new Callback<ColumnListBean>() {
            @Override
            public void onResponse(Call<ColumnListBean> call, Response<ColumnListBean> response) {
                if (!isAdded()) return;
                if (response.code()==200){
                    if (response.body().getStatus().equals("success")){
                        // The row is dropped locally only after the server reports success. It is
                        // looked up again, as earlier answers may have moved or dropped it.
                        adapter.removeData(myCollection.indexOf(item));
                    }else {
                        // A 200 reply whose status is not "success" leaves the list unchanged and
                        // shows the server's message.
                        Toast.makeText(BaseApplication.instance, response.body().getMsg() , Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ColumnListBean> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.saverFail), Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Holds no data of its own; every method reads the enclosing fragment's myCollection.
     */
    class  MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{


        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyAdapter.MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_managzine_collect, parent, false));
        }
        /**
         * Only notifies the grid. The caller must already have inserted the item into myCollection
         * at that position.
         */
        public void addData(int position) {
            notifyItemInserted(position);
        }
        /**
         * Receives -1 when indexOf no longer finds the item. In that case nothing is removed, but
         * the empty-state check below still runs.
         */
        public void removeData(int position) {
            Timber.d("myCollection.size()+"+myCollection.size());
            Timber.d("position+"+position);
            if (position>-1&&myCollection.size()>position){
                myCollection.remove(position);
                // notifyItemRangeChanged over the whole remaining list rebinds every row, so the
                // position captured by each click listener is refreshed. For example, with 3
                // items, removing index 1 rebinds rows 0 and 1, and the old row 2 now captures
                // position 1.
                notifyItemRemoved(position);
                notifyItemRangeChanged(0, myCollection.size());
            }
            if (myCollection.size()==0){
                recyclerViewHuiKan.setVisibility(View.GONE);
                txtNoContent.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            // The cell width is half of the screen width minus 60dp. For example, a 1080px screen
            // at density 3 gives (1080 - 180) / 2 = 450px, and the height becomes (int) (450 *
            // 1.343) = 604px.
            int w = (DisplayUtils.getScreenWidthPixels(getActivity())-DisplayUtils.dp2px(getActivity(),60.0F))/2;
            // The cast requires the image's parent in item_managzine_collect to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.height= (int) (w*1.343);
            layoutParams.width=w;
            holder.imageView.setLayoutParams(layoutParams);
            holder.txtmagazine_num.setText("第"+myCollection.get(position).getMagazine_num()+"期");
            if (myCollection.get(position).getTitle().indexOf("http://")==-1){
                ImageLoader.getInstance().displayImage("content://"+myCollection.get(position).getTitle(), holder.imageView);
            }else{
                Glide.with(getActivity()).load(myCollection.get(position).getTitle())
                        .into(holder.imageView);
            }

            // Uses the position from this bind. removeData's full rebind keeps it current after
            // deletions.
            holder.imgRemoveCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteJournal(myCollection.get(position).getPage(),position);
                }
            });
            // The same title value is passed to the viewer as "img_url".
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),ShowMyCollectionActivity.class)
                            .putExtra("img_url",myCollection.get(position).getTitle()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return myCollection.size();
        }
        class  MyViewHolder extends RecyclerView.ViewHolder{
            TextView txtmagazine_num; //期数
            ImageView imageView;//封面图片
            ImageView imgRemoveCollect; //删除刊物

            public MyViewHolder(View view) {
                super(view);
                txtmagazine_num = (TextView) view.findViewById(R.id.txtmagazine_num);
                imageView= (ImageView) view.findViewById(R.id.imageView);
                imgRemoveCollect= (ImageView) view.findViewById(R.id.imgRemoveCollect);

            }
        }
    }
}
