/*
 * Publishes a new video or edits an existing one through one form; in edit mode the stored details
 * are fetched and written into the fields, and the submit button checks the fields and then starts
 * the upload. A picked video is kept only as a Uri until submit; UserPublishVideo turns it into a
 * File on a worker thread, and send builds the POST back on the main thread. id decides the mode
 * at every step: a non-zero id triggers the detail fetch, lets the form go out without a new
 * video, and adds type "1" and NewsId. The progress dialog created at submit is passed along and
 * closed on every path the upload can take.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.base.BaseConstants;
import com.solranex.ceramicofficialwebsite.beans.GetNewsInfo;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布视频页面: a new video (no extra) or the edit of one (extra "id" = its mi_id). The video is
 * picked with the system's video chooser and uploaded as the multipart file "filename".
 */
public class FaBuVideoActivity extends BaseActivity {

    /**
     * Passed to the chooser and checked again in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 1;

    private EditText editBiaoTi, editFrom, editDetail, editKeyWork;
    private RadioGroup rgYuanChuang;
    private RadioButton rbYes, rbNo;
    private TextView txtXuanZeVideo, txtVideo, txtFaBu;
    /**
     * The radio group's listener keeps this in step, including when GetNewsInfo checks a button.
     */
    private boolean original = false; //是否原创，默认为false
    /**
     * Null until a video is picked; in edit mode a null value means the stored video is kept.
     */
    private Uri videoUri; //新选的视频
    /**
     * 0 means a new video; any other value is the id of the item being edited.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_video);
        id = getIntent().getIntExtra("id", 0);
        Timber.d("@@@  id=" + id);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("发布视频");
        editBiaoTi = (EditText) findViewById(R.id.editBiaoTi);
        editFrom = (EditText) findViewById(R.id.editFrom);
        editDetail = (EditText) findViewById(R.id.editDetail);
        editKeyWork = (EditText) findViewById(R.id.editKeyWork);
        rgYuanChuang = (RadioGroup) findViewById(R.id.rgYuanChuang);
        rbYes = (RadioButton) findViewById(R.id.rbYes);
        rbNo = (RadioButton) findViewById(R.id.rbNo);
        txtXuanZeVideo = (TextView) findViewById(R.id.txtXuanZeVideo);
        txtVideo = (TextView) findViewById(R.id.txtVideo);
        txtFaBu = (TextView) findViewById(R.id.txtFaBu);
        // This matches original's default of false, and because it is set before the listener is
        // attached, the listener does not fire for it.
        rbNo.setChecked(true);
        rgYuanChuang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rbYes, including rbNo, gives false.
                original = i == R.id.rbYes;
            }
        });
        txtXuanZeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "选择视频"), REQUEST_VIDEO);
            }
        });
        txtFaBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editBiaoTi.getText().toString())) {
                    CustomToast.showToast("请输入视频标题");
                } else if (TextUtils.isEmpty(editFrom.getText().toString())) {
                    CustomToast.showToast("请输入视频来源");
                } else if (TextUtils.isEmpty(editDetail.getText().toString())) {
                    CustomToast.showToast("请输入视频简介");
                } else if (id == 0 && videoUri == null) {
                    CustomToast.showToast("请选择视频");
                } else {
                    UserPublishVideo();
                }
            }
        });
        // In edit mode the fields are filled once the server answers, which replaces anything
        // typed in the meantime.
        if (id != 0) {
            GetNewsInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing Uri leaves any earlier pick in place.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            // Only the label changes here; the copy into a file waits until submit.
            txtVideo.setText(videoUri.getLastPathSegment());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 编辑时获取视频详情
     */
    private void GetNewsInfo() {
        RequestParams params = new RequestParams(BaseConstants.GetNewsInfo);
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("NewsID", id + "");
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@ result= " + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(getResources().getString(R.string.saverFail));
                    return;
                }
                String status = JSON.parseObject(result).getString("status");
                if ("success".equals(status)) {
                    GetNewsInfo info = JSON.parseObject(JSON.parseObject(result).getString("data"), GetNewsInfo.class);
                    editBiaoTi.setText(info.getTitle());
                    editFrom.setText(info.getSource());
                    editDetail.setText(info.getNote());
                    editKeyWork.setText(info.getKeyworld());
                    // Checking a button fires the group's listener, which sets original to match.
                    if (info.isYuanchuang()) {
                        rbYes.setChecked(true);
                    } else {
                        rbNo.setChecked(true);
                    }
                    // A video picked before this answer arrives keeps its label; otherwise the
                    // stored file's name is shown, e.g. "a.mp4" for a path ending in "/a.mp4".
                    if (videoUri == null && !TextUtils.isEmpty(info.getNvc_upload_file())) {
                        txtVideo.setText(new File(info.getNvc_upload_file()).getName());
                    }
                } else {
                    CustomToast.showToast(JSON.parseObject(result).getString("Msg"));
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
     * 发布视频: the chosen video is first made a local file (a content:// video is copied into the
     * cache, off the main thread), then sent with the form.
     */
    private void UserPublishVideo() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("提交中...");
        dialog.setCancelable(false);
        dialog.show();
        // Copied into a final local so that the worker thread uses the pick as it was at submit,
        // even if videoUri changes later.
        final Uri uri = videoUri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // With no new pick (edit mode) nothing is copied and file stays null.
                    file = uri == null ? null : toFile(uri);
                } catch (IOException e) {
                    Timber.d("@@@  video=" + e);
                }
                final File video = file;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failed read of a picked video stops here; a null file with no
                        // pick goes on to send, which then adds no file part.
                        if (uri != null && video == null) {
                            dialog.dismiss();
                            CustomToast.showToast("无法读取视频");
                        } else {
                            send(video, dialog);
                        }
                    }
                });
            }
        }).start();
    }

    private File toFile(Uri uri) throws IOException {
        // A file Uri already names a local file, so it is used in place without a copy.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The extension comes from the Uri's MIME type, e.g. "video/mp4" gives "mp4"; an unknown
        // type falls back to "mp4".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The timestamp keeps each copy's name distinct within the cache directory.
        File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + "." + (ext == null ? "mp4" : ext));
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private void send(File video, final ProgressDialog dialog) {
        // Full-width commas become ASCII commas, so "陶瓷，瓷砖" is sent as "陶瓷,瓷砖".
        String keyworld = editKeyWork.getText().toString().replace("，", ",");
        RequestParams params = new RequestParams(BaseConstants.UserPublishVideo);
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("title", editBiaoTi.getText().toString());
        // Sent as the text "true" or "false".
        params.addBodyParameter("original", original + ""); //是否原创
        params.addBodyParameter("source", editFrom.getText().toString());
        params.addBodyParameter("note", editDetail.getText().toString());
        params.addBodyParameter("keyworld", keyworld);
        // Edit mode sends type "1" together with NewsId; a new video sends type "0" and no id.
        if (id != 0) {
            params.addBodyParameter("type", "1");
            params.addBodyParameter("NewsId", id + "");
        } else {
            params.addBodyParameter("type", "0");
        }
        // When there is no new video, no file part is added.
        if (video != null) {
            params.addBodyParameter("filename", video);
        }
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@  result=" + result);
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast("无法连接服务器");
                    return;
                }
                String status = JSON.parseObject(result).getString("status");
                String Msg = JSON.parseObject(result).getString("Msg");
                if ("success".equals(status)) {
                    CustomToast.showToast(TextUtils.isEmpty(Msg) ? "发布成功" : Msg);
                    finish();
                } else {
                    CustomToast.showToast(Msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast("无法连接服务器");
                Timber.d("@@@  ex=" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error and cancel, so the dialog from
                // UserPublishVideo always closes.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
