/*
 * Drives the social screens of the app against the backend and checks both what each screen shows
 * and the rows left in backend.store. Each test logs in as account 1 or account 2, reaches a
 * screen through the Me tab or opens a showroom directly, polls with waitFor until the
 * asynchronous lists fill, then clicks rows, labels and popup items. Several tests first edit
 * store rows (pin flags, picture lists, certification state) so the app receives the case under
 * test. The helpers row, menu and pick make RecyclerView rows and grid cells clickable. row
 * measures and lays out the list so holders exist, menu goes through the row's popup, and pick
 * drives the picture grid's add cell.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follows, fans and visitors, showrooms, my articles and videos, and publishing them. */
public class SocialTest extends AccountTestBase {

    /**
     * Account 1 starts with one follow, shown with the mutual label. Unfollowing empties the list
     * and deletes follow row (1,2). On the fans tab the same user shows the plain follow label,
     * and following back brings the row back and leaves guanzhuNum at 1.
     */
    @Test
    public void followsAndFansListsFollowAndUnfollow() throws Exception {
        login("13800000001", "123456");
        meTab().get().findViewById(R.id.relativeLayoutGuanZhu).performClick();
        SheJiaoActivity sj = next(SheJiaoActivity.class);
        RecyclerView follows = sj.findViewById(R.id.recyclerViewGuanZhu);
        // The adapter fills after a network reply, so its count is polled instead of read once.
        waitFor(() -> follows.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(follows, 0), R.id.txtUseName));
        assertEquals("互相关注", text(row(follows, 0), R.id.txtGuanZhu));
        row(follows, 0).findViewById(R.id.txtGuanZhu).performClick();
        // The empty view appears only after the unfollow reply has been handled, so the store is
        // checked after it.
        waitFor(() -> visible(sj, R.id.txtNoResult));
        assertNull(follow(1, 2));

        sj.findViewById(R.id.rbFenSi).performClick();
        // The tab click posts work to the main looper. Idling lets the fans list be set up before
        // its adapter is read.
        idle(100);
        RecyclerView fans = sj.findViewById(R.id.recyclerViewFenSi);
        waitFor(() -> fans.getAdapter().getItemCount() == 1);
        assertEquals("关注", text(row(fans, 0), R.id.txtGuanZhu));
        row(fans, 0).findViewById(R.id.txtGuanZhu).performClick();
        // The label changes in place on the same row, so each poll reads the row again.
        waitFor(() -> "互相关注".equals(text(row(fans, 0), R.id.txtGuanZhu)));
        assertNotNull(follow(1, 2));
        // One unfollow followed by one follow leaves the count at 1, so both calls update
        // guanzhuNum.
        assertEquals(1, user(1).getIntValue("guanzhuNum"));

        // A click on the row itself, not on its label, opens that user's showroom.
        row(fans, 0).performClick();
        TaRenZhanTingActivity room = next(TaRenZhanTingActivity.class);
        waitFor(() -> "张三".equals(text(room, R.id.txtname)));
    }

    /**
     * Account 2 opens account 1's showroom, which records one visit. Account 1 then sees the count
     * on the Me tab and on the visitors screen, and a visitor row dated today.
     */
    @Test
    public void visitorsListWhoOpenedTheShowroom() throws Exception {
        login("13800000002", "abcdef");
        TaRenZhanTingActivity room = showroom(1);
        // The header shows the visit count in parentheses, so (1) means this visit was counted.
        waitFor(() -> "(1)".equals(text(room, R.id.txtFangKeNum)));

        // Logging in again switches the account used by the following screens, while the visit
        // stays in the store.
        login("13800000001", "123456");
        ActivityController<MainActivity> main = meTab();
        waitFor(() -> "(1)".equals(text(main.get(), R.id.txtFangKeNum)));
        main.get().findViewById(R.id.relativeLayoutFangKe).performClick();
        SheJiaoActivity sj = next(SheJiaoActivity.class);
        RecyclerView visitors = sj.findViewById(R.id.recyclerViewFangKe);
        waitFor(() -> visitors.getAdapter().getItemCount() == 1);
        assertEquals("累计访问量：1", text(sj, R.id.txtFangWenNum));
        assertEquals("张三", text(row(visitors, 0), R.id.txtUseName));
        // Today's date is taken in the default time zone, so the visit and this check are assumed
        // to fall on the same day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row(visitors, 0), R.id.txtTime));
    }

    /**
     * Account 2 views account 1's showroom: header texts, fan count, a pinned article first, then
     * unfollowing. Opening its own showroom hides the follow label and is not counted as a visit.
     */
    @Test
    public void showroomShowsTheUserAndFollowsOrUnfollows() throws Exception {
        // The pin flag is set straight in the store before login, so the first list row must carry
        // the pin marker.
        backend.store.find("articles", "mi_id", "105").put("Personal_set_top", true);
        login("13800000002", "abcdef");
        TaRenZhanTingActivity room = showroom(1);
        RecyclerView list = room.findViewById(R.id.recyclerViewZhanTing);
        // Waits on both the list size and the follow label, so neither is read before its data
        // arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 24 && "已关注".equals(text(room, R.id.txtRenZheng666)));
        assertEquals("陶瓷网编辑部", text(room, R.id.txtname));
        assertEquals("陶瓷行业资讯", text(room, R.id.txtJianJie));
        assertEquals("(1)", text(room, R.id.txtFenSiNum));
        assertEquals("岩板新品集中亮相", text(row(list, 0), R.id.txttitle));
        assertTrue(row(list, 0).findViewById(R.id.txtZhiDing).isShown());
        assertEquals("陶瓷展会名录发布", text(row(list, 1), R.id.txttitle));

        // Account 2 follows account 1 at the start, so this click unfollows. The fan count drops
        // from (1) to (0), the label goes back to plain follow, a toast confirms, and follow row
        // (2,1) is removed.
        room.findViewById(R.id.txtRenZheng666).performClick();
        waitFor(() -> "(0)".equals(text(room, R.id.txtFenSiNum)));
        assertEquals("关注", text(room, R.id.txtRenZheng666));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(follow(2, 1));

        // The same screen opened with one's own id hides the follow label, and fangke stays 0.
        TaRenZhanTingActivity own = showroom(2);
        waitFor(() -> "张三".equals(text(own, R.id.txtname)));
        assertEquals(View.GONE, own.findViewById(R.id.txtRenZheng666).getVisibility());
        assertEquals(0, user(2).getIntValue("fangke"));
    }

    /**
     * Account 1 pins its second article through the row popup, which moves it to the top and sets
     * Personal_set_top on article 128. Deleting it after the confirm dialog removes it from the
     * list and the store. The videos tab then lists 12 videos.
     */
    @Test
    public void myArticlesPinAndDeleteAndMyVideos() throws Exception {
        login("13800000001", "123456");
        MyMessageActivity my = myMessage().get();
        RecyclerView list = my.findViewById(R.id.recyclerViewWenZhang);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("陶瓷行业动态第20期", text(row(list, 1), R.id.txtTitle));
        // The popup's pin item takes effect once the list reloads, when the pinned article is
        // found at position 0.
        menu(row(list, 1), R.id.txtPopZhiDing);
        waitFor(() -> "陶瓷行业动态第20期".equals(text(row(list, 0), R.id.txtTitle)));
        assertTrue(row(list, 0).findViewById(R.id.txtZhiDing).isShown());
        assertTrue(backend.store.find("articles", "mi_id", "128").getBooleanValue("Personal_set_top"));

        menu(row(list, 0), R.id.txtPopDelete);
        // Delete asks first, and nothing is removed until the positive button is clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除吗？", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertNull(backend.store.find("articles", "mi_id", "128"));

        my.findViewById(R.id.rbShiPin).performClick();
        // The tab switch posts its work, so the videos list is read only after an idle.
        idle(100);
        RecyclerView videos = my.findViewById(R.id.recyclerViewShiPin);
        waitFor(() -> videos.getAdapter().getItemCount() == 12);
        assertEquals("陶瓷工艺视频12", text(row(videos, 0), R.id.txtTitle));
    }

    /**
     * Account 2 has no certification, so my-articles shows the certification prompt, and its
     * button starts GeRenRenZhengActivity.
     */
    @Test
    public void uncertifiedUserIsSentToCertification() throws Exception {
        login("13800000002", "abcdef");
        MyMessageActivity my = myMessage().get();
        assertTrue(visible(my, R.id.relativeLayoutNoRenZheng));
        my.findViewById(R.id.txtGoRenZheng).performClick();
        // Only the target class matters, so the started intent is read from the application shadow
        // instead of building the activity.
        Intent started = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(GeRenRenZhengActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aReusedRowOfMyArticlesShowsOnlyItsOwnPictures() throws Exception {
        // the first of my articles has three pictures, the 22nd two; scrolling down hands the first row on to it
        backend.store.find("articles", "mi_id", "140").put("images_array", "/UploadFile/news/p2.png,/UploadFile/news/p3.png,/UploadFile/news/p4.png");
        backend.store.find("articles", "mi_id", "105").put("images_array", "/UploadFile/news/p2.png,/UploadFile/news/p3.png");
        login("13800000001", "123456");
        RecyclerView list = myMessage().get().findViewById(R.id.recyclerViewWenZhang);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        // The holder of position 0 is kept so the very same object can be recognised once it is
        // reused further down.
        RecyclerView.ViewHolder three = list.findViewHolderForAdapterPosition(0);
        ImageView right = three.itemView.findViewById(R.id.imgright);
        // The pictures load asynchronously. Waiting for this one makes sure there is something to
        // clear later.
        waitFor(() -> right.getDrawable() != null);
        // Scrolls 50 px at a time until position 21 is bound. assertSame then proves the bound
        // holder really is the reused one, so the final check cannot pass trivially.
        while (list.findViewHolderForAdapterPosition(21) == null) {
            list.scrollBy(0, 50);
        }
        assertSame(three, list.findViewHolderForAdapterPosition(21));
        // The two-picture article leaves this image empty, so any drawable here would be left over
        // from the earlier binding.
        assertNull(right.getDrawable());
    }

    /**
     * A rejected certification (RzState 2) also shows the prompt, and its button still opens
     * certification after a switch to the videos tab.
     */
    @Test
    public void rejectedUserIsSentToCertificationAgain() throws Exception {
        // Changed before login, so the user record the Login reply carries already holds the
        // rejected state.
        user(2).put("RzState", 2);
        user(2).put("RzName", "张三丰");
        login("13800000002", "abcdef");
        MyMessageActivity my = myMessage().get();
        assertTrue(visible(my, R.id.txtGoRenZheng));
        my.findViewById(R.id.rbShiPin).performClick();
        idle(100);
        my.findViewById(R.id.txtGoRenZheng).performClick();
        assertEquals(GeRenRenZhengActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Both list requests are held on a latch until the screen is destroyed and then answered with
     * an empty body. The test passes if the late answers break nothing.
     */
    @Test
    public void leavingMyArticlesAndVideosBeforeTheirListsCome() throws Exception {
        login("13800000001", "123456");
        CountDownLatch gone = new CountDownLatch(1);
        // both lists come back empty, once the user has left them
        backend.on("GetPersonalInformation", req -> {
            // The 10 s bound keeps a request thread from hanging forever if countDown is never
            // reached.
            gone.await(10, TimeUnit.SECONDS);
            return "";
        });
        ActivityController<MyMessageActivity> my = myMessage();
        my.get().findViewById(R.id.rbShiPin).performClick();
        idle(100);
        // The screen is torn down while both requests are still held.
        my.pause().stop().destroy();
        gone.countDown();
        // Two calls: one from the articles list on open and one from the videos tab click.
        waitFor(() -> Collections.frequency(backend.calls, "GetPersonalInformation") == 2);
        // The sleep lets the late replies land, and the idle then runs any callbacks they posted
        // to the main looper.
        Thread.sleep(500);
        idle(100);
    }

    /**
     * Publishes an article with one picture and checks the stored fields and uploaded bytes. It
     * then edits the article and adds a second picture, keeping the first path. The article count
     * rises by one only.
     */
    @Test
    public void publishAnArticleWithPicturesThenEditIt() throws Exception {
        login("13800000001", "123456");
        ActivityController<MyMessageActivity> my = myMessage();
        RecyclerView list = my.get().findViewById(R.id.recyclerViewWenZhang);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        my.get().findViewById(R.id.txtFaBuWenZhang).performClick();
        FaBuWenZhangActivity fabu = next(FaBuWenZhangActivity.class);
        type(fabu, R.id.editBiaoTi, "新釉料发布");
        type(fabu, R.id.editFrom, "本站");
        type(fabu, R.id.editDetail, "正文内容");
        // The keywords are typed with a full-width comma. The stored keyworld must hold an ASCII
        // comma instead.
        type(fabu, R.id.editKeyWork, "釉料，新品");
        // The red and, later, blue files have different bytes, so each upload can be told apart by
        // content.
        File red = picture("red.png", 0xff0000);
        pick(fabu, red);
        // one new picture goes as a multipart part (a debug log of the params had moved the fields out of the body)
        fabu.findViewById(R.id.txtFaBu).performClick();
        waitFor(fabu::isFinishing);
        JSONObject a = backend.store.find("articles", "title", "新釉料发布");
        assertEquals(1, a.getIntValue("user"));
        assertEquals("釉料,新品", a.getString("keyworld"));
        String image = a.getString("images_array");
        // The message prints the whole stored row, so a failed upload shows what was saved
        // instead.
        assertTrue(a.toJSONString(), image.startsWith("/UploadFile/"));
        // The saved file must match the picked one byte for byte.
        assertArrayEquals(Files.readAllBytes(red.toPath()), Files.readAllBytes(backend.store.file(image).toPath()));

        // Pausing and resuming the still-open list makes it load again, which brings the new
        // article in as row 0.
        my.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("新釉料发布", text(row(list, 0), R.id.txtTitle));
        menu(row(list, 0), R.id.txtPopEdit);
        FaBuWenZhangActivity edit = next(FaBuWenZhangActivity.class);
        waitFor(() -> "新釉料发布".equals(((EditText) edit.findViewById(R.id.editBiaoTi)).getText().toString()));
        assertEquals("正文内容", ((EditText) edit.findViewById(R.id.editDetail)).getText().toString());
        type(edit, R.id.editBiaoTi, "新釉料发布（更新）");
        File blue = picture("blue.png", 0x0000ff);
        pick(edit, blue);
        edit.findViewById(R.id.txtFaBu).performClick();
        waitFor(edit::isFinishing);
        // The article is looked up again by its mi_id, so the edit must have updated the same row.
        JSONObject b = backend.store.find("articles", "mi_id", a.getString("mi_id"));
        assertEquals("新釉料发布（更新）", b.getString("title"));
        String[] images = b.getString("images_array").split(",");
        // The first picture keeps its path in first place, and the new upload follows it.
        assertEquals(image, images[0]);
        assertArrayEquals(Files.readAllBytes(blue.toPath()), Files.readAllBytes(backend.store.file(images[1]).toPath()));
        // 41 is the article total after one publish and one in-place edit. An edit that inserted a
        // row would change it.
        assertEquals(41, backend.store.rows("articles").size());
    }

    /**
     * Publishes a video: the chooser is answered with a file that holds only a movie header. The
     * app derives the length 01:05 from it, and the store gets type 3, the exact uploaded bytes
     * and a cover file.
     */
    @Test
    public void publishAVideo() throws Exception {
        login("13800000001", "123456");
        ActivityController<MyMessageActivity> my = myMessage();
        my.get().findViewById(R.id.rbShiPin).performClick();
        idle(100);
        RecyclerView videos = my.get().findViewById(R.id.recyclerViewShiPin);
        waitFor(() -> videos.getAdapter().getItemCount() == 12);
        my.get().findViewById(R.id.txtFaBuShiPin).performClick();
        FaBuVideoActivity fabu = next(FaBuVideoActivity.class);
        type(fabu, R.id.editBiaoTi, "窑炉实拍");
        type(fabu, R.id.editFrom, "本站");
        type(fabu, R.id.editDetail, "隧道窑");
        fabu.findViewById(R.id.txtXuanZeVideo).performClick();
        Intent chooser = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "kiln.mp4");
        // The movies directory may not exist in the test file system, so it is created first.
        video.getParentFile().mkdirs();
        // a movie header (mvhd, version 0): timescale 1000, duration 65 s
        byte[] mp4 = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(65000).array();
        Files.write(video.toPath(), mp4);
        // Delivers the chooser's result to the screen as if the user had picked the file.
        shadowOf(fabu).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals("kiln.mp4", text(fabu, R.id.txtVideo));
        fabu.findViewById(R.id.txtFaBu).performClick();
        waitFor(fabu::isFinishing);
        JSONObject v = backend.store.find("articles", "title", "窑炉实拍");
        assertEquals(3, v.getIntValue("type"));
        assertEquals("01:05", v.getString("nvc_file_length"));
        assertArrayEquals(mp4, Files.readAllBytes(backend.store.file(v.getString("nvc_upload_file")).toPath()));
        // A cover file exists at the images_array path even though no picture was picked.
        assertTrue(backend.store.file(v.getString("images_array")).isFile());

        my.pause().resume();
        waitFor(() -> videos.getAdapter().getItemCount() == 13);
        assertEquals("窑炉实拍", text(row(videos, 0), R.id.txtTitle));
        assertEquals("01:05", text(row(videos, 0), R.id.txtTime));
    }

    // ---- helpers ----

    /** Me tab → 我的文章 (MyMessageActivity), kept as a controller to come back to it. */
    private ActivityController<MyMessageActivity> myMessage() throws Exception {
        // Returned as a controller so tests can pause and resume my-articles to make it load
        // again.
        meTab().get().findViewById(R.id.txtWenZhang).performClick();
        return nextController(MyMessageActivity.class);
    }

    /** The showroom as a page's GetExhibitionHall(OtherUserID) opens it. */
    private TaRenZhanTingActivity showroom(int id) {
        // setup takes the showroom through create, start and resume, so its loads start at once.
        Intent i = new Intent(BaseApplication.instance, TaRenZhanTingActivity.class).putExtra("OtherUserID", id);
        return Robolectric.buildActivity(TaRenZhanTingActivity.class, i).setup().get();
    }

    /** A row of a list, laid out. */
    private View row(RecyclerView list, int i) {
        // Measures the list at 480 px wide and up to 4000 px tall and lays it out, which binds the
        // rows that fit. A row outside that area has no holder, and the call below then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row's menu button, then an item of the popup. */
    private void menu(View row, int item) {
        row.findViewById(R.id.imgBianJi).performClick();
        // Takes the latest popup the application saw, so it assumes no other popup opened after
        // the button click.
        shadowOf(BaseApplication.instance).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The add cell of the picture grid, the picker, the picture, back with the picker's result. */
    private void pick(Activity screen, File file) throws Exception {
        GridView grid = screen.findViewById(R.id.myGridView);
        // The add cell is the grid adapter's last position. Its view is built fresh, with a null
        // convertView, and clicked.
        int add = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(add, null, grid).findViewById(R.id.relativeLayout).performClick();
        choose(screen, file);
    }

    /**
     * Linear scan of the follows table. null means no such follow, which the unfollow checks rely
     * on.
     */
    private JSONObject follow(int user, int target) {
        for (JSONObject r : backend.store.rows("follows")) {
            if (r.getIntValue("user") == user && r.getIntValue("target") == target) return r;
        }
        return null;
    }

    private JSONObject user(int id) {
        return backend.store.find("users", "i_ui_identifier", id);
    }

    /**
     * Casts to TextView, so the id must name a TextView or one of its subclasses.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
