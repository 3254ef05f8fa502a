/*
 * Search entry screen with a keyword box, recommended keywords fetched from the server, and up to
 * five recent keywords kept in ACache under "history". Searching from the keyboard action, the
 * search text, a recommended chip or a history chip records the keyword through insert (typed text
 * only when non-blank). It then opens SearchResultActivity with the keyword and the recommendation
 * list. History chips are rebuilt from the cache in onResume, so a new entry appears when the user
 * comes back from the results screen. historyList and aCache are static so the static insert can
 * reach them, and aCache must be set in initView before insert touches the cache.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.RecommendSearch;
import com.solranex.ceramicofficialwebsite.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchActivity extends BaseActivity {

    /**
     * Shared by every instance of the screen. onResume points it at the cached list whenever one
     * exists.
     */
    public static List<String> historyList = null;
    private FlowLayout flowLayoutHistory;
    private FlowLayout gridViewSearch;
    private GridViewAdapter adapter;
    private ImageView imgBack;
    private ImageView imgDelete;
    private EditText editKeyword;
    private TextView txtSearch;
    private TextView txtClean;
    private List<RecommendSearch.DataBean> searchLists = new ArrayList<>();
    /**
     * Parcelable list passed as the searchList extra. It stays empty until the recommendations
     * arrive and are copied in with addAll.
     */
    private ArrayList<RecommendSearch.DataBean> searchListschuan = new ArrayList<>();
    public static ACache aCache;
    @Inject
    public Retrofit retrofit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before initView, because initView calls RecommendSearch, which needs the
        // injected retrofit field.
        BaseApplication.instance.component().inject(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        flowLayoutHistory = (FlowLayout) findViewById(R.id.flowLayoutHistory);
        gridViewSearch = (FlowLayout) findViewById(R.id.gridViewSearch);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        editKeyword = (EditText) findViewById(R.id.editKeyword);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        txtClean = (TextView) findViewById(R.id.txtClean);
        // Set before any listener can call insert, which reads and writes the cache through this
        // static field.
        aCache = ACache.get(SearchActivity.this);
        adapter = new GridViewAdapter(searchLists);

        editKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear button only while the box holds text.
                if (TextUtils.isEmpty(charSequence)) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Blank or whitespace-only input is not stored in history, but it still opens the
                // results screen. The extra carries the untrimmed text, while history stores the
                // trimmed text.
                if (!editKeyword.getText().toString().trim().equals("")) {
                    SearchActivity.insert(editKeyword.getText().toString().trim(), historyList);
                }
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword", editKeyword.getText().toString())
                        .putParcelableArrayListExtra("searchList", searchListschuan));
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });

        RecommendSearch();

        // All four views route to onClick below, which picks the action by view id.
        imgDelete.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        txtClean.setOnClickListener(this);
    }

    class GridViewAdapter extends BaseAdapter {

        private List<RecommendSearch.DataBean> searchLists = new ArrayList<>();

        public GridViewAdapter(List<RecommendSearch.DataBean> searchLists) {
            this.searchLists = searchLists;
        }

        @Override
        public int getCount() {
            return searchLists == null ? 0 : searchLists.size();
        }

        @Override
        public Object getItem(int position) {
            return searchLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.grid_view_item, viewGroup, false);
            TextView txtGridView = (TextView) itemView.findViewById(R.id.txtGridView);
            LinearLayout linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            txtGridView.setText(searchLists.get(position).getKeyword());
            linearLayoutItem.setBackgroundResource(R.drawable.daohang_select_no_line);
            return itemView;
        }
    }

    /**
     * The call runs asynchronously through Retrofit. Only an HTTP 200 with body status "success"
     * rebuilds the chips. A non-success status shows the server's message as a toast, and any
     * other code or a network failure shows server_fail.
     */
    private void RecommendSearch() {
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<RecommendSearch> call = commonApi.RecommendSearch();
        call.enqueue(new Callback<RecommendSearch>() {
            @Override
            public void onResponse(Call<RecommendSearch> call, Response<RecommendSearch> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        // searchLists is replaced here, so chip clicks read their keyword from
                        // this list through the captured index.
                        searchLists = response.body().getData();
                        searchListschuan.addAll(searchLists);
                        // Removes the previous chips first, so a repeated load does not duplicate
                        // them.
                        gridViewSearch.removeAllViews();
                        for (int i = 0; i < searchLists.size(); i++) {
                            TextView tv = new TextView(SearchActivity.this);
                            tv.setText(searchLists.get(i).getKeyword());
                            tv.setBackgroundResource(R.drawable.daohang_select_no_line);
                            // Padding 40×20, text size 16 and a 20-pixel right margin give these
                            // chips the same look as the history chips built in onResume.
                            tv.setPadding(40, 20, 40, 20);
                            tv.setTextSize(16);
                            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                    FlowLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 0, 20, 0);
                            tv.setLayoutParams(lp);
                            gridViewSearch.addView(tv);
                            // The anonymous listener can only capture a final variable, so the
                            // loop index is copied here.
                            final int finalI = i;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    insert(searchLists.get(finalI).getKeyword(), historyList);
                                    startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword", searchLists.get(finalI).getKeyword())
                                            .putParcelableArrayListExtra("searchList", searchListschuan));
                                    // Slides the results screen in from the side. Only recommended
                                    // chips do this; the other search paths use the default
                                    // transition.
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RecommendSearch> call, Throwable t) {
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static list is null on the first visit, so clear() below needs this guard.
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        flowLayoutHistory.specifyLines(2);
        // Clears the list before reloading. If the cache holds no list, this emptied list stays,
        // and the history area is hidden.
        historyList.clear();
        historyList = (List<String>) aCache.getAsList("history") == null ? historyList : (ArrayList<String>) aCache.getAsList("history");
        if (historyList != null && historyList.size() > 0) {
            flowLayoutHistory.setVisibility(View.VISIBLE);
            flowLayoutHistory.removeAllViews();
            for (int i = 0; i < historyList.size(); i++) {
                final TextView tv = new TextView(SearchActivity.this);
                tv.setText(historyList.get(i));
                tv.setBackgroundResource(R.drawable.daohang_select_no_line);
                tv.setPadding(40, 20, 40, 20);
                tv.setTextSize(16);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        FlowLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 20, 0);
                tv.setLayoutParams(lp);
                flowLayoutHistory.addView(tv);
                // The handler reads the chip's own text, so it stays correct even after
                // historyList is reassigned.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        insert(tv.getText().toString().trim(), historyList);
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword", tv.getText().toString())
                                .putParcelableArrayListExtra("searchList", searchListschuan));
                    }
                });
            }
        } else {
            flowLayoutHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.txtClean:
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认删除全部历史记录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Empties the list in memory, overwrites the cached history with the empty
                        // list, then removes the chips.
                        historyList.clear();
                        aCache.putList("history", historyList);
                        flowLayoutHistory.removeAllViews();
                    }
                }).setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.txtSearch:
                if (!editKeyword.getText().toString().trim().equals("")) {
                    insert(editKeyword.getText().toString().trim(), historyList);
                }
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("keyword", editKeyword.getText().toString())
                        .putParcelableArrayListExtra("searchList", searchListschuan));
                break;
            case R.id.imgDelete:
                // setText("") also fires the text watcher, which hides the button as well.
                editKeyword.setText("");
                imgDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Moves hot to the front of the history, keeps at most five entries, and saves the result to
     * the cache. The cached list takes priority over the argument. Example: [a,b,c,d,e] plus c
     * removes c and prepends it, giving [c,a,b,d,e]. Adding f makes six entries, [f,a,b,c,d,e],
     * and remove(5) drops e. An empty list just gets hot appended, and a null list with no cache
     * saves nothing. Reassigning the parameter does not change the caller's list, so historyList
     * catches up on the next onResume.
     */
    public static void insert(String hot,List<String> history) {
        if(aCache != null && (List<String>) aCache.getAsList("history") != null){
            history = (ArrayList<String>) aCache.getAsList("history");
        }
        if (history != null) {
            if (history.size() > 0) {
                if(history.indexOf(hot) != -1){
                    history.remove(history.indexOf(hot));
                }
                history.add(0, hot);
                if (history.size() > 5) {
                    history.remove(5);
                }
            } else {
                history.add(hot);
            }
            aCache.putList("history", history);
        }
    }
}
