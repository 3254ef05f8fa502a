/*
 * Checks a server for a newer app version and prompts the user, and can download and install an
 * APK with a progress dialog. checkForUpdateSilence posts the current version, parses the JSON
 * reply and, when the remote number is higher, shows a dialog whose positive button opens a
 * download page in the browser. downLoadApk fetches the APK through xUtils into a fixed file name
 * under the given folder, updates a progress dialog, then hands the file to installApk, which
 * launches the system package installer.
 */
package com.solranex.ceramicofficialwebsite.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import timber.log.Timber;

public class UpdateUtil  {
    /**
     * Deletes any previous APK for the current VersionName before downloading so the saved file
     * starts fresh, and autoRename is also set on the request. The dialog is not cancelable, so it
     * stays up until a callback dismisses it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void downLoadApk(final Context mContext, String mDownloadUrl, String localDownloadPath, final int apkMB) {
        //创建文件夹
        File file = new File(localDownloadPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        final ProgressDialog pd; //进度条对话框
        pd = new ProgressDialog(mContext);
        pd.setMessage("正在下载");
        pd.setMax(apkMB);
        pd.setProgressNumberFormat("%1d MB/%2d MB");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);    //对话框不能通过回退键或别的键关闭
        File ApkFile = new File(localDownloadPath + "/tgkx_" +  BaseApplication.VersionName + ".apk");
        if (ApkFile.exists() && ApkFile.isFile()) {
            ApkFile.delete();
        }
        //创建文件下载请求
        RequestParams params = new RequestParams(mDownloadUrl);
        //设置下载时自动重命名
        params.setAutoRename(true);
        //下载文件的保存路径
        params.setSaveFilePath(localDownloadPath + "/tgkx_" + BaseApplication.VersionName + ".apk");
        //自定义回调接口实现类
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Dismisses the dialog before launching the installer, then reports success.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                installApk(mContext,result);
                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@ " + ex);
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(mContext, "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after the request ends whatever the outcome, so the
                // dialog is dismissed here too.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The dialog is first shown on the first progress report. Progress is a
                // percentage: a total of 2,000,000 bytes and current of 500,000 give 50,000,000 /
                // 2,000,000 = 25. A total of 0 makes the float division yield infinity or NaN
                // instead of throwing.
                pd.show();
                float mTotal = total;
                float mCurrent = current * 100;
                float progress = mCurrent / mTotal;
                pd.setProgress((int) (progress));
            }
        });
    }
    /**
     * 安装apk
     */
    private static void installApk(Context mContext,File file) {
        // ACTION_VIEW with the APK MIME type and a file Uri asks the system package installer to
        // open the downloaded file.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
    /**
     * 后台检查更新
     *  url   请求URL
     */

    public static void checkForUpdateSilence(Context mContext, String url, String savePath) {
        // Sends the current VersionName as nownumber and the source value as form body parameters;
        // the response is handled asynchronously in the callback.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("nownumber", BaseApplication.VersionName);
        params.addBodyParameter("source", BaseApplication.sourse+"");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("@@@@@@@@@@@@@@@@+"+result);
                System.out.println("@@@@@@@@@@@@@@@@+VersionName="+BaseApplication.VersionName);
                String status = JSON.parseObject(result).getString("status");
                String data = JSON.parseObject(result).getString("data");
                // Acts only when status is "success" and data is non-empty; data is read as a JSON
                // array whose first element holds the version record.
                if ("success".equals(status)) {
                    if (!TextUtils.isEmpty(data)) {
                        String versionInfo = JSON.parseArray(data).getString(0);
                        String nvc_notice = JSON.parseObject(versionInfo).getString("nvc_notice");
                        String nvc_number = JSON.parseObject(versionInfo).getString("nvc_number");
                        JSON.parseObject(versionInfo).getString("nvc_download");
                        final String is_forced = JSON.parseObject(versionInfo).getString("is_forced");
                        // Versions are compared as decimal numbers: nvc_number "2.1" against
                        // VersionName "2.0" gives 2.1 > 2.0, so the dialog appears. A non-numeric
                        // value makes parseDouble throw NumberFormatException.
                        if (Double.parseDouble(nvc_number) > Double.parseDouble(BaseApplication.VersionName)) {
                            new AlertDialog.Builder(mContext).setTitle("发现新版本").setMessage(nvc_notice)
                                    .setPositiveButton("立即去更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Uri uri = Uri.parse("http://app.example/APPWeb/Download");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // For a forced update, declining exits the whole
                                            // application through BaseApplication; otherwise the
                                            // dialog just closes.
                                            if (is_forced.equals("true")){
                                                BaseApplication.instance.exit();
                                            }else {
                                                dialogInterface.dismiss();
                                            }
                                        }
                                    }).show();
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors are only logged, and no prompt is shown.
                Timber.d("@@@@ " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
