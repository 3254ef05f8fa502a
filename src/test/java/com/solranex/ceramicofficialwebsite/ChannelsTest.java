/*
 * Tests channel management on two screens with the same view ids: a grid of the user's channels
 * and a grid of the rest, where tapping an item moves it to the other grid and saves the user's
 * channel rows. channelsOf() reads those rows back in order, and texts() confirms what both grids
 * show after the moves.
 */
package com.solranex.ceramicofficialwebsite;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelsTest extends HomeTestBase {

    /** Job 4: "+" opens DaoHangActivity (logged in); moving channels saves them and the home tabs follow. */
    @Test
    public void managesTheHomeChannels() throws Exception {
        home().findViewById(R.id.imgTianJia).performClick();
        // Logged out, the add button leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        login("13800000001", "123456");
        MainActivity main = home();
        RecyclerView company = select(main, 3);
        // Tab 3 is the second of user 1's channels after the two fixed tabs, so before any change
        // it shows channel 2's articles.
        waitFor(() -> titles(company).equals(articles(a -> a.getIntValue("mc_id") == 2)));
        main.findViewById(R.id.imgTianJia).performClick();
        DaoHangActivity dao = open(DaoHangActivity.class, nextIntent());
        GridView mine = dao.findViewById(R.id.gridViewMy);
        GridView more = dao.findViewById(R.id.gridViewMyAll);
        waitFor(() -> mine.getChildCount() == 3 && more.getChildCount() == 2);
        assertEquals(asList("名录", "展会"), texts(more));
        click(mine, 1);
        // Tapping the second of the user's channels drops channel 2, so [1, 2, 3] becomes [1, 3];
        // the next tap adds channel 5 at the end.
        waitFor(() -> channelsOf(1).equals(asList(1, 3)));
        click(more, 1);
        waitFor(() -> channelsOf(1).equals(asList(1, 3, 5)));
        assertEquals(asList("行业资讯", "新品", "展会"), texts(mine));
        assertEquals(asList("名录", "企业动态"), texts(more));
        dao.findViewById(R.id.imgBack).performClick();
        assertTrue(dao.isFinishing());
        // The home tabs follow the saved order between the fixed tabs, so tab 3 now shows channel
        // 3 and tab 4 channel 5.
        waitFor(() -> tabTexts(main).equals(asList("综合", "热点", "行业资讯", "新品", "展会", "产区")));
        RecyclerView news = select(main, 3);
        waitFor(() -> titles(news).equals(articles(a -> a.getIntValue("mc_id") == 3)));
        RecyclerView fair = select(main, 4);
        waitFor(() -> titles(fair).equals(articles(a -> a.getIntValue("mc_id") == 5)));
    }

    /** Job 5: MyDingYueActivity lists MyBook and saves each move with BookChannelSave. */
    @Test
    public void managesTheSubscriptions() throws Exception {
        MyDingYueActivity books = subscriptions();
        GridView mine = books.findViewById(R.id.gridViewMy);
        GridView more = books.findViewById(R.id.gridViewMyAll);
        assertEquals(asList("行业资讯", "企业动态", "新品"), texts(mine));
        click(more, 0);
        waitFor(() -> channelsOf(2).equals(asList(1, 2, 3, 4)));
        // Moves go both ways: removing the first subscribed channel leaves [2, 3, 4].
        click(mine, 0);
        waitFor(() -> channelsOf(2).equals(asList(2, 3, 4)));
        assertEquals(asList("企业动态", "新品", "名录"), texts(mine));
        assertEquals(asList("展会", "行业资讯"), texts(more));
    }

    @Test
    public void aSecondTapWhileAChannelMovesIsIgnored() throws Exception {
        MyDingYueActivity books = subscriptions();
        GridView mine = books.findViewById(R.id.gridViewMy);
        GridView more = books.findViewById(R.id.gridViewMyAll);
        click(more, 0);
        // The second tap comes before the first move is saved and must be dropped, so only channel
        // 4 is added.
        click(more, 1);
        waitFor(() -> channelsOf(2).equals(asList(1, 2, 3, 4)));
        assertEquals(asList("行业资讯", "企业动态", "新品", "名录"), texts(mine));
        assertEquals(asList("展会"), texts(more));
    }

    /** MyDingYueActivity of the logged-in user 2, once both grids are filled. */
    private MyDingYueActivity subscriptions() throws Exception {
        login("13800000002", "abcdef");
        MyDingYueActivity books = open(MyDingYueActivity.class, null);
        GridView mine = books.findViewById(R.id.gridViewMy);
        GridView more = books.findViewById(R.id.gridViewMyAll);
        waitFor(() -> mine.getChildCount() == 3 && more.getChildCount() == 2);
        return books;
    }

    /** The user's channels in the stand-in, in order. */
    private List<Integer> channelsOf(int user) {
        List<Integer> out = new ArrayList<>();
        for (JSONObject r : backend.store.rows("user_channels")) {
            // Rows with mc_id 0 are left out of the list.
            if (r.getIntValue("user") == user && r.getIntValue("mc_id") != 0) out.add(r.getIntValue("mc_id"));
        }
        return out;
    }

    private void click(GridView grid, int i) {
        // The short idle lets the click handler's posted work run.
        grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        idle(10);
    }

    private List<String> texts(GridView grid) {
        // Gives posted grid updates 400 ms of looper time before the labels are read.
        idle(400);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtAdapterDaoHang)).getText().toString());
        }
        return out;
    }
}
