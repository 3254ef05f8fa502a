/*
 * Drives each entry of the Me tab against the backend inherited from BackendTest. Each test checks
 * both what the screens show and the rows left in backend.store. meTab logs in as user 1, the
 * account the row helpers filter by, and opens the tab. Each test then clicks an entry and takes
 * the started screen with the inherited next or nextController. row forces a layout pass so list
 * holders exist, and get and fetch read URLs directly to compare against what a WebView or an
 * upload was given.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.HCActivity;
import com.solranex.ceramicofficialwebsite.uis.DateDivider;
import com.solranex.ceramicofficialwebsite.widget.MMediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's entries: collections, reading history, feedback, tip-offs, the web pages, customer service and sharing. */
public class MeTabTest extends BackendTest {
    @Test
    public void collectionsOpenTheirItemsAndAreDeleted() throws Exception {
        MainActivity main = meTab();
        TabLayout homeTabs = main.findViewById(R.id.sliding);
        // Waiting for all six home tabs first means the later check on tab 1 reads a fully loaded
        // tab bar.
        waitFor(() -> homeTabs.getTabCount() == 6);
        main.findViewById(R.id.txtCollect).performClick();
        HCActivity hc = next(HCActivity.class);
        ViewPager pager = hc.findViewById(R.id.pager_content);
        RecyclerView list = pager.findViewById(R.id.recy);
        // Three collections are expected for user 1: row 0 is a video and row 2 an article, whose
        // title ends with a newline.
        waitFor(() -> rows(list) == 3);
        assertEquals("陶瓷工艺视频4", text(row(list, 0), R.id.txtTitle));
        assertEquals("陶瓷行业动态第5期\n", text(row(list, 2), R.id.txttitle));

        // A video row starts VideoDetialWedActivity with an id extra; an article row passes mi_id
        // instead.
        row(list, 0).performClick();
        Intent video = nextIntent();
        assertEquals(VideoDetialWedActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(131, video.getIntExtra("id", 0));
        row(list, 1).performClick();
        assertEquals(116, nextIntent().getIntExtra("mi_id", 0));

        // edit from the title bar: select the last row and delete it, then delete all
        TextView edit = hc.findViewById(R.id.btitle).findViewById(R.id.txt_other);
        // The edit control is txt_other inside the title bar btitle, and its text turns to 取消
        // while editing.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        TextView remove = pager.findViewById(R.id.remove);
        // idle lets the rows rebind with their check boxes before one is clicked. The remove label
        // then counts the selection, for example 删除(1) for one row.
        idle(100);
        row(list, 2).findViewById(R.id.cb_selectAll).performClick();
        assertEquals("删除(1)", remove.getText().toString());
        remove.performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals(2, collections(1).size());
        // collections returns mi_id values as strings, so 113 is compared as text.
        assertFalse(collections(1).contains("113"));
        pager.findViewById(R.id.removeall).performClick();
        waitFor(() -> collections(1).isEmpty() && "暂无内容".equals(text(row(list, 0), R.id.txtNoResult)));
        assertEquals("热点", homeTabs.getTabAt(1).getText());

        // the magazine pages: a page opens large, the X removes it
        pager.setCurrentItem(1);
        // Page 1 of the pager lists the collected magazine pages, which live in
        // journal_collections rather than collections.
        RecyclerView pages = pager.findViewById(R.id.recyclerViewHuiKan);
        waitFor(() -> rows(pages) == 2);
        assertEquals("第202期", text(row(pages, 0), R.id.txtmagazine_num));
        row(pages, 0).findViewById(R.id.imageView).performClick();
        ShowMyCollectionActivity big = next(ShowMyCollectionActivity.class);
        assertEquals("http://app.magazine-host.example/UploadFile/Magazine/202/page4.html",
                shadowOf((WebView) big.findViewById(R.id.wvShowBigImg)).getLastLoadedUrl());
        row(pages, 1).findViewById(R.id.imgRemoveCollect).performClick();
        waitFor(() -> rows(pages) == 1);
        assertEquals(1, backend.store.rows("journal_collections").size());
        assertEquals(202, backend.store.rows("journal_collections").get(0).getIntValue("magazine_num"));
    }

    @Test
    public void magazinePagesTabRemovesOnlyTheTappedPageAndCollectionsSurviveComingBackOrLeavingEarly() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.txtCollect).performClick();
        HCActivity hc = next(HCActivity.class);
        ViewPager pager = hc.findViewById(R.id.pager_content);
        pager.setCurrentItem(1);
        RecyclerView pages = pager.findViewById(R.id.recyclerViewHuiKan);
        waitFor(() -> rows(pages) == 2);
        // The same X is clicked twice before any answer. Both cancel calls reach the backend, but
        // only one row may vanish from the list and from the store.
        View x = row(pages, 0).findViewById(R.id.imgRemoveCollect);
        x.performClick();
        x.performClick(); // again before the first answer
        waitFor(() -> countCalls("CancelCollectJournal2") == 2);
        Thread.sleep(300);
        idle(100);
        assertEquals(1, rows(pages));
        assertEquals(1, backend.store.rows("journal_collections").size());

        // the collections list gets its view again, as when it comes back from the back stack
        android.support.v4.app.FragmentManager fm = hc.getSupportFragmentManager();
        // Detaching and attaching rebuilds the fragment's view without recreating the fragment;
        // the test expects the list to survive this without error.
        android.support.v4.app.Fragment list = fm.findFragmentById(R.id.linearLayoutCollect);
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();

        // the pages' list fails after the screen was left
        backend.on("CollectionJournalList", req -> null);
        // CollectionJournalList has been set to fail, and the new screen is destroyed right after
        // it opens, so the failure arrives with no screen. The sleep and idle give that late
        // answer time to be handled.
        main.findViewById(R.id.txtCollect).performClick();
        nextController(HCActivity.class).pause().stop().destroy();
        waitFor(() -> countCalls("CollectionJournalList") == 2);
        Thread.sleep(300);
        idle(100);
    }

    @Test
    public void historyIsGroupedByDayRecordsReadsAndIsDeleted() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.txtLisShi).performClick();
        ActivityController<HCActivity> hcc = nextController(HCActivity.class);
        RecyclerView list = hcc.get().findViewById(R.id.recy);
        waitFor(() -> rows(list) == 5);
        // days lists each row's date field; equal values form one day group, here two rows, then
        // two, then one.
        assertEquals("[0, 0, 1, 1, 2]", days(list));
        // DateDivider puts top space only above the first row of a day group. With groups [0, 0,
        // 1, 1, 2], those rows are 0, 2 and 4, which are exactly the even positions the loop
        // expects.
        DateDivider divider = (DateDivider) list.getItemDecorationAt(0);
        for (int i = 0; i < 5; i++) {
            android.graphics.Rect r = new android.graphics.Rect();
            divider.getItemOffsets(r, row(list, i), list, null);
            assertEquals("row " + i, i % 2 == 0, r.top > 0);
        }

        // reading yesterday's article puts it first, under today
        assertEquals("陶瓷行业动态第16期", text(row(list, 2), R.id.txttitle));
        row(list, 2).performClick();
        Intent detail = nextIntent();
        assertEquals(124, detail.getIntExtra("mi_id", 0));
        // The history screen is stopped while the detail is open. The detail's page is fetched by
        // hand, as its WebView would load it, and restarting the history screen must reload the
        // list.
        hcc.pause().stop();
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        fetch(shadowOf((WebView) d.findViewById(R.id.webview_de)).getLastLoadedUrl());
        hcc.restart().start().resume();
        waitFor(() -> "陶瓷行业动态第16期".equals(text(row(list, 0), R.id.txttitle)));
        // The read article moves from row 2 to the top, under the first group, so the dates become
        // [0, 0, 0, 1, 2].
        assertEquals("[0, 0, 0, 1, 2]", days(list));

        TextView edit = hcc.get().findViewById(R.id.btitle).findViewById(R.id.txt_other);
        edit.performClick();
        idle(100);
        // Row 4 is the only row of the last group, mi_id 118.
        row(list, 4).findViewById(R.id.cb_selectAll).performClick();
        hcc.get().findViewById(R.id.remove).performClick();
        waitFor(() -> rows(list) == 4);
        assertEquals(4, history(1).size());
        assertFalse(history(1).contains("118"));
        hcc.get().findViewById(R.id.removeall).performClick();
        waitFor(() -> history(1).isEmpty() && "暂无历史".equals(text(row(list, 0), R.id.txtNoResult)));
    }

    @Test
    public void feedbackTextIsSentAndShownWithReplies() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.yijianfankui).performClick();
        FeedBackActivity f = next(FeedBackActivity.class);
        ListView list = f.findViewById(R.id.yijianlist);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView builds row 1 directly, rather than waiting for the ListView to lay it out.
        View seeded = list.getAdapter().getView(1, null, list);
        assertEquals("希望增加期刊搜索功能", text(seeded, R.id.fasong_content));
        assertEquals("感谢您的建议，我们会尽快安排。", text(seeded, R.id.huifu_content));

        // Sending an empty box only shows a toast; the single CreateFeedBack call counted below
        // shows no request was made here.
        f.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_content)).setText("栏目更新太慢");
        f.findViewById(R.id.tv_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(f.getString(R.string.Sent_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) f.findViewById(R.id.et_content)).getText().toString());
        assertEquals("栏目更新太慢", text(list.getAdapter().getView(2, null, list), R.id.fasong_content));
        assertEquals(1, countCalls("CreateFeedBack"));
        // Index 1 of feedbacks is the new row, after the one already shown in the list.
        assertEquals("栏目更新太慢", backend.store.rows("feedbacks").get(1).getString("content"));
    }

    @Test
    public void voiceFeedbackIsRecordedSentAndPlayed() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.yijianfankui).performClick();
        FeedBackActivity f = next(FeedBackActivity.class);
        ListView list = f.findViewById(R.id.yijianlist);
        waitFor(() -> list.getAdapter().getCount() == 2);
        f.findViewById(R.id.img_yuyin).performClick();
        View talk = f.findViewById(R.id.tv_anzhushuohua);
        assertEquals(View.VISIBLE, talk.getVisibility());

        // The button is held for more than 2.7 s of real time, so the recording is long enough to
        // send and its call_duration in whole seconds is at least 2.
        touch(talk, MotionEvent.ACTION_DOWN);
        long t0 = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - t0 > 2700);
        touch(talk, MotionEvent.ACTION_UP);
        AlertDialog send = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        send.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(1, countCalls("CreateFeedBack"));
        JSONObject voice = backend.store.rows("feedbacks").get(1);
        assertEquals(1, voice.getIntValue("voice"));
        assertTrue(voice.getIntValue("call_duration") >= 2);
        String url = voice.getString("content");
        // The uploaded file at the feedback's content URL must have the same length as the
        // recorded voice.mp3.
        File recorded = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        assertEquals(recorded.length(), get(url).length);

        View row = list.getAdapter().getView(2, null, list);
        // The row shows the duration followed by the ″ sign.
        assertEquals(voice.getIntValue("call_duration") + "″", text(row, R.id.txtTime));
        // ShadowMediaPlayer needs media info registered for the URL's data source before the
        // player can prepare it: 3000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.yy_bg).performClick();
        idle(100);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MMediaPlayer.getInstance()).getState());

        // a tap too short for a message is refused, also after a long one
        touch(talk, MotionEvent.ACTION_DOWN);
        // A 300 ms press is refused as too short and sends nothing, even after a long recording.
        idle(300);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(1, countCalls("CreateFeedBack"));
    }

    @Test
    public void tipoffsAreListedSentWithPicturesOpenedAndDeleted() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.txtBaoLiao).performClick();
        ActivityController<ReportListActivity> lc = nextController(ReportListActivity.class);
        RecyclerView list = lc.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 1);
        assertEquals("某陶瓷厂夜间排放黑烟", text(row(list, 0), R.id.tv_title));
        assertEquals("回复：已转交环保部门核实。", text(row(list, 0), R.id.tv_reply_content));

        // a new tip-off with a picture from the picker
        byte[] png = Store.png(0x336699);
        // The PNG bytes and the picture file come from the same colour, so the uploaded image can
        // be compared with png by length.
        File kiln = picture("kiln.png", 0x336699);
        lc.get().findViewById(R.id.btn_Report).performClick();
        // The list is stopped while AddReportActivity is open; restarting it after the submit must
        // show the new tip-off first.
        lc.pause().stop();
        AddReportActivity add = next(AddReportActivity.class);
        ((EditText) add.findViewById(R.id.editBiaoTi)).setText("窑炉违规改造");
        ((EditText) add.findViewById(R.id.editDetail)).setText("某厂私自改造窑炉。");
        GridView grid = add.findViewById(R.id.myGridView);
        // Clicking cell 0 of the grid starts picking. After choose, the grid holds two cells.
        grid.getAdapter().getView(0, null, grid).performClick();
        choose(add, kiln);
        assertEquals(2, grid.getAdapter().getCount());
        add.findViewById(R.id.txtFaBu).performClick();
        waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = backend.store.rows("tipoffs").get(1);
        assertEquals("窑炉违规改造", sent.getString("title"));
        // The images field holds a path under the server root, and the file served there must have
        // the PNG's length.
        assertEquals(png.length, get("http://app.example/" + sent.getString("images")).length);

        lc.restart().start().resume();
        waitFor(() -> rows(list) == 2 && "窑炉违规改造".equals(text(row(list, 0), R.id.tv_title)));

        // the detail shows every picture and deletes
        row(list, 1).performClick();
        ReportDetailsActivity detail = next(ReportDetailsActivity.class);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerViewBaoLiao)).getAdapter().getItemCount());
        detail.findViewById(R.id.img_delete).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.rows("tipoffs").size());

        // from the list, after confirming
        lc.pause().stop().restart().start().resume();
        // A full stop and restart cycle reloads the list after the detail screen deleted a row.
        waitFor(() -> rows(list) == 1);
        // Deleting from the list first shows a dialog; the delete takes effect after its positive
        // button is clicked.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.store.rows("tipoffs").isEmpty()
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void aboutVersionLogAndActivityPagesLoadFromTheStandIn() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.guanyuwomen).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        // page fetches each WebView's URL itself, so the check runs on the HTML that would have
        // been shown.
        assertTrue(page(about.findViewById(R.id.webViewUs)).contains("推动行业向上的力量"));
        main.findViewById(R.id.benbenjilu).performClick();
        BanBenActivity versions = next(BanBenActivity.class);
        assertTrue(page(versions.findViewById(R.id.webViewBanBen)).contains("<h3>V1.0</h3><p>首个版本</p>"));
        main.findViewById(R.id.zuixinhuodong).performClick();
        LatestActivity latest = next(LatestActivity.class);
        assertTrue(page(latest.findViewById(R.id.webViewLatest)).contains("2027中国陶瓷博览会报名开启"));
    }

    @Test
    public void customerServiceDialsAndShareHandsOverTheDownloadPage() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.kefudianhua).performClick();
        // The customer-service entry opens a popup first; its txtCall view then starts ACTION_DIAL
        // with the tel: number.
        PopupWindow popup = shadowOf(BaseApplication.instance).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.txtCall).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());

        main.findViewById(R.id.fenxiangruanjian).performClick();
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(" http://app.portal.example/APPWeb/Download"));
        // The download page named at the end of the shared text must itself be served.
        assertTrue(fetch("http://app.portal.example/APPWeb/Download").contains("V1.0"));
    }

    // ---- helpers ----

    /** Logs in as the seed company user and opens the main screen's Me tab. */
    private MainActivity meTab() throws Exception {
        // Logs in as the account LoginActivityTest shows to be user 1, which the row helpers
        // filter by.
        login("13800000001", "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tabMe).performClick();
        idle(100);
        return main;
    }

    private static int rows(RecyclerView list) {
        // Returns -1 for a list with no adapter yet, so it is not mistaken for an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row's view, laid out. */
    private View row(RecyclerView list, int position) {
        // Forces a measure and layout at 480 by 4000 px, so every row these tests read has a
        // holder before it is looked up.
        idle(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // Returns null when the row lacks the view, for example the empty-list row, which has
        // txtNoResult but no title.
        return t == null ? null : t.getText().toString();
    }

    private String days(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads each adapter item as ColumnListBean.DataBean and renders the dates as a list
        // string such as [0, 0, 1, 1, 2].
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            out.add(((com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean.DataBean) o).getDate());
        }
        return out.toString();
    }

    private List<String> collections(int user) {
        return ids("collections", user);
    }

    private List<String> history(int user) {
        return ids("history", user);
    }

    /**
     * Returns the mi_id of each row in the table that belongs to the user, in store order.
     */
    private List<String> ids(String table, int user) {
        List<String> out = new ArrayList<>();
        for (JSONObject r : backend.store.rows(table)) {
            if (r.getIntValue("user") == user) out.add(r.getString("mi_id"));
        }
        return out;
    }

    private int countCalls(String name) {
        int n = 0;
        // Counts over a copy of backend.calls, so calls added from other threads during the loop
        // do not disturb it.
        for (String c : new ArrayList<>(backend.calls)) {
            if (c.equals(name)) n++;
        }
        return n;
    }

    private static void touch(View v, int action) {
        // Each event is stamped with the uptime at dispatch, so the gap between a down and an up
        // is the time really waited between them.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** The page a WebView was given, fetched from the stand-in as the WebView would. */
    private static String page(WebView w) throws Exception {
        return fetch(shadowOf(w).getLastLoadedUrl());
    }

    private static String fetch(String url) throws Exception {
        return new String(get(url), "UTF-8");
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response in 8 KB chunks until read returns no more bytes, then returns
        // them as one array.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
