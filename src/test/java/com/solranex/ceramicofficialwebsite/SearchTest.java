/*
 * Exercises search from the home tab, the hot-word and history lists, the suggestions shown when
 * nothing matches, and the plain search list, all against the test backend's articles. Expected
 * titles are computed from the store through articles() filters and cut to the first 10 where the
 * results page. texts() reads a FlowLayout's TextView children in order, and hot words and history
 * are compared through it. comeBack() returns to SearchActivity before the history is read.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.lankton.flowlayout.FlowLayout;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class SearchTest extends HomeTestBase {

    /** Job 7: from the home tab, a search with nothing typed lists the news with no device ID; one there with a keyword lists the hits with it coloured. */
    @Test
    public void searchesAndSearchesAgain() throws Exception {
        home().findViewById(R.id.txtSearch).performClick();
        SearchActivity search = open(SearchActivity.class, nextIntent());
        // The six hot words mark the search page as loaded before the test searches.
        waitFor(() -> texts(search.findViewById(R.id.gridViewSearch)).size() == 6);
        // With nothing typed, the results are the first 10 of all articles.
        search.findViewById(R.id.txtSearch).performClick();
        SearchResultActivity result = open(SearchResultActivity.class, nextIntent());
        RecyclerView list = listOf(result);
        waitFor(() -> titles(list).equals(articles(a -> true).subList(0, 10)));
        result.editKeyword.setText("陶瓷");
        result.findViewById(R.id.txtSearch).performClick();
        List<String> hits = articles(a -> a.getString("title").contains("陶瓷"));
        waitFor(() -> titles(list).equals(hits.subList(0, 10)));
        TextView title = row(list, indexOf(list, "陶瓷企业加快智能制造")).findViewById(R.id.txttitle);
        Spanned shown = (Spanned) title.getText();
        ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Only one span, in opaque red, covers exactly the keyword inside the title.
        assertEquals(1, red.length);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());
        assertEquals("陶瓷", shown.subSequence(shown.getSpanStart(red[0]), shown.getSpanEnd(red[0])).toString());
        // Only this search used the keyword, so its recorded count is 1.
        assertEquals(1, backend.store.find("search_words", "keyword", "陶瓷").getIntValue("count"));
    }

    /** Job 7: hot words and history words search; the history keeps five, newest first, until cleared. */
    @Test
    public void searchesHotWordsAndHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        FlowLayout hot = search.findViewById(R.id.gridViewSearch);
        waitFor(() -> texts(hot).size() == 6);
        assertEquals(asList("岩板", "景德镇", "瓷砖", "卫浴", "智能制造", "展会"), texts(hot));
        // Each tap on hot word i starts an intent carrying that word as "keyword". nextIntent
        // consumes it without opening the results screen.
        for (int i = 0; i < 6; i++) {
            hot.getChildAt(i).performClick();
            assertEquals(texts(hot).get(i), nextIntent().getStringExtra("keyword"));
        }
        comeBack(search);
        FlowLayout history = search.findViewById(R.id.flowLayoutHistory);
        // Six searches were made but the history keeps five, newest first, so the first hot word
        // has dropped out.
        assertEquals(asList("展会", "智能制造", "卫浴", "瓷砖", "景德镇"), texts(history));
        history.getChildAt(3).performClick();
        SearchResultActivity result = open(SearchResultActivity.class, nextIntent());
        RecyclerView list = listOf(result);
        // The hits are compared in full with no subList, so all of them fit on one page.
        waitFor(() -> titles(list).equals(articles(a -> a.getString("title").contains("瓷砖"))));
        comeBack(search);
        assertEquals(asList("瓷砖", "展会", "智能制造", "卫浴", "景德镇"), texts(history));

        search.findViewById(R.id.txtClean).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The word views are removed as soon as the clear is confirmed. The list is hidden only
        // after returning to the page.
        assertEquals(0, history.getChildCount());
        comeBack(search);
        assertEquals(View.GONE, history.getVisibility());
    }

    /** Clearing the search history leaves the home tab's cached channels. */
    @Test
    public void clearingTheHistoryKeepsTheHomeTabs() throws Exception {
        // The tab titles are read before the clear and compared after it.
        List<String> tabs = tabTexts(home());
        SearchActivity search = open(SearchActivity.class, null);
        search.findViewById(R.id.txtClean).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(tabs, tabTexts(home()));
    }

    /** Job 7: no hits shows three hot words, and tapping one searches it. */
    @Test
    public void noHitsSuggestsHotWords() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        waitFor(() -> texts(search.findViewById(R.id.gridViewSearch)).size() == 6);
        ((EditText) search.findViewById(R.id.editKeyword)).setText("青花瓷");
        search.findViewById(R.id.txtSearch).performClick();
        SearchResultActivity result = open(SearchResultActivity.class, nextIntent());
        RecyclerView list = listOf(result);
        // The third suggestion view appears inside the list only once the empty result has been
        // shown.
        waitFor(() -> list.findViewById(R.id.ts) != null);
        // The suggestions are the first three hot words, in their hot-list order.
        assertEquals(asList("岩板", "景德镇", "瓷砖"), asList(text(list, R.id.qhc), text(list, R.id.jdz), text(list, R.id.ts)));
        list.findViewById(R.id.jdz).performClick();
        // Tapping a suggestion fills the keyword box and then searches that word.
        assertEquals("景德镇", result.editKeyword.getText().toString());
        waitFor(() -> titles(list).equals(articles(a -> a.getString("title").contains("景德镇"))));
    }

    /** Job 7: SearchListActivity lists the unfiltered news. */
    @Test
    public void searchListShowsAllNews() throws Exception {
        SearchListActivity a = open(SearchListActivity.class, new Intent().putExtra("keyword", "岩板"));
        assertEquals("岩板", ((EditText) a.findViewById(R.id.editKeyword)).getText().toString());
        RecyclerView list = listOf(a);
        // The keyword passed in is shown in the box, yet the list holds the first 10 of all
        // articles, with no filter applied.
        waitFor(() -> titles(list).equals(articles(x -> true).subList(0, 10)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Assumes every child is a TextView; reads them in layout order.
     */
    private static List<String> texts(FlowLayout words) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            out.add(((TextView) words.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
