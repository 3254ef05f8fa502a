/*
 * Builds a screen for writing a new article or, when started with a nonzero "id" extra, editing an
 * existing one. onCreate reads the id and calls initView, which wires the form and image grid and,
 * when editing, calls GetNewsInfo to fill the fields and images from the server. The strings list
 * is shared by everything here: it holds picked local paths and server paths that contain
 * "/Upload", every MyAdapter renders from it, and UserPublishNews splits it into file parts and a
 * comma-joined imagesUrl. Picked images come back through onActivityResult with request code 1.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.GetNewsInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MyGridView;
import com.move.ximageSelector.imageView.XSelectAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布文章页面
 */
public class FaBuWenZhangActivity extends BaseActivity {

    private MyGridView myGridView;
    /**
     * Sent as the "original" parameter and kept in step with the radio group by its listener,
     * which runs on taps and on setChecked calls made after the listener is attached.
     */
    private boolean original = false; //是否原创，默认为false
    private MyAdapter adapter;
    /**
     * Ordered image entries; each MyAdapter built here is given this same list, so changing it and
     * then setting a new adapter redraws the grid.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Holds only the latest batch returned by the selector, which is then appended to strings.
     */
    private List<String> images = new ArrayList<>();
    private EditText editBiaoTi, editFrom, editDetail, editKeyWork;
    private RadioGroup rgYuanChuang;
    private RadioButton rbYes, rbNo;
    /**
     * Rebuilt from scratch on each publish attempt.
     */
    private String imagesUrl = "";
    private TextView txtFaBu;
    private GetNewsInfo getNewsInfo;
    /**
     * 0 means a new article; any other value is the news id being edited and drives both the
     * initial load and the publish type.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_wen_zhang);
        // A launch without the extra yields 0, so it opens as a new article.
        id = getIntent().getIntExtra("id", 0);
        // Gives getNewsInfo a non-null value before any load has finished.
        getNewsInfo = new GetNewsInfo();
        Timber.d("@@@  id="+id);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("发布文章");
        editBiaoTi = (EditText) findViewById(R.id.editBiaoTi);
        editFrom = (EditText) findViewById(R.id.editFrom);
        editDetail = (EditText) findViewById(R.id.editDetail);
        editKeyWork = (EditText) findViewById(R.id.editKeyWork);
        rgYuanChuang = (RadioGroup) findViewById(R.id.rgYuanChuang);
        rbYes = (RadioButton) findViewById(R.id.rbYes);
        rbNo = (RadioButton) findViewById(R.id.rbNo);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        txtFaBu = (TextView) findViewById(R.id.txtFaBu);
        // Checked before the listener is attached, so the listener does not run; original is
        // already false to match.
        rbNo.setChecked(true);
        txtFaBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks title, then source, then content, and stops at the first empty one with a
                // toast; keywords and images are optional.
                if (TextUtils.isEmpty(editBiaoTi.getText().toString())) {
                    CustomToast.showToast("请输入文章标题");
                } else if (TextUtils.isEmpty(editFrom.getText().toString())) {
                    CustomToast.showToast("请输入文章来源");
                } else if (TextUtils.isEmpty(editDetail.getText().toString())) {
                    CustomToast.showToast("请输入文章内容");
                } else {
                    UserPublishNews();
                }
            }
        });
        rgYuanChuang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button.
                switch (i){
                    case R.id.rbYes:
                        original=true;
                        break;
                    case R.id.rbNo:
                        original=false;
                        break;
                }
            }
        });
        // With an empty list getCount returns 1, so the grid starts with only the add tile.
        adapter = new MyAdapter(strings);
        myGridView.setAdapter(adapter);
        if(id!=0){
            GetNewsInfo();
        }

    }

    /**
     * 获取新闻资讯详情
     */
    private void GetNewsInfo() {
        RequestParams params = new RequestParams("http://app.ceramicnews.example/interface/GetNewsInfo");
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("NewsID", id + "");
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@ result= " + result);
                // The body is parsed as JSON with "status", "Msg" and, on success, "data" holding
                // the article.
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        String data = JSON.parseObject(result).getString("data");
                        getNewsInfo = JSON.parseObject(data, GetNewsInfo.class);
                        editBiaoTi.setText(getNewsInfo.getTitle());
                        editFrom.setText(getNewsInfo.getSource());
                        editDetail.setText(getNewsInfo.getNote());
                        editKeyWork.setText(getNewsInfo.getKeyworld());
                        // These setChecked calls trigger the group listener, so original follows
                        // the loaded value.
                        if(getNewsInfo.isYuanchuang()){
                            rbYes.setChecked(true);
                        }else{
                            rbNo.setChecked(true);
                        }
                        // The field is a comma-separated list; "/Upload/a.jpg,/Upload/b.jpg" is
                        // split into two entries, while a value with no comma is added whole.
                        if(getNewsInfo.getImages_array()!=null&&!"".equals(getNewsInfo.getImages_array())){
                            if (getNewsInfo.getImages_array().indexOf(",") != -1) {
                                for (int i = 0; i < getNewsInfo.getImages_array().split(",").length; i++) {
                                    strings.add(getNewsInfo.getImages_array().split(",")[i]);
                                }
                            } else {
                                strings.add(getNewsInfo.getImages_array());
                            }
                            // Setting a fresh adapter is how the grid is made to redraw after
                            // strings changes.
                            adapter = new MyAdapter(strings);
                            myGridView.setAdapter(adapter);
                        }

                    } else {
                        CustomToast.showToast(Msg);
                    }
                } else {
                    // An empty body shows the saverFail string resource.
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * 发布文章
     */
    private void UserPublishNews() {
        // The dialog cannot be cancelled, so it stays up until a callback dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("提交中...");
        dialog.setCancelable(false);
        dialog.show();
        String keyworld= editKeyWork.getText().toString();
        // Every full-width comma becomes an ASCII comma, so "a，b，c" is sent as "a,b,c".
        if(keyworld.indexOf("，")!=-1){
            keyworld= keyworld.replace("，",",");
        }
        RequestParams params = new RequestParams("http://app.ceramicnews.example/interface/UserPublishNews");
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("title", editBiaoTi.getText().toString());
        params.addBodyParameter("original", original + ""); //是否原创
        params.addBodyParameter("source", editFrom.getText().toString());
        params.addBodyParameter("note", editDetail.getText().toString());
        params.addBodyParameter("keyworld",keyworld);
        // type "1" with NewsId updates the loaded article; type "0" creates a new one.
        if(id!=0){
            params.addBodyParameter("type","1");
            params.addBodyParameter("NewsId",id+"");
        }else {
            params.addBodyParameter("type","0");
        }
        // Cleared so a second attempt after a failure does not append to the previous value.
        imagesUrl = "";
        // Entries containing "/Upload" are joined into imagesUrl and the rest are sent as files;
        // ["/Upload/x.jpg", "/sdcard/y.jpg", "/Upload/z.jpg"] gives imagesUrl
        // "/Upload/x.jpg,/Upload/z.jpg" and one "filename" part. Each local file is added under
        // the same "filename" key.
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).indexOf("/Upload") != -1) {
                if ("".equals(imagesUrl)) {
                    imagesUrl = strings.get(i);
                } else {
                    imagesUrl += "," + strings.get(i);
                }
            } else {
                params.addBodyParameter("filename", new File(strings.get(i)));
            }
        }
        // The imagesUrl parameter is left out when no server path is present.
        if (!"".equals(imagesUrl)) {
            params.addBodyParameter("imagesUrl", imagesUrl);
        }
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated like a failed connection.
                if (TextUtils.isEmpty(result)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    CustomToast.showToast("无法连接服务器");
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");

                    // On success the dialog is already gone; a background thread waits one second
                    // and then closes the screen with finish().
                    if (status.equals("success")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // The dialog was dismissed above, so the isShowing check makes this step
                        // do nothing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        CustomToast.showToast(Msg);
                    }
                }
                Timber.d("@@@  result=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                CustomToast.showToast("无法连接服务器");
                Timber.d("@@@  ex=" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selector result started from the add tile with request code 1 is handled; the
        // returned "data" path list is appended after the existing entries.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                images = data.getStringArrayListExtra("data");
                strings.addAll(images);
                adapter = new MyAdapter(strings);
                myGridView.setAdapter(adapter);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows one tile per entry in the list and, while there are fewer than three entries, a
     * trailing add tile that opens the image selector.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Shadows the activity field; the constructor replaces it with the list passed in, so
         * removals here change the activity's list.
         */
        private List<String> strings = new ArrayList<>();

        public MyAdapter(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public int getCount() {
            // With exactly 3 entries the count is 3 and there is no add tile; otherwise it is size
            // + 1, so 2 entries give 3 positions with the last being the add tile.
            return strings.size() == 3 ? strings != null ? strings.size() : 0 : strings != null ? strings.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Only positions below strings.size() have an element; the add tile position has none.
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on each call and convertView is not reused.
            View view = LayoutInflater.from(FaBuWenZhangActivity.this).inflate(R.layout.grid_item_jian_jie, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            // The position one past the last entry is the add tile slot.
            if (strings.size() == position) {
                if (strings.size() < 3) {
                    holder.imgDelete.setVisibility(View.INVISIBLE);
                    holder.imgGridJianJie.setVisibility(View.GONE);
                    holder.relativeLayout.setBackgroundResource(R.mipmap.tjzhaopian);
                    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Timber.d("@@@@@@  执行了");
                            // Checks the count again at click time before opening the selector.
                            if(strings.size()>=3){
                                CustomToast.showToast("已经选择九张图片");
                            }else{
                                // Request code 1 is what onActivityResult checks for.
                                XSelectAct.open(FaBuWenZhangActivity.this, 1);
                            }
                        }
                    });
                } else {
                    // Reached when the list holds more than three entries; the extra slot is
                    // hidden.
                    holder.imgDelete.setVisibility(View.INVISIBLE);
                    holder.imgGridJianJie.setVisibility(View.GONE);
                    holder.relativeLayout.setVisibility(View.GONE);
                }
            } else {
                holder.relativeLayout.setBackgroundResource(R.mipmap.fabu);
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.imgGridJianJie.setVisibility(View.VISIBLE);
                // Server paths are loaded with the site host prefixed, and local paths are loaded
                // as given.
                if (strings.get(position).indexOf("/Upload") != -1) {
                    Glide.with(FaBuWenZhangActivity.this).load("http://app.ceramicnews.example" + strings.get(position)).into(holder.imgGridJianJie);
                } else {
                    Glide.with(BaseApplication.instance).load(strings.get(position)).into(holder.imgGridJianJie);
                }
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at this tile's position from the shared list, then
                        // sets a new adapter so positions are recomputed; deleting one of three
                        // entries leaves two and brings back the add tile.
                        strings.remove(position);
                        adapter = new MyAdapter(strings);
                        myGridView.setAdapter(adapter);
                    }
                });
            }
            return view;
        }


        /**
         * A holder is created for each inflated view and not stored as a tag.
         */
        class MyViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView imgGridJianJie, imgDelete;

            public MyViewHolder(View inflate) {
                imgGridJianJie = (ImageView) inflate.findViewById(R.id.imgGridJianJie);
                imgDelete = (ImageView) inflate.findViewById(R.id.imgDelete);
                relativeLayout = (RelativeLayout) inflate.findViewById(R.id.relativeLayout);
            }
        }
    }

}
