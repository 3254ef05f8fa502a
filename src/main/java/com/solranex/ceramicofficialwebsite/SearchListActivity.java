/*
 * Opens with the incoming keyword filled into the search box, and hosts a MainListFragment in the
 * recy container, wired to a ColumnPresenter.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.presenter.ColumnPresenter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainListFragment;

public class SearchListActivity extends BaseActivity {

    private EditText editKeyword;
    private ImageView imgBack;
    private ImageView imgDelete;
    private TextView txtSearch;
    private String txtcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initView();
        // initView must run first because initData writes the keyword into editKeyword. A missing
        // "keyword" extra passes null, which shows an empty box.
        initData();
        MainListFragment fragment = MainListFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.recy, fragment).commit();
        // The presenter is built with the fragment and the values 0 and -1. It is not stored in a
        // field here.
        new ColumnPresenter(fragment, 0, -1);
    }

    @Override
    protected void initView() {
        super.initView();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        editKeyword = (EditText) findViewById(R.id.editKeyword);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
    }

    @Override
    protected void initData() {
        super.initData();
        txtcontent = getIntent().getStringExtra("keyword");
        editKeyword.setText(txtcontent);
    }
}
