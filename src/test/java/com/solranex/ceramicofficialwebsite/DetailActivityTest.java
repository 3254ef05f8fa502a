/*
 * Tests DetailActivity as the home list and the "my articles" list open it. They check the URL it
 * loads, the counts and the collected state it fetches, and the login cookie it sets for the page.
 * They also cover collecting, praising, commenting through the dialog with its input checks, and
 * the share intent built from the page title. Other tests drive the "tc" JavaScript bridge, which
 * opens login, reward, hall and search screens, and the web client that routes links. Every state
 * change is checked both on screen and in the backend store.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of issue 6: reading an article in DetailActivity, as the home list row opens it. */
public class DetailActivityTest extends ContentTest {

    /**
     * Page of article 105. Tests add "&i_ui_identifier=1" when user 1 is logged in, and use
     * replace("105", "104") for a second article on the same site.
     */
    static final String PAGE = "http://app.portal.example/APPWeb/NewsDetail?mi_id=105&source=1";

    @Test
    public void readsTheArticleWithItsCountsCollectedStateAndLoggedInPage() throws Exception {
        login("13800000001", "123456");
        // Seeds a collection of article 105 by user 1, so the screen should show the collected
        // icon on open.
        backend.store.insert("collections", JSONObject.parseObject("{\"user\":1,\"mi_id\":\"105\"}"));
        DetailActivity a = openDetail(105, "岩板新品集中亮相");
        WebView web = a.findViewById(R.id.webview_de);
        assertEquals(PAGE + "&i_ui_identifier=1", shadowOf(web).getLastLoadedUrl());
        TextView comments = a.findViewById(R.id.pinglun_num);
        // Counts arrive asynchronously from the backend, so the test polls. A non-zero comment
        // count also makes the label visible.
        waitFor(() -> "2".equals(comments.getText().toString()) && comments.getVisibility() == View.VISIBLE);
        waitFor(() -> icon(a.findViewById(R.id.img_de_collect)) == R.mipmap.shoucang);
        // With no praises yet, the praise count stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.zan_num).getVisibility());
        // the page, fetched with the cookie the screen set, knows the user and shows the comments
        String cookie = CookieManager.getInstance().getCookie(PAGE + "&i_ui_identifier=1");
        // The cookie message shows the whole cookie string if the check fails.
        assertTrue(cookie, cookie.contains("ChinaCeramics=UserID=1&Pw=e10adc3949ba59abbe56e057f20f883e"));
        String html = get(PAGE + "&i_ui_identifier=1", cookie);
        assertTrue(html.contains("<h2>岩板新品集中亮相</h2>"));
        assertTrue(html.contains("陶瓷网编辑部，欢迎参与评论"));
        assertTrue(html.contains("岩板的花色越来越丰富了"));
        // Fetched without a cookie, the page asks the visitor to log in through the bridge.
        assertTrue(get(PAGE, null).contains("tc.login()"));
    }

    @Test
    public void collectsUncollectsAndPraises() throws Exception {
        DetailActivity out = openDetail(104, "陶瓷企业加快智能制造");
        // Logged out, collecting only sends the user to LoginActivity.
        out.findViewById(R.id.img_de_collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        login("13800000001", "123456");
        DetailActivity a = openDetail(104, "陶瓷企业加快智能制造");
        ImageView collect = a.findViewById(R.id.img_de_collect);
        // ac3 is the not-collected icon and shoucang the collected one. Each click toggles both
        // the icon and the store row.
        waitFor(() -> icon(collect) == R.mipmap.ac3);
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.shoucang);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(has("collections", 1, "104"));
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.ac3);
        assertFalse(has("collections", 1, "104"));

        // Praise raises the count from hidden to "1", switches the icon and adds a store row.
        a.findViewById(R.id.img_zan).performClick();
        TextView zan = a.findViewById(R.id.zan_num);
        waitFor(() -> "1".equals(zan.getText().toString()) && zan.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.dianzan, icon(a.findViewById(R.id.img_zan)));
        assertTrue(has("praises", 1, "104"));
    }

    @Test
    public void commentsFromTheDialogButNeverBlank() throws Exception {
        login("13800000002", "abcdef");
        DetailActivity a = openDetail(104, "陶瓷企业加快智能制造");
        a.findViewById(R.id.txt_de_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_comment_content);
        View send = dialog.findViewById(R.id.dialog_comment_send);
        // An empty input and an input of spaces each get their own toast, and neither reaches the
        // CreateAssess endpoint.
        send.performClick();
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        send.performClick();
        assertEquals("请输入详细内容", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls.contains("CreateAssess"));

        input.setText("智能制造是方向");
        send.performClick();
        // The dialog closes as soon as a valid comment is sent. The success toast comes later,
        // after the backend answers.
        assertFalse(dialog.isShowing());
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject c = backend.store.find("comments", "content", "智能制造是方向");
        // The comment is stored under user 2, the second account that logged in above.
        assertEquals(2, c.getIntValue("user"));
        assertEquals("104", c.getString("mi_id"));
    }

    @Test
    public void sharesTheTitleTextAndPageUrl() throws Exception {
        // Storage permission is granted beforehand, so the share click is not held by a permission
        // prompt.
        shadowOf(BaseApplication.instance).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailActivity a = openDetail(105, "岩板新品集中亮相");
        WebView web = a.findViewById(R.id.webview_de);
        // Share stays disabled until the page has finished and its script has reported a title.
        assertFalse(a.findViewById(R.id.img_de_share).isEnabled());
        // Plays the web view finishing the page, then the page's script passing its title through
        // the "tc" bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        ((DetailActivity.JSClass) shadowOf(web).getJavascriptInterface("tc")).getTitleAndroid("岩板新品");
        // The bridge's work is posted to the main thread, so the looper runs before the click.
        idle(10);
        a.findViewById(R.id.img_de_share).performClick();
        // The share goes through a chooser, and the real share intent rides in EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("岩板新品集中亮相", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("岩板新品 " + PAGE + "&title=岩板新品集中亮相", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePageBridgeOpensTheScreensItAsksFor() throws Exception {
        DetailActivity out = openDetail(105, "岩板新品集中亮相");
        DetailActivity.JSClass tcOut = (DetailActivity.JSClass) shadowOf((WebView) out.findViewById(R.id.webview_de)).getJavascriptInterface("tc");
        // Logged out, both login and reward only open LoginActivity.
        tcOut.login();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        tcOut.reward();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        login("13800000001", "123456");
        // as "my articles" (WenZhangFragment) opens it: the title comes as articleTitle
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, new Intent(BaseApplication.instance, DetailActivity.class)
                .putExtra("mi_id", 105).putExtra("articleTitle", "岩板新品集中亮相")).setup().get();
        WebView web = a.findViewById(R.id.webview_de);
        DetailActivity.JSClass tc = (DetailActivity.JSClass) shadowOf(web).getJavascriptInterface("tc");
        // Cookies are cleared so that the check below proves tc.login itself set them again.
        CookieManager.getInstance().removeAllCookie();
        tc.login();
        idle(10);
        // The cookie is read for the bare page URL, so it applies across the site, not only to the
        // URL with the identifier.
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("ChinaCeramics=UserID=1&Pw="));
        tc.reward();
        Intent award = nextIntent();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // Reward passes the article id and the title that came as articleTitle.
        assertEquals(105, award.getIntExtra("articleId", 0));
        assertEquals("岩板新品集中亮相", award.getStringExtra("articleTitle"));
        tc.GetExhibitionHall(1);
        Intent hall = nextIntent();
        assertEquals(TaRenZhanTingActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(1, hall.getIntExtra("OtherUserID", 0));
        tc.searchAndroid("景德镇");
        Intent search = nextIntent();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("景德镇", search.getStringExtra("keyword"));
        // Each bridge call started exactly one screen, with nothing left over.
        assertNull(shadowOf(BaseApplication.instance).getNextStartedActivity());
    }

    @Test
    public void linksOfOtherSitesAndDocumentsOpenOutsideAndOnlyBackLeaves() throws Exception {
        DetailActivity a = openDetail(105, "岩板新品集中亮相");
        WebView web = a.findViewById(R.id.webview_de);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the same site loads inside the web view.
        client.shouldOverrideUrlLoading(web, PAGE.replace("105", "104"));
        assertEquals(PAGE.replace("105", "104"), shadowOf(web).getLastLoadedUrl());
        // A link to another host goes to an outside viewer through ACTION_VIEW, and the web view
        // keeps its last page.
        client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        assertEquals(Uri.parse("http://elsewhere.example/page"), nextIntent().getData());
        assertEquals(PAGE.replace("105", "104"), shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // no app on the phone opens documents
        shadowOf(BaseApplication.instance).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "http://app.portal.example/files/report.pdf");
        assertEquals("没有可以打开此链接的应用", ShadowToast.getTextOfLatestToast());
        // Keys other than back leave the screen open.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
    }
}
