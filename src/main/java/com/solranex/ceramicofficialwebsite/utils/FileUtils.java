/*
 * Reads a whole file into a String, decoding it as UTF-8.
 */
package com.solranex.ceramicofficialwebsite.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 根据文件路径读取文件内容.
     */
    public static String readFileByChars(String filePath) throws IOException {
        File file = new File(filePath);
        // Returns null when the path is missing or names a directory; an IOException from opening
        // or reading propagates to the caller.
        if (file.exists() == true && file.isFile() == true) {
            StringBuffer content = new StringBuffer();
            char[] buffer = new char[1024];
            InputStreamReader inputStreamReader = null;
            FileInputStream fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            int length;
            // Reads in 1024-char chunks and appends only the count actually read, until read
            // returns -1 at end of stream.
            while ((length = inputStreamReader.read(buffer)) != -1) {
                content.append(buffer, 0, length);
                buffer = new char[1024];
            }
            fileInputStream.close();
            inputStreamReader.close();
            return content.toString();
        }
        return null;
    }

}
