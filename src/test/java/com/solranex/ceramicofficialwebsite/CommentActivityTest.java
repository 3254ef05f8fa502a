/*
 * Tests an article's comment list: it is opened from the detail screen, its rows are checked, a
 * praise is taken back and a new comment is written through the dialog.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6 of issue 6: the comment list of an article, opened from its detail screen. */
public class CommentActivityTest extends ContentTest {

    @Test
    public void listsWritesAndPraisesComments() throws Exception {
        login("13800000001", "123456");
        openDetail(105, "岩板新品集中亮相").findViewById(R.id.img_pinglun).performClick();
        CommentActivity c = run(CommentActivity.class);
        ListView list = c.findViewById(R.id.listview);
        // Waits for the two seeded comments to arrive from the network.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Lays out the list rows so getChildAt() can reach them; it is repeated after each reload.
        shadowOf(list).populateItems();
        // newest first; the older one is praised by this user
        assertEquals("欢迎到展厅看实物", text(list, 0, R.id.content));
        assertEquals("张三", text(list, 1, R.id.tv_name));
        assertEquals("1", text(list, 1, R.id.tv_zan));
        // Tapping the praised count takes the praise back, from 1 to 0, and removes its praise
        // row.
        list.getChildAt(1).findViewById(R.id.tv_zan).performClick();
        waitFor(() -> "0".equals(text(list, 1, R.id.tv_zan)));
        assertFalse(backend.store.rows("praises").stream().anyMatch(p -> "1".equals(p.getString("assess_id"))));

        c.findViewById(R.id.txt_de_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("有样品吗");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        // The new comment goes to the top with the logged-in user's name.
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        assertEquals("有样品吗", text(list, 0, R.id.content));
        assertEquals("陶瓷网编辑部", text(list, 0, R.id.tv_name));
        assertTrue(backend.store.find("comments", "content", "有样品吗") != null);
    }

    /**
     * Only rows laid out by populateItems() are children, so it must be called first.
     */
    static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
