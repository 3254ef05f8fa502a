package com.solranex.ceramicofficialwebsite.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class CompressUtil {

    /**
     * Extracts every entry of the zip file zipPath into destDir; password is used if the zip is encrypted.
     */
    public static void unzip(String zipPath, String destDir, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("Invalid zip file: " + zipPath);
        }
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password);
        }
        zipFile.extractAll(destDir);
    }
}
