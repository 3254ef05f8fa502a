/*
 * Drives the login screen through Robolectric against the backend inherited from BackendTest. A
 * good login must fill BaseApplication's static login fields and both preference stores. A wrong
 * password must leave the screen open and logged out. A missing password must send no request at
 * all.
 */
package com.solranex.ceramicofficialwebsite;

import android.widget.EditText;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends BackendTest {

    @Test
    public void logsInAndStoresTheUser() throws Exception {
        // Uses the inherited login helper, so every check after it reads static or stored state
        // rather than anything on screen.
        login("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.isLogin);
        assertEquals(1, BaseApplication.UserId);
        assertEquals("e14fcd72fc01736928c70c08a0328de5", BaseApplication.password);
        assertTrue(BaseApplication.sp.getBoolean("islogin", false));
        assertEquals("陶瓷网编辑部", BaseApplication.sp.getString("name", ""));
        assertEquals("13800000001", BaseApplication.sp_jizhumima.getString("UserName", ""));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.editUseName)).setText("13800000001");
        ((EditText) a.findViewById(R.id.editPassWord)).setText("654321");
        a.findViewById(R.id.btnLogin).performClick();
        // The answer arrives off the main thread, so the test waits for a toast to exist before
        // reading its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(BaseApplication.isLogin);
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.editUseName)).setText("13800000001");
        a.findViewById(R.id.btnLogin).performClick();
        // With no call expected there is nothing to wait for, so the test sleeps and idles the
        // looper to give a stray request time to show up in backend.calls.
        Thread.sleep(300);
        idle(100);
        assertTrue(backend.calls.isEmpty());
        assertFalse(a.isFinishing());
    }
}
