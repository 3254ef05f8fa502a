/*
 * Builds and sends a tip-off as one multipart POST made from the text fields and a grid of picked
 * image paths, and closes the screen only when the server answers with status "success". The
 * images list is the one store shared by the grid adapter, the picker result handler and the
 * upload, so adding or removing a path there changes both what is shown and what is sent. Picks
 * come back through onActivityResult with request code 1, which the grid's add cell passes to
 * XSelectAct.open.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.move.ximageSelector.imageView.XSelectAct;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我要爆料: a new tip-off (title, content, up to MAX_IMAGES pictures) sent to CreateTipoff. The list
 * screen reloads when this one finishes.
 */
public class AddReportActivity extends BaseActivity {

    /**
     * Caps both the grid and the upload; onActivityResult drops any picks beyond it.
     */
    private static final int MAX_IMAGES = 3;

    private EditText editBiaoTi, editDetail;
    private MyGridView myGridView;
    private TextView txtFaBu;
    /**
     * Local file paths in pick order; each becomes one "filename" file part.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_report);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("我要爆料");
        editBiaoTi = (EditText) findViewById(R.id.editBiaoTi);
        editDetail = (EditText) findViewById(R.id.editDetail);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        txtFaBu = (TextView) findViewById(R.id.txtFaBu);
        myGridView.setAdapter(new ImageAdapter());
        txtFaBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the content is required; an empty title is sent as an empty string.
                if (TextUtils.isEmpty(editDetail.getText().toString().trim())) {
                    CustomToast.showToast("请输入爆料内容");
                } else {
                    CreateTipoff();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the add cell's XSelectAct.open call; a cancelled pick leaves the
        // list untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> chosen = data.getStringArrayListExtra("data");
            if (chosen != null) {
                // Paths are appended until the cap is reached, so with 2 held and 3 picked only
                // the first new path is kept.
                for (String path : chosen) {
                    if (images.size() < MAX_IMAGES) {
                        images.add(path);
                    }
                }
                ((BaseAdapter) myGridView.getAdapter()).notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交爆料
     */
    private void CreateTipoff() {
        // The dialog cannot be cancelled, so the user cannot resubmit while the request runs;
        // onFinished dismisses it whether the request succeeds or fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("提交中...");
        dialog.setCancelable(false);
        dialog.show();
        RequestParams params = new RequestParams(BaseConstants.CreateTipoff);
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("password", BaseApplication.password);
        params.addBodyParameter("title", editBiaoTi.getText().toString().trim());
        params.addBodyParameter("content", editDetail.getText().toString().trim());
        // Every image reuses the key "filename", so the body carries one file part per path under
        // the same name; with no images no file part is added.
        for (String path : images) {
            params.addBodyParameter("filename", new File(path));
        }
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.server_fail));
                    return;
                }
                // Success needs the exact string "success"; any other status, or none, shows Msg
                // and keeps the form open so it can be sent again.
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                if ("success".equals(status)) {
                    // Falls back to a fixed text when the server gives no message.
                    CustomToast.showToast(TextUtils.isEmpty(Msg) ? "提交成功" : Msg);
                    finish();
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@  ex=" + ex);
                CustomToast.showToast(getResources().getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel, so the dialog closes on every
                // outcome.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The chosen pictures, each with a delete icon, then an "add" cell while fewer than MAX_IMAGES.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One trailing add cell is shown while the list is below the cap: 2 images give 3
            // cells with position 2 as the add cell, and 3 images give 3 cells with no add cell.
            return images.size() < MAX_IMAGES ? images.size() + 1 : images.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no path, so it yields null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call instead of reusing convertView, so the
            // listeners set below always belong to this position.
            View view = LayoutInflater.from(AddReportActivity.this).inflate(R.layout.grid_item_jian_jie, parent, false);
            ImageView imgGridJianJie = (ImageView) view.findViewById(R.id.imgGridJianJie);
            ImageView imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
            // The add cell sits at index images.size(), just past the last picture.
            if (position == images.size()) {
                imgDelete.setVisibility(View.INVISIBLE);
                imgGridJianJie.setVisibility(View.GONE);
                view.setBackgroundResource(R.mipmap.tjzhaopian);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XSelectAct.open(AddReportActivity.this, 1);
                    }
                });
            } else {
                Glide.with(AddReportActivity.this).load(images.get(position)).into(imgGridJianJie);
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this cell was bound;
                        // notifyDataSetChanged rebinds every cell, so later pictures shift down
                        // and freeing a slot brings the add cell back.
                        images.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return view;
        }
    }
}
