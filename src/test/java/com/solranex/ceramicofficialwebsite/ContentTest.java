/*
 * Helpers for the content tests that open screens and read back what they show or store.
 * openDetail starts DetailActivity with the extras a home row passes. run takes the next started
 * intent, checks its target class and starts that screen. row and icon read list rows and image
 * resources. has looks up rows in the backend store, and get fetches a page over HTTP, optionally
 * with a cookie.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the issue-6 tests (reading, comments, praise records, videos, tips). */
public abstract class ContentTest extends BackendTest {

    /** The article as a home row opens it (BaseListFragment: title, mi_id, articleTitle, colum_id). */
    static DetailActivity openDetail(int miId, String title) {
        Intent i = new Intent(BaseApplication.instance, DetailActivity.class)
                .putExtra("title", title).putExtra("mi_id", miId).putExtra("articleTitle", "").putExtra("colum_id", 1);
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when it is returned.
        return Robolectric.buildActivity(DetailActivity.class, i).setup().get();
    }

    /** The screen the app started next, run from its intent. */
    <T extends Activity> T run(Class<T> type) throws Exception {
        Intent i = nextIntent();
        // Fails fast when the app started a different screen than the test expects to drive.
        org.junit.Assert.assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The row of a list at an adapter position, scrolled into view. */
    View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Gives the scroll time to lay out the row, so that the holder lookup below finds it.
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(ImageView v) {
        // Gives 0 for an empty image. Otherwise it gives the resource id Robolectric recorded when
        // it built the drawable, which tests compare with R.mipmap values.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    boolean has(String table, int user, String miId) {
        for (JSONObject r : backend.store.rows(table)) {
            // user is compared as an int and mi_id as a string, so the row
            // {"user":1,"mi_id":"105"} matches has(table, 1, "105").
            if (r.getIntValue("user") == user && miId.equals(r.getString("mi_id"))) return true;
        }
        return false;
    }

    static String get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
