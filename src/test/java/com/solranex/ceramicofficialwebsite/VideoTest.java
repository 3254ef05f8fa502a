/*
 * Exercises the video tab and the two video detail screens against the backend. The tests cover
 * paging and refreshing by synthetic drags, praise and collect on list rows and on the web page,
 * and comment dialogs. They also cover sharing, the page's JavaScript reward call, link handling
 * and late or failed answers. drag sends the refresh layout one down event and one up event, and
 * the direction of the move picks load-more or refresh. Endpoint handlers are swapped with
 * backend.on to delay or fail a call and are restored afterwards.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9 of issue 6: the video tab and the video detail screens. */
public class VideoTest extends ContentTest {

    /**
     * The review page URL for video 107 seen by account 2. The load, cookie and share checks all
     * compare against it.
     */
    static final String REVIEW = "http://app.site.example/APPWeb/VideoReview?mi_id=107&source=1&i_ui_identifier=2";

    /**
     * Pages the tab to 12 items, refreshes back to 10 and pages again. It then praises and
     * collects row 0 and checks the store rows, and opens the detail screen by the row and by its
     * comment count. Row 0 bound again must keep both states.
     */
    @Test
    public void videoTabPagesRefreshesPraisesCollectsAndOpensAVideo() throws Exception {
        login("13800000002", "abcdef");
        MainActivity main = videoTab();
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        MaterialRefreshLayout refresh = main.findViewById(R.id.mrlRefresh);
        list.scrollToPosition(9);
        idle(50);
        drag(refresh, 600, 10); // pull up at the end: the next page
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        idle(50);
        drag(refresh, 10, 600); // pull down at the top: page 1 again, and more after it
        // Refresh replaces the 12 items with page 1's 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        idle(50);
        drag(refresh, 600, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        View row = row(list, 0);
        assertEquals("陶瓷生产线探访视频", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        row.findViewById(R.id.txtItemZan).performClick();
        waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.txtItemZan)).getText().toString()));
        assertTrue(has("praises", 2, "107"));
        ImageView collect = row.findViewById(R.id.imgCollect);
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.shoucang1);
        assertTrue(has("collections", 2, "107"));

        row.findViewById(R.id.linearLayoutItem).performClick();
        Intent open = nextIntent();
        assertEquals(VideoDetialWedActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the video's id as an int extra named id.
        assertEquals(107, open.getIntExtra("id", 0));
        row.findViewById(R.id.txtItemComment).performClick();
        // Clicking the comment count opens the detail screen with its comment dialog already
        // showing.
        run(VideoDetialWedActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content) != null);
        row(list, 5);
        row(list, 11);
        View again = row(list, 0); // bound again after it scrolled off
        assertEquals("1", ((TextView) again.findViewById(R.id.txtItemZan)).getText().toString());
        assertEquals(R.mipmap.shoucang1, icon(again.findViewById(R.id.imgCollect)));
    }

    /**
     * First a main screen is destroyed while its VideoList call sleeps and then returns an empty
     * body, so a late answer must do no harm. Then a fresh screen's load-more fails, and a second
     * pull-up asks for that page again.
     */
    @Test
    public void videoTabAfterALateOrAFailedAnswer() throws Exception {
        // The real endpoint is kept so it can be put back after the delayed and failing handlers.
        Backend.Endpoint videos = backend.endpoints.get("VideoList");
        backend.on("VideoList", req -> { Thread.sleep(300); return new Backend.Raw(new byte[0], "text/plain"); });
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.tabVideo).performClick();
        idle(10);
        left.pause().stop().destroy(); // the answer comes after the app was left
        // Sleeping past the 300 ms delay lets the reply arrive after destroy, and idle then runs
        // anything it posted.
        Thread.sleep(1000);
        idle(100);
        backend.on("VideoList", videos);
        MainActivity main = videoTab();
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        MaterialRefreshLayout refresh = main.findViewById(R.id.mrlRefresh);
        // A handler that returns null makes the call fail, which the app reports with the
        // saverFail toast.
        backend.on("VideoList", req -> null);
        list.scrollToPosition(9);
        idle(50);
        drag(refresh, 600, 10); // the next page fails, and the next pull up asks for it again
        waitFor(() -> main.getString(R.string.saverFail).equals(ShadowToast.getTextOfLatestToast()));
        backend.on("VideoList", videos);
        drag(refresh, 600, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** The video tab of a new main screen, once its first page is shown. */
    private MainActivity videoTab() throws Exception {
        // setup runs the screen to resumed. The tab click and short idle show the video list, and
        // 10 items mean page 1 has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabVideo).performClick();
        idle(10);
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return main;
    }

    /**
     * There are no move events between down and up. fromY 600 to toY 10 reads as a pull up, and 10
     * to 600 as a pull down. Both events use downTime 0.
     */
    static void drag(View v, float fromY, float toY) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /**
     * Account 2 on the web video page: the URL and login cookie, comment count, collect and
     * praise, and a sent comment. Sharing is checked after the page finishes, and the reward call
     * opens AwardActivity with the video title.
     */
    @Test
    public void videoPageCountsCollectsPraisesCommentsSharesAndTips() throws Exception {
        shadowOf(BaseApplication.instance).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("13800000002", "abcdef");
        VideoDetialWedActivity v = Robolectric.buildActivity(VideoDetialWedActivity.class,
                new Intent(BaseApplication.instance, VideoDetialWedActivity.class).putExtra("id", 107)
                        .putExtra("title", "陶瓷生产线探访视频")).setup().get();
        WebView web = v.findViewById(R.id.webViewVideo);
        assertEquals(REVIEW, shadowOf(web).getLastLoadedUrl());
        // The cookie for the page URL carries UserID=2, the logged-in account.
        assertTrue(CookieManager.getInstance().getCookie(REVIEW).contains("ChinaCeramics=UserID=2&Pw="));
        TextView comments = v.findViewById(R.id.pinglun_num);
        waitFor(() -> "1".equals(comments.getText().toString()));
        ImageView collect = v.findViewById(R.id.img_de_collect);
        // The icon shows the not-collected picture only once the state has loaded, so the click
        // waits for it.
        waitFor(() -> icon(collect) == R.mipmap.xingxi);
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.shoucang);
        assertTrue(has("collections", 2, "107"));
        v.findViewById(R.id.img_zan).performClick();
        waitFor(() -> "1".equals(((TextView) v.findViewById(R.id.zan_num)).getText().toString()));
        assertTrue(has("praises", 2, "107"));

        v.findViewById(R.id.txt_de_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("学到了");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        waitFor(() -> backend.store.find("comments", "content", "学到了") != null);

        // No page really loads here, so onPageFinished is called by hand before sharing is tried.
        shadowOf(web).getWebViewClient().onPageFinished(web, REVIEW);
        v.findViewById(R.id.img_de_share).performClick();
        // The started intent is a chooser, and the share intent itself is its EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("陶瓷生产线探访视频", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // A fixed phrase, a space, the review URL, then the title as one more query parameter.
        assertEquals("推动行业向上的力量 " + REVIEW + "&title=陶瓷生产线探访视频", share.getStringExtra(Intent.EXTRA_TEXT));
        ((VideoDetialWedActivity.JSClass) shadowOf(web).getJavascriptInterface("tc")).reward();
        AwardActivity award = run(AwardActivity.class);
        assertEquals("陶瓷生产线探访视频", ((TextView) award.findViewById(R.id.txtarticle)).getText().toString());
    }

    /**
     * Account 1 on the native player screen: the player gets the file URL and one comment is
     * listed. A new comment then appears at the top under the account's name.
     */
    @Test
    public void videoPlayerScreenPlaysTheFileAndListsAndWritesComments() throws Exception {
        login("13800000001", "123456");
        VideoDetailActivity v = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(BaseApplication.instance, VideoDetailActivity.class).putExtra("id", 107)).setup().get();
        JCVideoPlayerStandard player = v.findViewById(R.id.player_list_video);
        waitFor(() -> "http://app.ceramics-portal.example/UploadFile/video/v1.mp4".equals(player.url));
        assertEquals("陶瓷生产线探访视频", ((TextView) v.findViewById(R.id.txtDetailTitle)).getText().toString());
        RecyclerView list = v.findViewById(R.id.recyclerViewPingLun);
        // The adapter stays null until the comments arrive, so it is checked before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("生产线很壮观", ((TextView) row(list, 0).findViewById(R.id.txtContent)).getText().toString());

        v.findViewById(R.id.txtComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("画质清晰");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("画质清晰", ((TextView) row(list, 0).findViewById(R.id.txtContent)).getText().toString());
        assertEquals("陶瓷网编辑部", ((TextView) row(list, 0).findViewById(R.id.txtUseName)).getText().toString());
    }

    /**
     * Without a login: an off-site link is handed to another app while the web view keeps its
     * page. A volume key does not close the screen, and resume reaches the web view.
     */
    @Test
    public void videoPageSendsOtherSitesOutKeepsOtherKeysAndResumesThePage() throws Exception {
        ActivityController<VideoDetialWedActivity> c = Robolectric.buildActivity(VideoDetialWedActivity.class,
                new Intent(BaseApplication.instance, VideoDetialWedActivity.class).putExtra("id", 107)).setup();
        VideoDetialWedActivity v = c.get();
        WebView web = v.findViewById(R.id.webViewVideo);
        String page = shadowOf(web).getLastLoadedUrl();
        // Called directly. The started intent must carry the foreign URL, and the loaded URL must
        // not change.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        assertEquals(Uri.parse("http://elsewhere.example/page"), nextIntent().getData());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Volume down must pass through without finishing the screen.
        v.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(v.isFinishing());
        c.pause().resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }
}
