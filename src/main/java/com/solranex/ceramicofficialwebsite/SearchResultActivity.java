/*
 * Shows search results for a keyword passed in the intent, hosting a SearchListFragment in
 * R.id.recy that is handed to a ColumnPresenter. The edit box starts with that keyword, and a
 * delete icon is visible only while the box holds text. The keyboard action and the search label
 * run the same steps: a trimmed, non-empty keyword is added to SearchActivity's static history
 * list, then a SearchWordBean with the trimmed text is posted on the default EventBus so
 * subscribers can run the new search.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.beans.SearchWordBean;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.presenter.ColumnPresenter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.SearchListFragment;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity {

    private ImageView imgBack, imgDelete;
    public EditText editKeyword;
    private TextView txtSearch;
    private String keyWord = "";
    /**
     * Read from the "mc_id" extra and left at 0 when the intent does not carry it.
     */
    private int mc_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Must be read before initView, which copies keyWord into the edit box.
        keyWord = getIntent().getStringExtra("keyword");
        mc_id = getIntent().getIntExtra("mc_id", 0);
        initView();
        // The fragment gets the starting keyword and an empty second argument; later searches
        // reach it only through EventBus posts.
        SearchListFragment  articleListFragment = SearchListFragment.newInstance(keyWord,"");
        getSupportFragmentManager().beginTransaction().replace(R.id.recy ,articleListFragment).commit();
        // Built after the commit and not stored in this activity, so whatever the presenter does
        // it does through the fragment reference it was given.
        new ColumnPresenter(articleListFragment, 0, -1);
    }

    @Override
    protected void initView() {
        super.initView();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        editKeyword = (EditText) findViewById(R.id.editKeyword);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        editKeyword.setText(keyWord);
        // The watcher is added only below, so this setText does not reach it; the icon's starting
        // visibility has to be set here by hand.
        if (TextUtils.isEmpty(editKeyword.getText().toString())) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }

        editKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the programmatic clear from imgDelete, so the icon
                // hides as soon as the box is empty.
                if (TextUtils.isEmpty(s)) {
                    imgDelete.setVisibility(View.GONE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only non-empty text goes into history, trimmed.
                if (!editKeyword.getText().toString().trim().equals("")) {
                    // Writes into the list owned by SearchActivity, so the history is shared with
                    // that screen without being passed through an intent.
                    SearchActivity.insert(editKeyword.getText().toString().trim(), SearchActivity.historyList);
                }
                // Posted even when the trimmed text is empty; returning false leaves the editor to
                // carry out its default action as well.
                EventBus.getDefault().post(new SearchWordBean(editKeyword.getText().toString().trim()));
                return false;
            }
        });
        imgDelete.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // imgBack is registered with this listener but has no case below, so any back handling
        // happens only in BaseActivity.onClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtSearch:
                if (!editKeyword.getText().toString().trim().equals("")) {
                    SearchActivity.insert(editKeyword.getText().toString().trim(), SearchActivity.historyList);
                }
                EventBus.getDefault().post(new SearchWordBean(editKeyword.getText().toString().trim()));
                break;
            case R.id.imgDelete:
                // Setting "" fires onTextChanged, which hides imgDelete.
                editKeyword.setText("");
                break;
        }
    }
}
