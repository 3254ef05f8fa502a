/*
 * Extracts a downloaded magazine zip in the background into a folder under the app's external
 * cache, then saves the result to the "download" database. loadInBackground first checks that the
 * target folder and every archive entry resolve inside their parent folders. It then extracts,
 * stores the new path and unzipped flag on the DownloadedInfo, deletes the zip and updates the
 * record. It returns "1" on success and "2" when a check, the extraction or the update throws.
 */
package com.solranex.ceramicofficialwebsite.JournalView.model;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.utils.CompressUtil;
import com.solranex.ceramicofficialwebsite.utils.Timber;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.exception.ZipException;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class JieyaLoader extends AsyncTaskLoader<String> {
    private DownloadedInfo info;
    private DbManager db;
    private String fileName;

    public JieyaLoader(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets info, which loadInBackground reads. It opens the same "download"
     * database, version 1, that JournalModel queries.
     */
    public JieyaLoader(Context context, DownloadedInfo info) {
        super(context);
        this.info = info;
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("download")
                .setDbVersion(1);
        db = x.getDb(daoConfig);
    }

    public JieyaLoader(Context context, String fileName) {
        super(context);
        this.fileName = fileName;
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("download")
                .setDbVersion(1);
        db = x.getDb(daoConfig);
    }


    @Override
    public String loadInBackground() {
        String zip = "";
        try {
            Timber.d("开始" + System.currentTimeMillis());
            File baseDir = new File(getContext().getExternalCacheDir() + "/magazine_open/");
            // The folder name is the file name with the zip suffix removed; for example,
            // "issue3.zip" gives magazine_open/issue3. That folder must lie inside magazine_open.
            File destDir = new File(getContext().getExternalCacheDir() + "/magazine_open/" + info.getFilename().replaceAll(".zip", ""));
            if (!isInside(baseDir, destDir)) {
                throw new ZipException("Target directory outside magazine folder: " + info.getFilename());
            }
            // Entries are only listed here, not extracted. A name such as "../x" that resolves
            // outside destDir stops the whole load before any file is written.
            java.util.zip.ZipFile archive = new java.util.zip.ZipFile(info.getZippath());
            try {
                Enumeration<? extends ZipEntry> entries = archive.entries();
                while (entries.hasMoreElements()) {
                    String entryName = entries.nextElement().getName();
                    if (!isInside(destDir, new File(destDir, entryName))) {
                        throw new ZipException("Entry outside target directory: " + entryName);
                    }
                }
            } finally {
                archive.close();
            }
            CompressUtil.unzip(info.getZippath(), getContext().getExternalCacheDir() + "/magazine_open/" + info.getFilename().replaceAll(".zip", ""), "");
            info.setPath(getContext().getExternalCacheDir() + "/magazine_open/" + info.getFilename().replaceAll(".zip", ""));
            info.setIsunZip(true);
            Timber.d("结束" + System.currentTimeMillis());
            // The archive is deleted only after extraction and the path update succeed, so a
            // failed extraction leaves the zip in place.
            File file = new File(info.getZippath());
            if (file.exists()) {
                file.delete();
            }
            if (info != null){
                db.update(info);
            }
            zip = "1";
            return zip;
        } catch (ZipException e) {
            zip = "2";
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
            zip = "2";
        } catch (IOException e) {
            e.printStackTrace();
            zip = "2";
        }
        return zip;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. Adding the
     * separator stops a sibling such as "magazine_open2" from counting as inside "magazine_open".
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }
}
