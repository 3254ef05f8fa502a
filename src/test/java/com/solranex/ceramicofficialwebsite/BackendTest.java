package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.move.ximageSelector.imageView.XSelectAct;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the backend stand-in, from its seed data and logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
        BaseApplication.instance.logout();
        BaseApplication.acachetag = 0;
        com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnAdapter.editTag = 0;
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle(10);
        }
    }

    /** Advances the main looper's clock (ColumnAdapter re-posts a task for ever, so never idle to the end). */
    protected void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits for the Intent of the screen the app starts next. */
    protected Intent nextIntent() throws Exception {
        ShadowApplication app = shadowOf(BaseApplication.instance);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the screen the app starts next and runs it, as the phone would, kept as a controller. */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> type) throws Exception {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the screen the app starts next and runs it, as the phone would. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        return nextController(type).get();
    }

    /** Logs the seed user in as LoginActivity does, through the stand-in. */
    protected void login(String mobile, String password) throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((android.widget.EditText) a.findViewById(R.id.editUseName)).setText(mobile);
        ((android.widget.EditText) a.findViewById(R.id.editPassWord)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(a::isFinishing);
    }

    /** A picture of one colour in the phone's Pictures folder, as the picker lists them. */
    protected File picture(String name, int rgb) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), Store.png(rgb));
        return f;
    }

    /** In the picker the screen opened, chooses the file and hands the picker's result back. */
    protected void choose(Activity screen, File file) throws Exception {
        XSelectAct picker = next(XSelectAct.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(2);
        for (int i = 0; i < list.getCount(); i++) {
            if (file.getAbsolutePath().equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        root.getChildAt(0).performClick();
        backTo(screen, picker);
    }

    /** The finished screen's result goes back to the one that opened it, as the system does. */
    protected void backTo(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
