/*
 * Checks the Me tab, the profile menu and the profile edit screens against the test backend. When
 * signed in, the Me tab logs in again and shows the user's name, counts, bio and avatar; when
 * signed out, each of its entries opens login. Log out clears both the in-memory flag and the
 * stored preference. The password change is validated on the device before any backend call, and
 * the backend then checks the old password. The personal and company edits save a name and a
 * picture, and the Me tab shows both once it resumes. openInfo and savesANewPicture share the
 * route from the avatar through the profile menu and the check of the upload.
 */
package com.solranex.ceramicofficialwebsite;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, the profile menu (log out, change password) and the profile edits. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void meTabLogsInAgainAndShowsTheUser() throws Exception {
        login("13800000001", "123456");
        // The visitor count is changed in the store after login, so seeing (7) proves the tab
        // fetched fresh user data.
        backend.store.find("users", "i_ui_identifier", 1).put("fangke", 7);
        // Cleared so that the Login check below sees only calls made by the Me tab.
        backend.calls.clear();
        MainActivity main = meTab().get();
        waitFor(() -> "(7)".equals(text(main, R.id.txtFangKeNum)));
        assertTrue(backend.calls.contains("Login"));
        assertEquals("陶瓷网编辑部", text(main, R.id.txtname));
        assertEquals("(1)", text(main, R.id.txtGuanZhuNum));
        assertEquals("(1)", text(main, R.id.txtFenSiNum));
        assertEquals("简介：陶瓷行业资讯", text(main, R.id.txtJianJie));
        // The certification label stays hidden for this user.
        assertFalse(visible(main, R.id.txtRenZheng));
        ImageView logo = main.findViewById(R.id.imglogo);
        byte[] served = Files.readAllBytes(backend.store.file("/UploadFile/head/1.png").toPath());
        // Decodes the avatar file as the backend serves it and reads its top-left pixel. Masking
        // with 0xffffff drops the alpha byte, so only the RGB value is compared.
        int rgb = android.graphics.BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0) & 0xffffff;
        waitFor(() -> logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && colour(logo) == rgb);
    }

    @Test
    public void loggedOutEntriesOpenLogin() throws Exception {
        MainActivity main = meTab().get();
        assertEquals("请登录", text(main, R.id.txtname));
        ShadowApplication app = shadowOf(BaseApplication.instance);
        // Drops activities started during setup, so each getNextStartedActivity in the loop
        // returns the one started by that click.
        app.clearNextStartedActivities();
        for (int id : new int[]{R.id.imglogo, R.id.relativeLayoutGuanZhu, R.id.relativeLayoutFenSi, R.id.relativeLayoutFangKe,
                R.id.txtWenZhang, R.id.txtPinglun, R.id.txtBaoLiao, R.id.txtDownload, R.id.txtCollect, R.id.txtLisShi,
                R.id.yijianfankui}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> main = meTab();
        waitFor(() -> "陶瓷网编辑部".equals(text(main.get(), R.id.txtname)));
        main.get().findViewById(R.id.imglogo).performClick();
        BaseInfoActivity info = next(BaseInfoActivity.class);
        // Main is paused and stopped while the profile menu is in front. The restart below then
        // mirrors coming back to the tab, and the signed-out name is checked at that point.
        main.pause().stop();
        info.findViewById(R.id.btnLogOut).performClick();
        assertTrue(info.isFinishing());
        assertFalse(BaseApplication.isLogin);
        // Log out must clear both the runtime flag and the persisted islogin preference.
        assertFalse(BaseApplication.sp.getBoolean("islogin", false));
        main.restart().start().resume();
        assertEquals("请登录", text(main.get(), R.id.txtname));
        assertFalse(visible(main.get(), R.id.linearLayoutRenZhang));
        main.get().findViewById(R.id.imglogo).performClick();
        // next() itself fails unless the avatar now opens the login screen.
        next(LoginActivity.class);
    }

    @Test
    public void changesThePassword() throws Exception {
        login("13800000001", "123456");
        BaseInfoActivity info = Robolectric.setupActivity(BaseInfoActivity.class);
        info.findViewById(R.id.relativeLayoutChangePassword).performClick();
        ChangePasswordActivity a = next(ChangePasswordActivity.class);
        backend.calls.clear();
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editYuanPassWord, "123456");
        type(a, R.id.editNewPassWord, "654321");
        type(a, R.id.editNewQueRenPassWord, "654320");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the backend before asserting that none arrived.
        Thread.sleep(300);
        assertTrue(backend.calls.isEmpty());

        // The old password is wrong but the new ones now match. This reaches the backend, which
        // rejects it and leaves the stored md5 unchanged.
        type(a, R.id.editYuanPassWord, "111111");
        type(a, R.id.editNewQueRenPassWord, "654321");
        a.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5.md5("123456"), backend.store.find("users", "i_ui_identifier", 1).getString("md5"));

        type(a, R.id.editYuanPassWord, "123456");
        a.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(a::isFinishing);
        assertEquals(MD5.md5("654321"), backend.store.find("users", "i_ui_identifier", 1).getString("md5"));
        // The app keeps the md5 of the new password, not the plain text.
        assertEquals(MD5.md5("654321"), BaseApplication.password);
        // The login screen is prefilled with the new password in plain text.
        assertEquals("654321", text(Robolectric.setupActivity(LoginActivity.class), R.id.editPassWord));
    }

    @Test
    public void editsPersonalInfoWithAndWithoutAPicture() throws Exception {
        login("13800000002", "abcdef");
        ActivityController<MainActivity> main = meTab();
        InforPersonActivity a = openInfo(main, InforPersonActivity.class);
        assertEquals("张三", text(a, R.id.editName));
        type(a, R.id.editName, "李四");
        a.findViewById(R.id.btnSave).performClick();
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", backend.store.find("users", "i_ui_identifier", 2).getString("name"));
        // Resumes main after openInfo paused it, and the Me tab then redraws the new name.
        main.resume();
        waitFor(() -> "李四".equals(text(main.get(), R.id.txtname)));

        InforPersonActivity b = openInfo(main, InforPersonActivity.class);
        // Second edit, with a picture filled with colour 0x3366cc and a new name.
        savesANewPicture(main, b, "王五", 0x3366cc);
    }

    @Test
    public void editsCompanyInfo() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> main = meTab();
        InforComActivity a = openInfo(main, InforComActivity.class);
        assertEquals("陶瓷网编辑部", text(a, R.id.editName));
        savesANewPicture(main, a, "陶瓷网", 0x22aa44);
    }

    /** Me tab avatar, then the profile menu's first entry. */
    private <T extends android.app.Activity> T openInfo(ActivityController<MainActivity> main, Class<T> type) throws Exception {
        // Waits for the signed-in name, because while signed out the avatar opens login instead of
        // the profile menu.
        waitFor(() -> !"请登录".equals(text(main.get(), R.id.txtname)));
        main.get().findViewById(R.id.imglogo).performClick();
        // Pausing here lets callers call main.resume() to make the Me tab refresh.
        main.pause();
        BaseInfoActivity info = next(BaseInfoActivity.class);
        info.findViewById(R.id.relativeLayoutBaseInfo).performClick();
        return next(type);
    }

    private void savesANewPicture(ActivityController<MainActivity> main, android.app.Activity a, String name, int rgb) throws Exception {
        // The picture is filled with rgb, so the avatar's colour can later show that this file was
        // loaded.
        File file = picture("me.png", rgb);
        pick(a, R.id.imgLogo, file);
        type(a, R.id.editName, name);
        a.findViewById(R.id.btnSave).performClick();
        waitFor(a::isFinishing);
        // The user is looked up by BaseApplication.UserId, so the helper works for both the
        // personal user and the company user.
        JSONObject u = backend.store.find("users", "i_ui_identifier", BaseApplication.UserId);
        assertEquals(name, u.getString("name"));
        // The uploaded file must match the picked file byte for byte at the head_image path the
        // backend stored.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(backend.store.file(u.getString("head_image")).toPath()));
        main.resume();
        ImageView logo = main.get().findViewById(R.id.imglogo);
        // Waits for both the new name and a bitmap avatar in the picked colour.
        waitFor(() -> name.equals(text(main.get(), R.id.txtname)) && logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && colour(logo) == rgb);
    }
}
