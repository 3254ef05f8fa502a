/*
 * Drives the screen listing the signed-in user's own comments and praises, under Robolectric,
 * against a test backend whose store each test seeds. The first test adds comments, opens the list
 * from the Me tab and checks paging. Binding rows near the end of the data loads the next page. An
 * empty page leaves both the adapter and its data in place. Tapping a row opens the video detail
 * screen. The second test opens the screen directly with type 1, so it shows praises of articles
 * and of comments, and tapping the article row opens the article detail.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.praisecomment.PraiseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Job 7 of issue 6: my comments and my praises (PraiseActivity with PCFragment). */
public class PraiseActivityTest extends ContentTest {

    @Test
    public void myCommentsPageByPageFromTheMeTab() throws Exception {
        login("13800000002", "abcdef");
        // The seed already holds 2 comments for user 2, so these 18 make 20 in all, which is two
        // full pages of ten.
        for (int i = 0; i < 18; i++) { // with the 2 of the seed, two full pages
            backend.store.insert("comments", JSONObject.parseObject("{\"id\":" + (10 + i)
                    + ",\"mi_id\":\"104\",\"user\":2,\"content\":\"第" + i + "条\",\"time\":\"2026-12-10 10:00\"}"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMe).performClick();
        idle(10);
        main.findViewById(R.id.txtPinglun).performClick();
        PraiseActivity p = run(PraiseActivity.class);
        RecyclerView list = p.findViewById(R.id.recy);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The last comment inserted (i = 17) is row 0, and its content is shown wrapped in quotes.
        assertEquals("“第17条”", text(row(list, 0), R.id.txtZanPingLun));
        assertEquals("陶瓷企业加快智能制造", text(row(list, 0), R.id.txtZanNeiRong));
        row(list, 10); // the end of a page asks for the next
        waitFor(() -> adapter.getData().size() == 20);
        row(list, 20); // the third page is empty: the list stays
        // There are three AssessRecordList calls: the first page, the second page and the empty
        // third. The test waits on the call count because the data size does not change on the
        // last load.
        waitFor(() -> Collections.frequency(backend.calls, "AssessRecordList") == 3);
        // Gives the empty third response time to be applied before checking that the adapter was
        // neither replaced nor cleared.
        idle(100);
        assertSame(adapter, list.getAdapter());
        assertEquals(20, adapter.getData().size());
        // Row 18 is one of the two seeded comments, which come after all 18 inserted ones.
        assertEquals("“生产线很壮观”", text(row(list, 18), R.id.txtZanPingLun));
        row(list, 18).performClick();
        Intent video = nextIntent();
        assertEquals(VideoDetialWedActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(107, video.getIntExtra("id", 0));
    }

    @Test
    public void myPraisesOfArticlesAndComments() throws Exception {
        login("13800000001", "123456");
        // Adds a praise of article 104 for user 1. The praise of a comment that fills row 1 comes
        // from the seed.
        backend.store.insert("praises", JSONObject.parseObject("{\"user\":1,\"mi_id\":\"104\",\"time\":\"2026-12-10 10:00\"}"));
        PraiseActivity p = Robolectric.buildActivity(PraiseActivity.class,
                new Intent(BaseApplication.instance, PraiseActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView list = p.findViewById(R.id.recy);
        // Exactly two rows: one for the article praise and one for the comment praise.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("赞了这篇文章", text(row(list, 0), R.id.txtZanPingLun));
        assertEquals("陶瓷企业加快智能制造", text(row(list, 0), R.id.txtZanNeiRong));
        assertEquals("岩板的花色越来越丰富了", text(row(list, 1), R.id.txtZanPingLun));
        assertEquals("赞了这条评论", text(row(list, 1), R.id.txtZanTitle));
        row(list, 0).performClick();
        Intent article = nextIntent();
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        // The praise's mi_id, stored as the string "104", reaches the article detail screen as the
        // int extra 104.
        assertEquals(104, article.getIntExtra("mi_id", 0));
    }

    /**
     * Throws if the view with that id is missing or is not a TextView, which fails the test at the
     * lookup that was wrong.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
