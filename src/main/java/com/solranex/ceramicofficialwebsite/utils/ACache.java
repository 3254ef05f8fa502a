/*
 * Stores strings, Serializable objects and lists as files under the ACache subfolder of the app's
 * cache directory, one file per key named by the key's hashCode. Each put overwrites that key's
 * file and logs an I/O failure instead of throwing. Each get returns null when the file is missing
 * or can't be read. A string value must be read back with getAsString, and an object or list with
 * getAsObject or getAsList, since the two formats differ.
 */
package com.solranex.ceramicofficialwebsite.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A small file cache: one file per key in the app's cache dir, under ACache/.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every get; if the directory already exists it does nothing, and its result isn't
        // checked.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // A new instance each call; instances share nothing but the directory on disk.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // For example "abc".hashCode() is 96354, so that key lives in file "96354"; a negative
        // hash gives a name like "-123".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Timber.d("ACache put " + key + " failed: " + e);
        }
    }

    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // The buffer is sized to the file length, and the loop repeats because read may return
        // fewer bytes than asked.
        byte[] bytes = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            // Decodes only the n bytes actually read, so a file that shrank during reading still
            // gives a correct shorter string.
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, Serializable value) {
        // Uses Java serialization; a value holding a non-serializable field makes writeObject
        // throw an IOException, which is logged here.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Timber.d("ACache put " + key + " failed: " + e);
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A ClassNotFoundException, for example when the stored class is no longer in the app,
            // is also reported as null.
            return null;
        }
    }

    public void putList(String key, List list) {
        // The list is wrapped so getAsList can tell a stored list from any other object under the
        // same key; its elements must be serializable too.
        TestList testList = new TestList();
        testList.list = list;
        put(key, testList);
    }

    /**
     * The list stored by putList, or null when the key holds none.
     */
    public List getAsList(String key) {
        Object o = getAsObject(key);
        // instanceof is also false for null, so a missing or unreadable entry returns null.
        return o instanceof TestList ? ((TestList) o).list : null;
    }
}
