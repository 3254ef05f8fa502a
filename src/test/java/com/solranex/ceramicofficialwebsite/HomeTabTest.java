/*
 * Tests the home screen's news tabs through the HomeTestBase helpers. Every expected list is
 * computed from the backend's article rows, filtered the way each tab should filter. The tests
 * cover paging ten rows at a time with a load-more footer, pull to refresh, opening rows by type,
 * and acting on video rows both logged in and out. They also check failed pages, the tab view
 * being rebuilt, and the main looper being empty after the screen closes. The last tests cover
 * picking a product area and opening the directory tab, either through its app or through the
 * store.
 */
package com.solranex.ceramicofficialwebsite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.HCActivity;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment;
import com.solranex.ceramicofficialwebsite.utils.ACache;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.Backend;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends HomeTestBase {

    /** Job 1: the tabs, each listing its filter; scrolling to the end loads the next page; pulling restarts. */
    @Test
    public void readsTheNewsByChannel() throws Exception {
        MainActivity main = home();
        // Without user channel rows, the default six tabs show.
        assertEquals(asList("综合", "热点", "行业资讯", "企业动态", "新品", "产区"), tabTexts(main));
        RecyclerView all = select(main, 0);
        // Each page holds ten rows.
        waitFor(() -> titles(all).size() == 10);
        assertEquals(articles(a -> true).subList(0, 10), titles(all));
        // Each scroll to the end loads one more page, giving 20, 30 and then 40 rows. size copies
        // n because the lambda needs an effectively final value.
        for (int n = 20; n <= 40; n += 10) {
            int size = n;
            all.scrollBy(0, 100000);
            waitFor(() -> titles(all).size() == size);
        }
        // The test keeps scrolling until the adapter's last item is the footer, which marks the
        // end of the list. Only then does the list hold every article.
        waitFor(() -> {
            all.scrollBy(0, 100000);
            return all.getAdapter().getItemViewType(all.getAdapter().getItemCount() - 1) == BaseQuickAdapter.FOOTER_VIEW;
        });
        assertEquals(articles(a -> true), titles(all));

        pullToRefresh(all);
        // After a refresh, the list is looked up again through the pager and must be back to the
        // first page of ten.
        waitFor(() -> titles(page(main, 0)).size() == 10);

        RecyclerView hot = select(main, 1);
        waitFor(() -> !titles(hot).isEmpty());
        // The hot tab keeps articles flagged hot, and the 企业动态 tab keeps mc_id 2.
        assertEquals(articles(a -> a.getBooleanValue("hot")), titles(hot));
        RecyclerView company = select(main, 3);
        waitFor(() -> !titles(company).isEmpty());
        assertEquals(articles(a -> a.getIntValue("mc_id") == 2), titles(company));
        RecyclerView area = select(main, 5);
        waitFor(() -> !titles(area).isEmpty());
        // The area tab lists unfiltered articles until an area is picked. Its single header holds
        // the area picker.
        assertEquals(articles(a -> true).subList(0, 10), titles(area));
        assertEquals(1, ((BaseQuickAdapter) area.getAdapter()).getHeaderLayoutCount());
    }

    /** The "编辑" / "取消" that the favourites and downloads screens post leave the home tabs as they are. */
    @Test
    public void editEventsOfOtherScreensLeaveTheTabs() throws Exception {
        MainActivity main = home();
        // Only the "编辑" event is posted. It must not rebuild or rename the tabs.
        EventBus.getDefault().post("编辑");
        assertEquals(asList("综合", "热点", "行业资讯", "企业动态", "新品", "产区"), tabTexts(main));
    }

    /** Job 2: a row opens the screen of its type with the extras that screen reads; an ad row too. */
    @Test
    public void opensAnItem() throws Exception {
        RecyclerView all = select(home(), 0);
        waitFor(() -> titles(all).size() == 10);
        // indexOf gives the data index, and row adds the header count to reach the adapter
        // position.
        row(all, indexOf(all, "瓷砖行业年度报告发布")).performClick();
        Intent text = nextIntent();
        assertEquals(DetailActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(103, text.getIntExtra("mi_id", 0));
        assertEquals("瓷砖行业年度报告发布", text.getStringExtra("title"));
        row(all, indexOf(all, "陶瓷生产线探访视频")).performClick();
        Intent video = nextIntent();
        assertEquals(VideoDetialWedActivity.class.getName(), video.getComponent().getClassName());
        // Video rows open VideoDetialWedActivity with an "id" extra, where text rows use "mi_id".
        assertEquals(107, video.getIntExtra("id", 0));
        assertEquals("陶瓷生产线探访视频", video.getStringExtra("title"));
        row(all, indexOf(all, "卫浴品牌推广")).performClick();
        // The ad row's intent is started through open(), so the screen is destroyed after the
        // test.
        DetailActivity ad = open(DetailActivity.class, nextIntent());
        assertEquals("http://app.portal.example/APPWeb/NewsDetail?mi_id=106&source=1",
                shadowOf((android.webkit.WebView) ad.findViewById(R.id.webview_de)).getLastLoadedUrl());
    }

    /** Job 3: praise, collect, uncollect and comment on a video row; logged out each opens LoginActivity. */
    @Test
    public void actsOnAVideoRow() throws Exception {
        RecyclerView out = select(home(), 0);
        waitFor(() -> titles(out).size() == 10);
        // Logged out, each of the three buttons sends the user to LoginActivity.
        for (int id : new int[]{R.id.txtItemZan, R.id.imgCollect, R.id.txtItemComment}) {
            row(out, indexOf(out, "陶瓷生产线探访视频")).findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
        login("13800000001", "123456");
        RecyclerView list = select(home(), 0);
        waitFor(() -> titles(list).size() == 10);
        // Drops any starts queued so far, so the nextIntent below sees only the comment screen.
        shadowOf(BaseApplication.instance).clearNextStartedActivities();
        View video = row(list, indexOf(list, "陶瓷生产线探访视频"));
        TextView zan = video.findViewById(R.id.txtItemZan);
        zan.performClick();
        waitFor(() -> "1".equals(zan.getText().toString()));
        assertEquals(1, count("praises", "107"));
        ImageView collect = video.findViewById(R.id.imgCollect);
        collect.performClick();
        waitFor(() -> count("collections", "107") == 1);
        // shoucang1 marks a collected video row and shoucang2 an uncollected one.
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.shoucang1);
        collect.performClick();
        waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.shoucang2);
        assertEquals(0, count("collections", "107"));
        // Only calls made after the comment click are checked below.
        int before = backend.calls.size();
        video.findViewById(R.id.txtItemComment).performClick();
        Intent comment = nextIntent();
        assertEquals(VideoDetialWedActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(107, comment.getIntExtra("id", 0));
        assertEquals("show", comment.getStringExtra("show"));
        // Waits for late background calls, then checks that the comment click made no
        // CheckCollectionInfo call.
        Thread.sleep(500);
        idle(100);
        assertFalse(backend.calls.subList(before, backend.calls.size()).contains("CheckCollectionInfo"));
        // Loading page two rebinds the rows. The praise count must stay "1" rather than fall back
        // to the list's old value.
        list.scrollBy(0, 100000); // the next page binds the rows again
        waitFor(() -> titles(list).size() == 20);
        assertEquals("1", ((TextView) row(list, indexOf(list, "陶瓷生产线探访视频")).findViewById(R.id.txtItemZan)).getText().toString());
    }

    /** A later page that brings nothing ends the list and keeps its rows; a pull that fails stops the spinner. */
    @Test
    public void failedPagesKeepTheListAndStopTheSpinner() throws Exception {
        RecyclerView all = select(home(), 0);
        waitFor(() -> titles(all).size() == 10);
        // The next page fails, so the list shows the footer and keeps its first ten rows.
        backend.on("InformationList", req -> Backend.fail("暂无数据"));
        all.scrollBy(0, 100000);
        waitFor(() -> all.getAdapter().getItemViewType(all.getAdapter().getItemCount() - 1) == BaseQuickAdapter.FOOTER_VIEW);
        assertEquals(articles(a -> true).subList(0, 10), titles(all));
        // A handler returning null makes the pull fail. The spinner is switched on by hand because
        // calling the listener directly does not show it.
        backend.on("InformationList", req -> null);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) all.getParent();
        layout.setRefreshing(true);
        pullToRefresh(all);
        waitFor(() -> !layout.isRefreshing());
    }

    /** The home tab's view made again, as when it comes back from a back stack, shows its tabs. */
    @Test
    public void homeTabViewMadeAgain() throws Exception {
        MainActivity main = home();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching the fragment destroys and rebuilds its view, as a back stack
        // return does.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> tabs(main).getTabCount() > 0);
    }

    /** Once the home screen is closed its lists leave nothing running on the main thread. */
    @Test
    public void closedHomeLeavesNothingRunning() throws Exception {
        // The original handler is kept so that the delaying handler below can pass requests on to
        // it.
        Backend.Endpoint lists = backend.endpoints.get("InformationList");
        for (int i = 0; i < 2; i++) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> tabs(c.get()).getTabCount() > 1);
            // On the first pass, the test waits until both pages have loaded before closing. On
            // the second pass, it closes while their answers are still pending.
            if (i == 0) waitFor(() -> page(c.get(), 1) != null && page(c.get(), 1).getAdapter() != null && page(c.get(), 0).getAdapter() != null);
            c.pause().stop().destroy();
            // The sleep lets background answers arrive. idle then runs the looper ahead, and
            // Duration.ZERO means no task is left scheduled.
            Thread.sleep(1000);
            idle(10000);
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
            // the second time the lists' answers come after the close
            backend.on("InformationList", req -> {
                Thread.sleep(300);
                return lists.handle(req);
            });
        }
    }

    /** Job 6: the area header opens SelectChanQuActivity; picking an area renames the tab and lists that area. */
    @Test
    public void picksAProductArea() throws Exception {
        MainActivity main = home();
        RecyclerView area = select(main, 5);
        waitFor(() -> titles(area).size() == 10);
        // The header sits at adapter position 0, and its first child is the tappable area label.
        area.scrollToPosition(0);
        idle(10);
        ((ViewGroup) area.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        SelectChanQuActivity pick = open(SelectChanQuActivity.class, nextIntent());
        GridView grid = pick.findViewById(R.id.gridviewChanQu);
        // The picker grid shows four areas, with 佛山 first.
        waitFor(() -> grid.getChildCount() == 4);
        TextView foshan = grid.getChildAt(0).findViewById(R.id.txtGridView);
        assertEquals("佛山", foshan.getText().toString());
        foshan.performClick();
        // Picking an area closes the picker, renames tab 5 and reloads that tab filtered by
        // product_area.
        assertTrue(pick.isFinishing());
        assertEquals("佛山", tabs(main).getTabAt(5).getText());
        List<String> foshanNews = articles(a -> "佛山".equals(a.getString("product_area")));
        waitFor(() -> titles(area).equals(foshanNews));
        assertEquals(1, ((BaseQuickAdapter) area.getAdapter()).getHeaderLayoutCount());
    }

    /** The chosen product area outlives a visit to the collections. */
    @Test
    public void collectionsKeepTheProductArea() throws Exception {
        // "address" in ACache is where the picked area is kept. Opening HCActivity must leave it,
        // so tab 5 still reads 淄博.
        ACache.get(BaseApplication.instance).put("address", "淄博");
        open(HCActivity.class, null);
        assertEquals("淄博", tabTexts(home()).get(5));
    }

    /** Job 8: the 名录 tab opens the directory app when it is installed, else its store page. */
    @Test
    public void directoryTabOpensTheDirectoryApp() throws Exception {
        // Channel rows for user 1 replace the default tabs once that user logs in, giving five
        // tabs with 名录 at index 3.
        for (int mc : new int[]{0, 1, 4}) {
            backend.store.insert("user_channels", new JSONObject().fluentPut("user", 1).fluentPut("mc_id", mc));
        }
        login("13800000001", "123456");
        MainActivity main = home();
        assertEquals(asList("综合", "热点", "行业资讯", "名录", "产区"), tabTexts(main));
        shadowOf(BaseApplication.instance).clearNextStartedActivities();
        String app = MainPageFragment.APP_PACKAGE_NAME;
        // With the directory app not installed, selecting the tab opens its store page by a market
        // URL.
        tabs(main).getTabAt(3).select();
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app, store.getDataString());

        // Registers the package and a launcher activity, so the launch intent for the app
        // resolves.
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app;
        launcher.activityInfo.name = app + ".MainActivity";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app), launcher);
        // A tab that is already selected gets a reselect rather than a select. So the test moves
        // away and back to fire the handler again.
        tabs(main).getTabAt(1).select();
        tabs(main).getTabAt(3).select();
        assertEquals(app + ".MainActivity", nextIntent().getComponent().getClassName());
    }

    /** Rows of user 1 in a table for an article. */
    private int count(String table, String miId) {
        // Counts every matching row, where has() in ContentTest would only report whether one
        // exists.
        int n = 0;
        for (JSONObject r : backend.store.rows(table)) {
            if (r.getIntValue("user") == 1 && miId.equals(r.getString("mi_id"))) n++;
        }
        return n;
    }

    /** What a pull on the list ends in: the layout's refresh listener. */
    private void pullToRefresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // The listener is a private field, and calling it directly runs the refresh without the
        // gesture. Note that this does not turn the spinner on.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
