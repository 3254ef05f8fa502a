/*
 * Base activity that wires up the shared title bar. initView finds txtTitle and the back button,
 * and onClick finishes the activity when the back button is tapped. Subclasses call setContentView
 * first and call super in initView and onClick.
 */
package com.solranex.ceramicofficialwebsite.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.R;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected TextView txtTitle;

    protected void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        View imgBack = findViewById(R.id.imgBack);
        // Layouts without a back button are allowed.
        if (imgBack != null) {
            imgBack.setOnClickListener(this);
        }
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    public void openActivity(Class<?> c, Bundle b) {
        Intent intent = new Intent(this, c);
        // A null bundle starts the activity without extras.
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }
}
