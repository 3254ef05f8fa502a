/*
 * Keeps the list of unfinished downloads in memory and in the xUtils database, and runs the
 * transfers on a two-thread executor. The constructor loads every stored row. startDownload finds
 * or creates the row for a label and save path, starts an HTTP GET that saves to that path, and
 * files the request's Cancelable in cancelableMap. DownloadCallback then records each new state,
 * mostly through update, which saves the row and posts the same DownloadInfo object. onFinished
 * removes the map entry after every outcome, so the map holds only running transfers.
 */
package com.solranex.ceramicofficialwebsite.xutils.download;

import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Downloads the magazine zips with xUtils. Each download is a DownloadInfo row of the DB
 * "download"; every change of state or progress is saved and then posted on EventBus. A finished
 * download becomes a DownloadedInfo row and leaves the list.
 */
public class DownloadManager {

    /**
     * Further downloads wait in the executor until a thread is free.
     */
    private static final int MAX_DOWNLOAD_THREAD = 2;

    private static DownloadManager instance;

    private final DbManager db;
    private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);
    private final List<DownloadInfo> downloadInfoList = new ArrayList<>();
    /**
     * Keyed by id equality, so any copy of a row finds its running transfer.
     */
    private final Map<DownloadInfo, Callback.Cancelable> cancelableMap = new HashMap<>();

    private DownloadManager() {
        db = x.getDb(new DbManager.DaoConfig().setDbName("download").setDbVersion(1));
        try {
            List<DownloadInfo> infoList = db.selector(DownloadInfo.class).findAll();
            if (infoList != null) {
                for (DownloadInfo info : infoList) {
                    // nothing is transferring after a restart
                    if (info.getState().value() < DownloadState.FINISHED.value()) {
                        info.setState(DownloadState.STOPPED);
                    }
                    downloadInfoList.add(info);
                }
            }
        } catch (DbException ex) {
            Timber.d("@@@ download list: " + ex);
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The live list the Downloading tab shows; a finished download is removed from it here, a
     * deleted one by the caller (see xhremoveDownload).
     */
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }

    public synchronized void startDownload(String url, String label, String savePath, boolean autoResume,
                                           boolean autoRename, String number, String urlimg, String ym,
                                           String chanId) throws DbException {
        // The absolute form lets relative and absolute spellings of one path match the same row.
        String fileSavePath = new File(savePath).getAbsolutePath();
        DownloadInfo downloadInfo = db.selector(DownloadInfo.class)
                .where("label", "=", label)
                .and("fileSavePath", "=", fileSavePath)
                .findFirst();
        if (downloadInfo != null) {
            // Swapping the database copy for the list's instance makes the callbacks update the
            // object the screens already hold.
            int index = downloadInfoList.indexOf(downloadInfo);
            if (index != -1) {
                downloadInfo = downloadInfoList.get(index);
            }
            // A second start of a running download is ignored. A stopped, failed or reloaded
            // download restarts from its stored fields, and the arguments of this call are not
            // used.
            if (cancelableMap.containsKey(downloadInfo)) {
                return; // already transferring
            }
        } else {
            downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setLabel(label);
            downloadInfo.setFileSavePath(fileSavePath);
            downloadInfo.setAutoResume(autoResume);
            downloadInfo.setAutoRename(autoRename);
            downloadInfo.setNumber(number);
            downloadInfo.setUrlimg(urlimg);
            downloadInfo.setYm(ym);
            downloadInfo.setChanId(chanId);
            // Writes the row and sets its id, which equals and hashCode need before the object is
            // used as a key below.
            db.saveBindingId(downloadInfo);
        }

        RequestParams params = new RequestParams(downloadInfo.getUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);
        Callback.Cancelable cancelable = x.http().get(params, new DownloadCallback(downloadInfo));
        cancelableMap.put(downloadInfo, cancelable);

        // Appends a new row, or a stored row that is not in the list.
        if (!downloadInfoList.contains(downloadInfo)) {
            downloadInfoList.add(downloadInfo);
        }
    }

    public void stopDownload(DownloadInfo downloadInfo) {
        Callback.Cancelable cancelable = cancelableMap.get(downloadInfo);
        if (cancelable != null) {
            // Cancelling leads to onCancelled (state STOPPED) and then onFinished, which drops the
            // entry. Nothing happens for a download that is not running.
            cancelable.cancel();
        }
    }

    public void stopAllDownload() {
        // Iterates a copy, so map changes made while cancelling cannot disturb the loop.
        for (Callback.Cancelable cancelable : new ArrayList<>(cancelableMap.values())) {
            cancelable.cancel();
        }
    }

    /**
     * Stops the download and deletes its row and partial file. It leaves downloadInfoList as it is:
     * the caller removes the entry with its own iterator.
     */
    public void xhremoveDownload(DownloadInfo downloadInfo) throws DbException {
        stopDownload(downloadInfo);
        db.delete(downloadInfo);
        if (downloadInfo.getFileSavePath() != null) {
            new File(downloadInfo.getFileSavePath()).delete();
            // Also deletes the same path with a .tmp suffix.
            new File(downloadInfo.getFileSavePath() + ".tmp").delete();
        }
    }

    private void update(DownloadInfo downloadInfo, DownloadState state) {
        downloadInfo.setState(state);
        try {
            // The whole row is written, so progress and file length set just before are saved too.
            db.update(downloadInfo);
        } catch (DbException ex) {
            Timber.d("@@@ download update: " + ex);
        }
        // Subscribers receive the shared instance itself, the one kept in downloadInfoList.
        EventBus.getDefault().post(downloadInfo);
    }

    /**
     * xUtils calls these on the main thread, so the posts reach the screens there.
     */
    private class DownloadCallback implements Callback.ProgressCallback<File> {
        private final DownloadInfo downloadInfo;

        DownloadCallback(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onWaiting() {
            update(downloadInfo, DownloadState.STARTED);
        }

        @Override
        public void onStarted() {
            update(downloadInfo, DownloadState.STARTED);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Only download progress is recorded; upload progress is ignored.
            if (isDownloading) {
                downloadInfo.setFileLength(total);
                // Computed in long before the cast: 512000 of 2048000 bytes gives 25. An unknown
                // or zero total gives 0.
                downloadInfo.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
                update(downloadInfo, DownloadState.STARTED);
            }
        }

        @Override
        public void onSuccess(File result) {
            // Set in memory without update, because the row is deleted below; the posted event
            // still carries FINISHED and 100.
            downloadInfo.setState(DownloadState.FINISHED);
            downloadInfo.setProgress(100);
            downloadInfo.setFileLength(result.length());
            DownloadedInfo downloaded = new DownloadedInfo();
            downloaded.setUrl(downloadInfo.getLabel());
            downloaded.setZippath(result.getAbsolutePath());
            downloaded.setFilename(result.getName());
            downloaded.setNumber(downloadInfo.getNumber());
            downloaded.setUrlimg(downloadInfo.getUrlimg());
            downloaded.setYm(downloadInfo.getYm());
            downloaded.setChanId(downloadInfo.getChanId());
            downloaded.setIsunZip(false);
            try {
                db.saveBindingId(downloaded);
                // The finished record is written before this row is deleted. A DbException is only
                // logged, and the entry leaves the list either way.
                db.delete(downloadInfo);
            } catch (DbException ex) {
                Timber.d("@@@ download finish: " + ex);
            }
            // Removed before posting, so subscribers reading the list no longer find it.
            downloadInfoList.remove(downloadInfo);
            EventBus.getDefault().post(downloadInfo);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Timber.d("@@@ download error: " + ex);
            update(downloadInfo, DownloadState.ERROR);
        }

        @Override
        public void onCancelled(CancelledException cex) {
            update(downloadInfo, DownloadState.STOPPED);
        }

        @Override
        public void onFinished() {
            // Runs after every outcome, which lets startDownload start this download again.
            cancelableMap.remove(downloadInfo);
        }
    }
}
