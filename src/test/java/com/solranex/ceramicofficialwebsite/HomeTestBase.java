package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseListBean;
import com.solranex.ceramicofficialwebsite.base.BaseListFragment;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainListFragment;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;


/** Helpers of the home tab tests: the main screen, its tabs and their lists. */
public abstract class HomeTestBase extends BackendTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens a test opened, so their EventBus subscribers leave with them. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Leaves a screen and comes back to it. */
    protected void comeBack(Activity a) {
        for (ActivityController<?> c : opened) {
            if (c.get() == a) c.pause().resume();
        }
    }

    /** The list of the first BaseListFragment a screen holds. */
    protected RecyclerView listOf(Activity a) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseListFragment) list[0] = ((BaseListFragment) f).recyclerView;
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The main screen with its home tab loaded. */
    protected MainActivity home() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> tabs(main).getTabCount() > 0);
        return main;
    }

    protected static TabLayout tabs(Activity main) {
        return main.findViewById(R.id.sliding);
    }

    protected static List<String> tabTexts(Activity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs(main).getTabCount(); i++) {
            out.add(String.valueOf(tabs(main).getTabAt(i).getText()));
        }
        return out;
    }

    /** The list of the home tab's page i (null until the pager made it). */
    protected static RecyclerView page(Activity main, int i) {
        ViewPager pager = main.findViewById(R.id.pager_content);
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPageFragment && pager.getAdapter() != null) {
                long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(i);
                Fragment p = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_content + ":" + id);
                return p == null || p.getView() == null ? null : ((MainListFragment) p).recyclerView;
            }
        }
        return null;
    }

    /** Selects tab i as a tap does and waits for its list. */
    protected RecyclerView select(Activity main, int i) throws Exception {
        tabs(main).getTabAt(i).select();
        waitFor(() -> page(main, i) != null && page(main, i).getAdapter() != null);
        return page(main, i);
    }

    /** The titles of the rows a list holds. */
    protected static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
                out.add(((BaseListBean) item).getTitle());
            }
        }
        return out;
    }

    /** The titles of the stand-in's articles that match, in its order. */
    protected List<String> articles(Predicate<JSONObject> match) {
        List<String> out = new ArrayList<>();
        for (JSONObject a : backend.store.rows("articles")) {
            if (match.test(a)) out.add(a.getString("title"));
        }
        return out;
    }

    /** The row of data item i, scrolled into view. */
    protected View row(RecyclerView list, int i) {
        int pos = i + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(pos);
        idle(10);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static int indexOf(RecyclerView list, String title) {
        return titles(list).indexOf(title);
    }
}
