/*
 * Tests certification requests: apply() opens the form from the Me tab, picks a logo and a
 * background picture, fills in the form and submits, then checks that the uploaded files match the
 * picked ones byte for byte. The tests then look at what the request changed in the user row and
 * at how the notice and chooser screens route.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification requests from the Me tab, the notice screen and the type chooser. */
public class CertificationTest extends AccountTestBase {

    @Test
    public void personAppliesFromTheMeTabAndWaitsForReview() throws Exception {
        login("13800000002", "abcdef");
        // The person form must send type 1 and write the applied name into the user row.
        ActivityController<MainActivity> main = apply(GeRenRenZhengActivity.class, "张三丰");
        JSONObject rz = backend.store.find("certifications", "user", 2);
        assertEquals(1, rz.getIntValue("type"));
        assertEquals("13900000000", rz.getString("mobile"));
        assertEquals("张三丰", backend.store.find("users", "i_ui_identifier", 2).getString("RzName"));

        // Resuming the main screen refreshes the Me tab, whose link must then hide.
        main.resume();
        waitFor(() -> !visible(main.get(), R.id.txtRenZheng));
        TIshiActivity notice = Robolectric.setupActivity(TIshiActivity.class);
        assertTrue(visible(notice, R.id.txtNoRenZheng));
        assertFalse(visible(notice, R.id.txtGoRenZheng));
    }

    @Test
    public void companyAppliesFromTheMeTab() throws Exception {
        // Makes seed user 1 uncertified by editing its stored row; u is that row, so the later
        // checks read what the submission wrote into it.
        JSONObject u = backend.store.find("users", "i_ui_identifier", 1);
        u.put("RzState", 0);
        u.put("RzName", "");
        login("13800000001", "123456");
        apply(ComRenZhengActivity.class, "某某陶瓷有限公司");
        // The company form sends type 2; it sets the name but leaves RzState at 0.
        assertEquals(2, backend.store.find("certifications", "user", 1).getIntValue("type"));
        assertEquals("某某陶瓷有限公司", u.getString("RzName"));
        assertEquals(0, u.getIntValue("RzState"));
    }

    @Test
    public void noticeAndChooserRouteByStateAndType() throws Exception {
        login("13800000002", "abcdef");
        TIshiActivity notice = Robolectric.setupActivity(TIshiActivity.class);
        assertTrue(visible(notice, R.id.txtNoRenZheng2));
        notice.findViewById(R.id.txtGoRenZheng).performClick();
        next(GeRenRenZhengActivity.class);

        RenZhengActivity chooser = Robolectric.setupActivity(RenZhengActivity.class);
        chooser.findViewById(R.id.txtRenZheng).performClick();
        // With no type picked, the chooser shows a toast and starts nothing.
        assertEquals("请选择认证类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        chooser.findViewById(R.id.relativeLayoutCom).performClick();
        chooser.findViewById(R.id.txtRenZheng).performClick();
        next(ComRenZhengActivity.class);
    }

    /** Me tab "去认证", then the form with its two pictures, sent; returns the main screen (paused). */
    private ActivityController<MainActivity> apply(Class<? extends Activity> type, String name) throws Exception {
        ActivityController<MainActivity> main = meTab();
        waitFor(() -> visible(main.get(), R.id.txtRenZheng));
        main.get().findViewById(R.id.txtRenZheng).performClick();
        // Pauses the main screen as the system would when the form covers it, so the caller can
        // resume it later.
        main.pause();
        Activity form = next(type);
        // Two different colours keep the two uploads apart in the byte checks.
        File logo = picture("logo.png", 0xcc3333);
        File bg = picture("bg.png", 0x33cc33);
        pick(form, R.id.imgLogo, logo);
        pick(form, R.id.imgBg, bg);
        type(form, R.id.editName, name);
        type(form, R.id.editMobile, "13900000000");
        type(form, R.id.editJianJie, "简介");
        // Clears the recorded calls so only those of the submit remain.
        backend.calls.clear();
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject rz = backend.store.find("certifications", "name", name);
        // store.file resolves the stored path so the uploaded bytes can be compared with the
        // original file.
        assertArrayEquals(Files.readAllBytes(logo.toPath()), Files.readAllBytes(backend.store.file(rz.getString("logo")).toPath()));
        assertArrayEquals(Files.readAllBytes(bg.toPath()), Files.readAllBytes(backend.store.file(rz.getString("bg")).toPath()));
        return main;
    }
}
