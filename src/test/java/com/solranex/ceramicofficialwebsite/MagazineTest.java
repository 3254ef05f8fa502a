/*
 * Exercises the magazine screens end to end through Robolectric against the backend inherited from
 * BackendTest. The helpers open each screen the way a tap would and record its ActivityController
 * in opened, so close can tear every screen down after the test. Downloads go through
 * DownloadService and DownloadManager into an xUtils database, which the tests seed and inspect
 * directly. Where no view exposes the state, the tests reach private fields and JavaScript
 * interfaces by reflection. Offline reading is reached by pointing the JVM's default ProxySelector
 * at a closed port and restoring it afterwards.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.JournalView.JournalActivity;
import com.solranex.ceramicofficialwebsite.JournalView.presenter.JournalPresenter;
import com.solranex.ceramicofficialwebsite.JournalView.view.JournalFragment;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.DownloadedInfo;
import com.solranex.ceramicofficialwebsite.fragment.DownloadedFragment;
import com.solranex.ceramicofficialwebsite.fragment.DownloadingFragment;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.view.ManagzineFragment;
import com.solranex.ceramicofficialwebsite.mainindex.me.view.MeFragment;
import com.solranex.ceramicofficialwebsite.service.DownloadService;
import com.solranex.ceramicofficialwebsite.widget.WheelView;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadInfo;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadManager;
import com.solranex.ceramicofficialwebsite.xutils.download.DownloadState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Magazines: the tab's grid and filter, reading, collecting and sharing pages, downloads, My Downloads, reading offline. */
public class MagazineTest extends BackendTest {
    /**
     * Base of every expected page, cover and download URL. The helpers downloaded and stopped
     * build their records from it with a doubled slash before UploadFile, the same form the reader
     * stores, as downloadsAnIssueFromTheReader asserts.
     */
    static final String HOST = "http://app.magazine-host.example";
    /**
     * Holds every controller that open builds, in order, so close can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by startDownloadService; it stays null in tests that never start the service, which
     * is why close checks it.
     */
    private ServiceController<DownloadService> service;
    /**
     * The main screen opened by magazineTab, or by myDownloads when none exists yet; reusing it
     * keeps a test on one MainActivity.
     */
    private MainActivity main;

    /**
     * Opens the xUtils database named download at version 1. Tests use it to clear, seed and read
     * DownloadInfo rows (downloads not yet finished) and DownloadedInfo rows (finished ones).
     */
    static DbManager db() {
        return x.getDb(new DbManager.DaoConfig().setDbName("download").setDbVersion(1));
    }

    /** The download database and DownloadManager outlive a test in this JVM: each test starts without downloads. */
    @Before
    public void noDownloads() throws Exception {
        db().delete(DownloadInfo.class);
        db().delete(DownloadedInfo.class);
        // Clearing the static instance field by reflection means no DownloadManager holding an
        // earlier test's tasks is reused.
        Field manager = DownloadManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Destroys the screens and the service a test made, so their EventBus subscribers leave with them. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Each screen goes through pause, stop and destroy in the order Android would use when
            // leaving it.
            c.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for the screen the app starts next and opens it. */
    <T extends Activity> T opened(Class<T> type) throws Exception {
        // nextIntent is inherited. The class-name check fails the test if the app started some
        // other screen. The same intent then builds the screen, so its extras reach it.
        Intent started = nextIntent();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    /** What Android does for the reader's startService, which Robolectric leaves undone. */
    void startDownloadService() {
        // Only create is run; the controller is kept so close can destroy the service.
        service = Robolectric.buildService(DownloadService.class).create();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached support fragment of the given type, or null when there is
        // none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The item view at a position, once the list has laid it out. */
    View item(RecyclerView list, int position) throws Exception {
        // A holder exists only after the list has been laid out, so waitFor retries until the
        // position has one.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int icon(View v, int id) {
        // Reads, through the drawable's Robolectric shadow, the resource id it was created from,
        // so tests can compare icons with R.mipmap ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The main screen on its magazine tab, with the grid loaded. */
    RecyclerView magazineTab() throws Exception {
        main = open(MainActivity.class, null);
        // The tab click switches fragments through a transaction; idle lets that run before the
        // fragment is looked up.
        main.findViewById(R.id.tabManagzine).performClick();
        idle(10);
        RecyclerView grid = fragment(main, ManagzineFragment.class).getView().findViewById(R.id.recy);
        // The adapter may be set before the issue list arrives, so the wait needs both a non-null
        // adapter and at least one item.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** Opens the issue at this grid position, as a tap does, and waits for its pages. */
    JournalActivity openIssue(int position) throws Exception {
        // The click starts JournalActivity. The wait is for the pager's adapter, which is set only
        // once the issue's pages have loaded.
        item(magazineTab(), position).performClick();
        JournalActivity reader = opened(JournalActivity.class);
        waitFor(() -> pager(reader).getAdapter() != null);
        return reader;
    }

    static ViewPager pager(Activity reader) {
        return reader.findViewById(R.id.viewpagerDateil);
    }

    /** Turns to page index i (page i+1 of the issue) and returns its web view. */
    WebView page(Activity reader, int i) throws Exception {
        // After turning, the child WebView whose last loaded URL names page i+1 is chosen, rather
        // than trusting child positions. For example, i = 2 searches for /page3., which matches
        // page3.jpg as well as page3.html.
        pager(reader).setCurrentItem(i);
        idle(10);
        for (int c = 0; c < pager(reader).getChildCount(); c++) {
            WebView w = (WebView) pager(reader).getChildAt(c);
            if (shadowOf(w).getLastLoadedUrl().contains("/page" + (i + 1) + ".")) return w;
        }
        // Reached when no child of the pager has loaded that page.
        throw new AssertionError("no page " + i);
    }

    static void tap(View v) {
        // A down and an up 50 ms apart, with 2 px of movement, read as a single tap; the reader
        // toggles its top and bottom bars on it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 22, 21, 0));
    }

    /** Opens 我的下载 from the Me tab, as a tap does. */
    MyDownloadActivity myDownloads() throws Exception {
        // Reuses the main screen left by magazineTab, if there is one, before switching to the Me
        // tab.
        if (main == null) main = open(MainActivity.class, null);
        main.findViewById(R.id.tabMe).performClick();
        idle(10);
        fragment(main, MeFragment.class).getView().findViewById(R.id.txtDownload).performClick();
        return opened(MyDownloadActivity.class);
    }

    // ---- 1, 2: the magazine tab and its filter ----

    @Test
    public void magazineTabShowsTheIssuesWithCoversAndNumbers() throws Exception {
        RecyclerView grid = magazineTab();
        // Nine issues are expected. The first two items are checked for their issue numbers, and
        // the first for a cover image, which loads later.
        assertEquals(9, grid.getAdapter().getItemCount());
        View first = item(grid, 0);
        assertEquals("第201期", text(first, R.id.txtmagazine_num));
        assertEquals("第202期", text(item(grid, 1), R.id.txtmagazine_num));
        waitFor(() -> ((ImageView) first.findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void magazineTabViewMadeAgainShowsTheIssues() throws Exception {
        magazineTab();
        ManagzineFragment tab = fragment(main, ManagzineFragment.class);
        // Detaching and attaching destroys and rebuilds the fragment's view while keeping the
        // fragment, so the new grid must be filled again.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView grid = tab.getView().findViewById(R.id.recy);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
    }

    @Test
    public void filterShowsOneMonthAndBuxianClearsIt() throws Exception {
        RecyclerView grid = magazineTab();
        View filter = fragment(main, ManagzineFragment.class).getView().findViewById(R.id.btn_filter);
        // YEAR is a static cache. Nulling it first makes the wait below see the list loaded by
        // this picker, not one left by an earlier test.
        SelectTimeActivity.YEAR = null;
        filter.performClick();
        SelectTimeActivity pick = opened(SelectTimeActivity.class);
        waitFor(() -> SelectTimeActivity.YEAR != null);
        assertArrayEquals(new String[]{"2026", "2025"}, SelectTimeActivity.YEAR);
        // MONTH[1] holds the months of the second year. The wheels below pick year index 1 and
        // month index 3, which is 5 in this list, and the grid must then hold only issue 203.
        assertArrayEquals(new String[]{"不限", "1", "3", "5", "7", "9", "11"}, SelectTimeActivity.MONTH[1]);
        ((WheelView) pick.findViewById(R.id.wvYear)).setCurrentItem(1);
        ((WheelView) pick.findViewById(R.id.wvMonth)).setCurrentItem(3);
        pick.findViewById(R.id.txtFinish).performClick();
        assertTrue(pick.isFinishing());
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("第203期", text(item(grid, 0), R.id.txtmagazine_num));

        filter.performClick();
        // The txtbuxian button on a fresh picker clears the filter, which brings back all nine
        // issues.
        opened(SelectTimeActivity.class).findViewById(R.id.txtbuxian).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
    }

    @Test
    public void aFailedYearListIsNotKeptForTheNextFilter() throws Exception {
        // JournalDateList answers with a fail status, and the first picker must show the
        // connection error. A second picker is then built to check that it still starts after that
        // failure.
        backend.on("JournalDateList", req -> "{\"status\":\"fail\",\"Msg\":\"失败\"}");
        Robolectric.buildActivity(SelectTimeActivity.class).setup();
        waitFor(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(SelectTimeActivity.class).setup();
    }

    // ---- 3 to 5: reading, collecting and sharing ----

    @Test
    public void readsAnIssuePageByPage() throws Exception {
        JournalActivity reader = openIssue(0);
        // The title joins the issue's month and number. Page 1 loads a .jpg and page 3 an .html,
        // so each page keeps the file type the issue lists for it.
        assertEquals("2025年1月 第201期", text(reader.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(4, pager(reader).getAdapter().getCount());
        assertEquals(HOST + "/UploadFile/Magazine/201/page1.jpg", shadowOf(page(reader, 0)).getLastLoadedUrl());
        assertEquals(HOST + "/UploadFile/Magazine/201/page3.html", shadowOf(page(reader, 2)).getLastLoadedUrl());

        // The directory button jumps straight to pager index 1.
        reader.findViewById(R.id.imgDirectory).performClick();
        assertEquals(1, pager(reader).getCurrentItem());
        // the directory's link to page 4: <a href="javascript:clds.jump(4)">
        Object clds = shadowOf(page(reader, 1)).getJavascriptInterface("clds");
        // clds is the JavaScript interface registered on the page WebView. Invoking its jump(4) by
        // reflection does what the directory link does, and page number 4 becomes pager index 3.
        Method jump = clds.getClass().getDeclaredMethod("jump", int.class);
        jump.setAccessible(true);
        jump.invoke(clds, 4);
        idle(10);
        assertEquals(3, pager(reader).getCurrentItem());

        View top = reader.findViewById(R.id.rlTopLayout), bottom = reader.findViewById(R.id.llBottomLayout);
        tap(page(reader, 3));
        // Idling 600 ms lets any delayed hide or show of the bars finish before their visibility
        // is read.
        idle(600);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        tap(page(reader, 3));
        idle(600);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void collectsAndUncollectsAPage() throws Exception {
        login("13800000001", "123456");
        JournalActivity reader = openIssue(2);
        View bar = reader.findViewById(R.id.llBottomLayout);
        page(reader, 2);
        // The reader reports viewed pages through JournalBrowse. Waiting for two such calls, then
        // sleeping and idling, lets their answers settle, so the collect state shown belongs to
        // index 2 before the button is pressed.
        waitFor(() -> backend.calls.stream().filter("JournalBrowse"::equals).count() >= 2);
        Thread.sleep(300);
        idle(50);
        reader.findViewById(R.id.imgCollect).performClick();
        waitFor(() -> icon(bar, R.id.imgCollect) == R.mipmap.yishou);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The stored row holds page 3 (index 2 plus one), with the page's URL as its title.
        List<JSONObject> rows = collections(203);
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getIntValue("page"));
        assertEquals(HOST + "/UploadFile/Magazine/203/page3.html", rows.get(0).getString("title"));

        // JournalBrowse tells each page's state: away (wait for page 4's answer) and back
        Field field = JournalFragment.class.getDeclaredField("presenter");
        // presenter is private to JournalFragment. Its isCollect flag is read by reflection to
        // know when page 4's JournalBrowse answer has arrived, because the icon could already show
        // the uncollected state before that.
        field.setAccessible(true);
        JournalPresenter presenter = (JournalPresenter) field.get(fragment(reader, JournalFragment.class));
        page(reader, 3);
        waitFor(() -> !presenter.isCollect);
        assertEquals(R.mipmap.collect, icon(bar, R.id.imgCollect));
        page(reader, 2);
        waitFor(() -> icon(bar, R.id.imgCollect) == R.mipmap.yishou);

        reader.findViewById(R.id.imgCollect).performClick();
        waitFor(() -> icon(bar, R.id.imgCollect) == R.mipmap.collect);
        assertTrue(collections(203).isEmpty());

        // the directory page is not collected
        page(reader, 1);
        reader.findViewById(R.id.imgCollect).performClick();
        assertEquals("目录页不能收藏", ShadowToast.getTextOfLatestToast());
    }

    /** User 1's collected pages of an issue. */
    List<JSONObject> collections(int issue) {
        // Keeps the journal_collections rows of user 1 for the given issue number. User 1 is the
        // account that login uses, as LoginActivityTest checks.
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : backend.store.rows("journal_collections")) {
            if (r.getIntValue("user") == 1 && r.getIntValue("magazine_num") == issue) out.add(r);
        }
        return out;
    }

    @Test
    public void collectingLoggedOutOpensLogin() throws Exception {
        JournalActivity reader = openIssue(0);
        page(reader, 2);
        reader.findViewById(R.id.imgCollect).performClick();
        // A collect while logged out starts LoginActivity, and CollectionJournal must not appear
        // among the calls.
        opened(LoginActivity.class);
        assertFalse(backend.calls.contains("CollectionJournal"));
    }

    @Test
    public void sharesAPage() throws Exception {
        JournalActivity reader = openIssue(0);
        page(reader, 1);
        reader.findViewById(R.id.imgShare).performClick();
        assertEquals("目录页不能分享", ShadowToast.getTextOfLatestToast());
        page(reader, 2);
        reader.findViewById(R.id.imgShare).performClick();
        // Sharing goes through a chooser. Its wrapped intent carries the reader's title, a space,
        // and the page URL as text.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("2025年1月 第201期 " + HOST + "/UploadFile/Magazine/201/page3.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- 6 to 8: downloads ----

    @Test
    public void downloadsAnIssueFromTheReader() throws Exception {
        login("13800000001", "123456");
        JournalActivity reader = openIssue(0);
        startDownloadService();
        ProgressBar bar = reader.findViewById(R.id.barDownload);
        assertEquals(View.VISIBLE, bar.getVisibility());
        reader.findViewById(R.id.imgDownload).performClick();
        assertEquals("第201期,开始下载", ShadowToast.getTextOfLatestToast());
        // The download runs off the main thread. The completion toast is the signal that the
        // progress bar and the database are final.
        waitFor(() -> "第201期下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());

        // A finished download leaves no DownloadInfo row. The DownloadedInfo row keeps the zip's
        // path and is still marked as not unpacked.
        assertNull(db().selector(DownloadInfo.class).findFirst());
        DownloadedInfo done = db().selector(DownloadedInfo.class).findFirst();
        assertEquals(HOST + "//UploadFile/Magazine/201/desc.json", done.getUrl());
        assertEquals("201", done.getNumber());
        assertEquals("201.zip", done.getFilename());
        assertTrue(new java.io.File(done.getZippath()).isFile());
        assertFalse(done.isunZip());

        // Pressing download again for the same issue is answered with a toast.
        reader.findViewById(R.id.imgDownload).performClick();
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadingTabPausesAndResumes() throws Exception {
        login("13800000001", "123456");
        JournalActivity reader = openIssue(2);
        startDownloadService();
        MyDownloadActivity my;
        RecyclerView list;
        // the stand-in can't send the zip while the test holds its store
        synchronized (backend.store) {
            // While this thread holds backend.store's monitor, the zip cannot be sent, so the
            // download stays in progress while the Downloading tab shows it and is paused. Leaving
            // the block lets it finish.
            reader.findViewById(R.id.imgDownload).performClick();
            reader.findViewById(R.id.imgBack).performClick();
            my = myDownloads();
            ((TabLayout) my.findViewById(R.id.tablayout)).getTabAt(1).select();
            // Tab 1 of My Downloads is the Downloading list and tab 0 the downloaded one.
            list = fragment(my, DownloadingFragment.class).getView().findViewById(R.id.recyclerViewDownloadingList);
            RecyclerView downloading = list;
            waitFor(() -> icon(item(downloading, 0), R.id.imgLoadingState) == R.mipmap.zanting);
            assertEquals("第203期", text(item(list, 0), R.id.txtMagazinePhase));
            assertEquals("1M", text(item(list, 0), R.id.txtMagazineSize));
            // Tapping the row background toggles the download. The first tap stops it, so the
            // database state becomes STOPPED. The second tap, made after the lock is released,
            // resumes it to completion.
            item(list, 0).findViewById(R.id.rlMagazineBg).performClick();
            waitFor(() -> icon(item(downloading, 0), R.id.imgLoadingState) == R.mipmap.jixu);
            assertEquals(DownloadState.STOPPED, db().selector(DownloadInfo.class).findFirst().getState());
        }
        item(list, 0).findViewById(R.id.rlMagazineBg).performClick();
        waitFor(() -> "第203期下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // On completion the row leaves the Downloading list and the empty text shows; tab 0 then
        // lists the issue.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment(my, DownloadingFragment.class).getView().findViewById(R.id.txtNoContent).getVisibility());
        assertNull(db().selector(DownloadInfo.class).findFirst());

        ((TabLayout) my.findViewById(R.id.tablayout)).getTabAt(0).select();
        RecyclerView done = fragment(my, DownloadedFragment.class).getView().findViewById(R.id.recyclerViewDownloadedList);
        assertEquals(View.VISIBLE, done.getVisibility());
        View cover = item(done, 0);
        assertEquals("第203期", text(cover, R.id.txtMagazinePhase));
        waitFor(() -> ((ImageView) cover.findViewById(R.id.imgMagazineCover)).getDrawable() != null);
        assertEquals("203", db().selector(DownloadedInfo.class).findFirst().getNumber());
    }

    @Test
    public void editSelectAndDeleteOnBothTabs() throws Exception {
        login("13800000001", "123456");
        // left by earlier runs: 201 downloaded and unpacked, 202 downloaded, 204 and 205 stopped at 40%
        File cache = BaseApplication.instance.getExternalCacheDir();
        File open201 = new File(cache, "magazine_open/201/desc.json"), zip202 = new File(cache, "NCZZDownloads/202.zip");
        File tmp204 = new File(cache, "NCZZDownloads/204.zip.tmp");
        // Each file gets 600 bytes so the delete steps can check that it disappears from disk.
        for (File f : new File[]{open201, zip202, tmp204}) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[600]);
        }
        // Issue 201 has an unpacked folder and no zip; issue 202 has a zip and no folder.
        db().save(downloaded(201, open201.getParent(), null));
        db().save(downloaded(202, null, zip202.getPath()));
        // Issues 204 and 205 are unfinished rows at 40% of 3 MB, which the Downloading tab must
        // show with the jixu icon.
        db().save(stopped(204));
        db().save(stopped(205));
        startDownloadService();

        MyDownloadActivity my = myDownloads();
        // Opening My Downloads asks for DownloadService. The start intent is checked, since
        // Robolectric does not run the service itself.
        assertEquals(DownloadService.class.getName(), shadowOf(my).getNextStartedService().getComponent().getClassName());
        View tab = fragment(my, DownloadedFragment.class).getView();
        RecyclerView done = tab.findViewById(R.id.recyclerViewDownloadedList);
        assertEquals(2, done.getAdapter().getItemCount());
        my.findViewById(R.id.txtEdit).performClick();
        assertEquals("取消", text(my.getWindow().getDecorView(), R.id.txtEdit));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llBottom).getVisibility());
        tab.findViewById(R.id.llDelete).performClick();
        // Deleting with nothing selected only shows a toast.
        assertEquals("请先选择要删除的期刊", ShadowToast.getTextOfLatestToast());
        item(done, 0).findViewById(R.id.rlMagazineBg).performClick();
        idle(10);
        assertEquals(View.VISIBLE, item(done, 0).findViewById(R.id.imgMagazineSelect).getVisibility());
        // cancel drops the choice
        my.findViewById(R.id.txtEdit).performClick();
        idle(10);
        assertEquals(View.GONE, item(done, 0).findViewById(R.id.imgMagazineSelect).getVisibility());
        // Cancel cleared the selection, so after editing again the first row has to be picked
        // afresh.
        my.findViewById(R.id.txtEdit).performClick();
        item(done, 0).findViewById(R.id.rlMagazineBg).performClick();
        tab.findViewById(R.id.llDelete).performClick();
        idle(10);
        // Deleting issue 201 removes its unpacked folder and moves 202 to the top. Select-all then
        // deletes 202's zip and the last DownloadedInfo row.
        assertEquals("第202期", text(item(done, 0), R.id.txtMagazinePhase));
        assertFalse(open201.getParentFile().exists());
        tab.findViewById(R.id.llSelectAll).performClick();
        tab.findViewById(R.id.llDelete).performClick();
        assertNull(db().selector(DownloadedInfo.class).findFirst());
        assertFalse(zip202.exists());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txtNoContent).getVisibility());

        // the other tab ends the editing
        ((TabLayout) my.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Switching tabs resets the edit button's text, so edit mode does not carry over to the
        // Downloading tab.
        assertEquals("编辑", text(my.getWindow().getDecorView(), R.id.txtEdit));
        tab = fragment(my, DownloadingFragment.class).getView();
        RecyclerView going = tab.findViewById(R.id.recyclerViewDownloadingList);
        assertEquals("第204期", text(item(going, 0), R.id.txtMagazinePhase));
        // 3M comes from setFileLength(3 << 20), that is 3145728 bytes.
        assertEquals("3M", text(item(going, 0), R.id.txtMagazineSize));
        assertEquals(40, ((ProgressBar) item(going, 0).findViewById(R.id.pbDownload)).getProgress());
        assertEquals(R.mipmap.jixu, icon(item(going, 0), R.id.imgLoadingState));
        my.findViewById(R.id.txtEdit).performClick();
        tab.findViewById(R.id.llSelectAll).performClick();
        tab.findViewById(R.id.llDelete).performClick();
        assertEquals(0, going.getAdapter().getItemCount());
        assertNull(db().selector(DownloadInfo.class).findFirst());
        // Deleting an unfinished download also removes its partial .zip.tmp file.
        assertFalse(tmp204.exists());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txtNoContent).getVisibility());
    }

    /**
     * Builds a finished-download row for issue n. For n = 202, the number is "202", the file name
     * is 202.zip and the chanId is "2". A non-null path also marks the issue as unpacked.
     */
    static DownloadedInfo downloaded(int n, String path, String zippath) {
        DownloadedInfo d = new DownloadedInfo();
        d.setUrl(HOST + "//UploadFile/Magazine/" + n + "/desc.json");
        d.setUrlimg(HOST + "//UploadFile/Magazine/" + n + "/thumbnail/page1.jpg");
        d.setNumber("" + n);
        d.setFilename(n + ".zip");
        d.setChanId("" + (n - 200));
        d.setPath(path);
        d.setIsunZip(path != null);
        d.setZippath(zippath);
        return d;
    }

    /**
     * Builds an unfinished row for issue n at progress 40 of a 3 << 20 byte file, saved as n.zip
     * under NCZZDownloads in the external cache, with autoResume set.
     */
    static DownloadInfo stopped(int n) {
        DownloadInfo d = new DownloadInfo();
        d.setUrl(HOST + "//UploadFile/Magazine/" + n + ".zip");
        d.setLabel(HOST + "//UploadFile/Magazine/" + n + "/desc.json");
        d.setUrlimg(HOST + "//UploadFile/Magazine/" + n + "/thumbnail/page1.jpg");
        d.setNumber("" + n);
        d.setChanId("" + (n - 200));
        d.setAutoResume(true);
        d.setFileSavePath(BaseApplication.instance.getExternalCacheDir() + "/NCZZDownloads/" + n + ".zip");
        d.setProgress(40);
        d.setFileLength(3 << 20);
        return d;
    }

    @Test
    public void readsADownloadedIssueOffline() throws Exception {
        login("13800000001", "123456");
        File cache = BaseApplication.instance.getExternalCacheDir();
        // Downloads issue 203 through DownloadManager directly, without the reader, then waits
        // until it is recorded as finished.
        DownloadManager.getInstance().startDownload(HOST + "//UploadFile/Magazine/203.zip", HOST + "//UploadFile/Magazine/203/desc.json",
                cache + "/NCZZDownloads/203.zip", true, false, "203", HOST + "//UploadFile/Magazine/203/thumbnail/page1.jpg", "2025年5月", "3");
        waitFor(() -> db().selector(DownloadedInfo.class).findFirst() != null);
        RecyclerView done = fragment(myDownloads(), DownloadedFragment.class).getView().findViewById(R.id.recyclerViewDownloadedList);
        View cover = item(done, 0);

        // networkOff replaces the default ProxySelector for the whole JVM. It is saved here and
        // restored in finally so later tests reach the network again.
        ProxySelector online = ProxySelector.getDefault();
        try {
            networkOff();
            cover.findViewById(R.id.rlMagazineBg).performClick();
            JournalActivity reader = opened(JournalActivity.class);
            waitFor(() -> pager(reader).getAdapter() != null);
            assertEquals("2025年5月 第203期", text(reader.getWindow().getDecorView(), R.id.txtTitle));
            assertEquals(4, pager(reader).getAdapter().getCount());
            // With connections refused, the reader shows the pages as file URLs from the issue's
            // unpacked folder under magazine_open.
            assertEquals("file:///" + cache + "/magazine_open/203/page1.jpg", shadowOf(page(reader, 0)).getLastLoadedUrl());
            // a collect, which can't reach the server, leaves the pages local
            reader.findViewById(R.id.imgCollect).performClick();
            assertEquals("file:///" + cache + "/magazine_open/203/page3.html", shadowOf(page(reader, 2)).getLastLoadedUrl());
            assertTrue(new File(cache, "magazine_open/203/page3.html").isFile());
            // Opening the issue unpacked it: the row is marked unpacked, its zip is gone, and no
            // JournalBrowse call was recorded.
            DownloadedInfo row = db().selector(DownloadedInfo.class).findFirst();
            assertTrue(row.isunZip());
            assertFalse(new File(row.getZippath()).exists());
            assertFalse(backend.calls.contains("JournalBrowse"));
        } finally {
            ProxySelector.setDefault(online);
        }
    }

    /** From here on every connection the app opens goes to a closed port, as with the network off. */
    static void networkOff() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port. Closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        // Every URI is routed through the closed proxy; connectFailed does nothing, because the
        // failures are expected.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(closed);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
