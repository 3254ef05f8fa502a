package com.solranex.ceramicofficialwebsite;

import android.os.Looper;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;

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

    /** Waits for the screen the app starts next and runs it, as the phone would. */
    protected <T extends android.app.Activity> T next(Class<T> type) throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(BaseApplication.instance);
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs the seed user in as LoginActivity does, through the stand-in. */
    protected void login(String mobile, String password) throws Exception {
        LoginActivity a = org.robolectric.Robolectric.setupActivity(LoginActivity.class);
        ((android.widget.EditText) a.findViewById(R.id.editUseName)).setText(mobile);
        ((android.widget.EditText) a.findViewById(R.id.editPassWord)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(a::isFinishing);
    }
}
