/*
 * Background service that listens on the default EventBus for download commands and download
 * status events, and passes the commands to the shared DownloadManager singleton. It registers for
 * events in onCreate and unregisters in onDestroy, so its handlers only run while the service is
 * alive. A finished download produces a long toast, and all downloads are stopped when the service
 * is destroyed.
 */
package com.solranex.ceramicofficialwebsite.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.xutils.bean.operate;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadManager;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DownloadService extends Service {

    private DownloadInfo downloadInfo;
    private DownloadManager downloadManager;
    /**
     * Handle to the xUtils database named "download", version 1, opened in onCreate.
     */
    DbManager db;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so clients interact through EventBus events rather than
        // a binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the two @Subscribe methods receive posted DownloadInfo and operate
        // events.
        EventBus.getDefault().register(this);

        downloadManager = DownloadManager.getInstance();
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("download")
                .setDbVersion(1);
        db = x.getDb(daoConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    @SuppressLint("StringFormatMatches")
    public void showDown(DownloadInfo info) {
        DownloadState state = info.getState();
        // Only the FINISHED state reacts, and every other state is ignored; the completed string
        // resource is formatted with the download's number.
        switch (state) {
            case FINISHED:
                Toast.makeText(x.app(), String.format(
                        getString(R.string.completed),
                        info.getNumber()), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Downloads are stopped before unregistering, so no download keeps running once the
        // service is gone.
        downloadManager.stopAllDownload();
        EventBus.getDefault().unregister(this);
    }

    // 1: start, 2: remove, 3: stop
    @Subscribe
    public void operate(operate operate) {
        // Any type other than 1, 2 or 3 is ignored. A DbException from start or remove is only
        // printed, so that command is silently dropped.
        switch (operate.getOperattype()) {
            case 1:
                try {
                    downloadManager.startDownload(operate.getDownloadInfo().getUrl(), operate.getDownloadInfo().getLabel(), operate.getDownloadInfo().getFileSavePath(),
                            true, false, operate.getDownloadInfo().getNumber(),operate.getDownloadInfo().getUrlimg(),operate.getDownloadInfo().getYm(),operate.getDownloadInfo().getChanId());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    downloadManager.xhremoveDownload(operate.getDownloadInfo());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                downloadManager.stopDownload(operate.getDownloadInfo());
                break;
        }
    }

}
